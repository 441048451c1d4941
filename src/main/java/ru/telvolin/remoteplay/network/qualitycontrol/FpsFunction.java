package ru.telvolin.remoteplay.network.qualitycontrol;

import java.util.function.ToDoubleFunction;

import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMetric;

/**
 * Функция, возвращающая FPS из QualityMetric; используется для подсчёта медианного значения FPS.
 */
public final class FpsFunction implements ToDoubleFunction<QualityMetric> {
    /**
     * Stateless, so one shared instance serves every stream; the constructor is private to keep it
     * single.
     */
    public static final FpsFunction INSTANCE = new FpsFunction();

    private FpsFunction() {}

    @Override
    public double applyAsDouble(QualityMetric value) {
        return value.getFps();
    }
}
