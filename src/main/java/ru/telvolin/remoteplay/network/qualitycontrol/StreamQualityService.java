/*
 * Controls stream quality automatically and tracks stream state for the UI. init records the start
 * time and schedules three things on a single-thread executor: a decision task every 2 s, a
 * one-shot bandwidth report at 10 s, and a one-shot mute check at 3 s. It then registers the
 * instance for EventBus events. QualityMetric events append to a history guarded by listMutex;
 * makeQualityDecision prunes and averages that history, and the periodic task turns its INCREASE
 * or DECREASE result into StreamControlSignalSender calls unless the policy is MANUAL. The other
 * events update the policy, target FPS, resolutions and current quality, and post a
 * StreamQualityResponse when that state changes; stop shuts down the executor and unregisters.
 */
package ru.telvolin.remoteplay.network.qualitycontrol;

import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeFpsMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityPolicyMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityValueMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeResolutionMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.GotSoundMessage;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityMetric;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityPolicy;
import ru.telvolin.remoteplay.network.qualitycontrol.model.QualityValue;
import ru.telvolin.remoteplay.network.qualitycontrol.model.ReceivedStreamQuality;
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;

public class StreamQualityService {
    private static final String TAG = StreamQualityService.class.getSimpleName();

    /** Интервал запуска алгоритма для принятия решений */
    private static final long DECISION_MAKE_INTERVAL_MS = 2000;
    /** Время разогрева - в течение этого времени решения о смене качества не принимаются */
    @VisibleForTesting
    static final int STREAM_START_COOLDOWN_MS = 10000;

    @VisibleForTesting
    static final float POOR_FPS_FACTOR = 0.7f;
    @VisibleForTesting
    static final float GOOD_FPS_AVERAGE_FACTOR = 0.85f;
    @VisibleForTesting
    static final float GOOD_FPS_FLOOR_FACTOR = 0.80f;
    @VisibleForTesting
    static final float CRITICAL_DEGRADATION_FACTOR = 0.5f;
    @VisibleForTesting
    static final int QUALITY_METRIC_ALIVE_TIME_MS = 100000;
    @VisibleForTesting
    static final int REFERENCE_PERIOD_MS = 10000;
    /**
     * Минимальное время между двумя изменениями качества.
     * Проверяется перед снижением; перед увеличением действует MINIMUM_INCREASE_INTERVAL_MS.
     */
    @VisibleForTesting
    static final int MINIMUM_QUALITY_CHANGE_INTERVAL_MS = 30000;
    /**
     * Минимальное время от последнего изменения качества (увеличения или снижения) до увеличения.
     */
    @VisibleForTesting
    static final int MINIMUM_INCREASE_INTERVAL_MS = 90000;

    /**
     * With one thread, the periodic decision task and the one-shot tasks never run at the same
     * time as each other; the EventBus handlers still run on other threads.
     */
    private final ScheduledExecutorService streamWatcher = Executors.newSingleThreadScheduledExecutor();
    private Date streamStart = null;
    /**
     * Starting at the epoch means the very first change is not held back by the minimum intervals.
     */
    private Date lastQualityChange = new Date(0);
    /**
     * Handlers append here on EventBus background threads while the executor thread reads and
     * prunes, so every access goes through listMutex.
     */
    private final LinkedList<QualityMetric> qualityHistory = new LinkedList<>();
    private final Object listMutex = new Object();

    private QualityPolicy currentQualityPolicy = QualityPolicy.MAX_QUALITY;
    private Resolution currentResolution;
    private QualityValue currentStreamQuality;
    private List<Resolution> possibleResolutions;
    /**
     * A fixed set offered in the state response; setFps does not check against it.
     */
    private final Set<Float> possibleFps = new HashSet<>(Arrays.asList(30F, 60F));
    private float targetFps;

    private volatile boolean haveSound = false;

    /**
     * Builds a snapshot. Handlers compare snapshots taken before and after a change, through
     * StreamQualityResponse equality, to decide whether to post.
     */
    private StreamQualityResponse getStateResponse() {
        return new StreamQualityResponse(
                currentQualityPolicy,
                currentResolution,
                currentStreamQuality,
                targetFps,
                possibleResolutions,
                possibleFps);
    }

    private void reportState() {
        EventBus.getDefault().post(getStateResponse());
    }

    public void init() {
        streamStart = new Date();

        // No initial delay; runs during the first 10 s return NONE because of the cooldown.
        streamWatcher.scheduleAtFixedRate(() -> {
            if (currentQualityPolicy == QualityPolicy.MANUAL) {
                return;
            }

            final Date currentDate = new Date();
            final QualityAction result = makeQualityDecision(currentDate);

            // Nothing is sent when quality is already at the bound in that direction. Returning
            // early leaves lastQualityChange unchanged, so the interval timers do not restart.
            if (result.equals(QualityAction.DECREASE) && currentStreamQuality != QualityValue.LOW){
                StreamControlSignalSender.decreaseQuality();
            }
            else if (result.equals(QualityAction.INCREASE) && currentStreamQuality != QualityValue.ULTRA){
                StreamControlSignalSender.increaseQuality();
            } else {
                return;
            }

            // Reached only after a signal was sent; this restarts both minimum intervals.
            lastQualityChange = currentDate;
        }, 0, DECISION_MAKE_INTERVAL_MS, TimeUnit.MILLISECONDS);

        // Fires once, 10 s after init, with the median FPS of the history so far and the average
        // receive rate since streamStart.
        streamWatcher.schedule(() -> {
            double medianFps = 0, targetBitrate = 0;
            long timeSinceReferenceStart = 0;

            synchronized (listMutex) {
                final int count = qualityHistory.size();
                if (count > 0) {
                    // Median: sort, skip (count-1)/2, then take one value for an odd count or two
                    // for an even count and average them. With count 4 it skips 1 and averages the
                    // 2nd and 3rd; with count 5 it skips 2 and takes the 3rd.
                    medianFps = qualityHistory.stream()
                            .mapToDouble(FpsFunction.INSTANCE)
                            .sorted()
                            .skip((count - 1) / 2)
                            .limit(2 - count % 2)
                            .average()
                            .orElse(0.0);

                    QualityMetric lastQualityMetric = qualityHistory.getLast();
                    // Elapsed time is measured up to the last metric's timestamp, not up to the
                    // current time.
                    timeSinceReferenceStart = lastQualityMetric.getDate().getTime() - streamStart.getTime();
                    // Bytes per ms times 8 and times 1000 gives bits per second, then dividing by
                    // 1048576 gives Mibit/s. For example, 12,500,000 bytes over 10,000 ms is 1250
                    // bytes/ms, which is 10,000,000 bit/s, or about 9.54.
                    targetBitrate = ((double) lastQualityMetric.getBytesReceived() / timeSinceReferenceStart)
                            * 8 /* bytes -> bits */
                            * 1000 /* ms -> s */
                            / 1024 / 1024; /* бит/с -> мебибит/с */
                }
            }

            // Also sent when the history is empty, with all three values 0. The interval is cut to
            // whole seconds, so 9,800 ms becomes 9.
            StreamControlSignalSender.sendBandwidthTestResult(medianFps, targetBitrate, timeSinceReferenceStart / 1000);

        }, STREAM_START_COOLDOWN_MS / 1000, TimeUnit.SECONDS);

        EventBus.getDefault().register(this);

        // Delay is 10 - 7 = 3 s. If no GotSoundMessage has set haveSound by then, set_mute false
        // is sent.
        streamWatcher.schedule(() -> {
            if (!haveSound) {
                //выключаем заглушку, если звук не пришел
                StreamControlSignalSender.sendDisableMute();
            }
        }, STREAM_START_COOLDOWN_MS/1000 - 7, TimeUnit.SECONDS);
    }

    @VisibleForTesting
    QualityAction makeQualityDecision(Date currentDate) {
        // Needs init to have set streamStart first. Returns NONE for the first 10 s after init.
        if (currentDate.getTime() - streamStart.getTime() < STREAM_START_COOLDOWN_MS) {
            /* В первые несколько секунд идут какие-то загадочные данные */
            return QualityAction.NONE;
        }

        // Float.MIN_VALUE is the smallest positive float, not the most negative one; maximum and
        // minimum are used only in the log line.
        float maximum = Float.MIN_VALUE;
        float minimum = Float.MAX_VALUE;
        float totalFpsInLastQualityAliveTime = 0;
        float totalFpsInReferencePeriod = 0;
        int referencePeriodCount = 0;
        // Becomes false once any metric from the last 10 s falls below 80% of targetFps, which is
        // 48 for a target of 60.
        boolean thereWasntAnyLowFps = true;
        final int historySize;

        synchronized (listMutex) {
            final Iterator<QualityMetric> iterator = qualityHistory.iterator();
            while (iterator.hasNext()) {
                final QualityMetric metricValue = iterator.next();

                // Metrics 100 s old or older are removed from the shared history for good.
                if (currentDate.getTime() - metricValue.getDate().getTime() >= QUALITY_METRIC_ALIVE_TIME_MS) {
                    iterator.remove();
                    continue;
                }

                totalFpsInLastQualityAliveTime += metricValue.getFps();

                if (metricValue.getFps() > maximum) {
                    maximum = metricValue.getFps();
                }
                if (metricValue.getFps() < minimum) {
                    minimum = metricValue.getFps();
                }
                // Only metrics younger than 10 s count toward the reference average and the
                // low-FPS check.
                if (currentDate.getTime() - metricValue.getDate().getTime() < REFERENCE_PERIOD_MS){
                    ++referencePeriodCount;
                    totalFpsInReferencePeriod += metricValue.getFps();
                    if (thereWasntAnyLowFps && metricValue.getFps() < GOOD_FPS_FLOOR_FACTOR * targetFps)
                        thereWasntAnyLowFps = false;
                }
            }
            historySize = qualityHistory.size();
        }

        // An empty history or an empty last 10 s divides by zero and gives NaN, which fails every
        // comparison below; referencePeriodCount 0 with a non-empty history still yields NaN here.
        final float averageInLastQualityAliveTime = totalFpsInLastQualityAliveTime / historySize;
        final float averageInReferencePeriod = totalFpsInReferencePeriod / referencePeriodCount;

        Log.v(TAG, String.format(
                "Autoquality: currentQuality:[%s] targetfps: [%d], fps in last %d seconds: [avg: %f, min: %f, max: %f], in last %d seconds: [avg: %f]",
                currentStreamQuality, (int) targetFps, QUALITY_METRIC_ALIVE_TIME_MS / 1000, averageInLastQualityAliveTime, minimum, maximum, REFERENCE_PERIOD_MS / 1000, averageInReferencePeriod));

        final QualityAction result;

        // Decreases when the 10 s average is at most 70% of target (42 for 60), or below half the
        // 100 s average (under 29 when that average is 58).
        if (averageInReferencePeriod <= POOR_FPS_FACTOR * targetFps || CRITICAL_DEGRADATION_FACTOR * averageInLastQualityAliveTime > averageInReferencePeriod) {
            /* Поймали плохие FPS */
            result = QualityAction.DECREASE;
        } else if (thereWasntAnyLowFps && averageInLastQualityAliveTime > (GOOD_FPS_AVERAGE_FACTOR * targetFps)) {
            // Increasing needs no low sample in the last 10 s and a 100 s average above 85% of
            // target (51 for 60).
            result = QualityAction.INCREASE;
        } else {
            result = QualityAction.NONE;
        }

        // An increase waits 90 s since the last sent change, a decrease 30 s.
        if (result.equals(QualityAction.INCREASE) && currentDate.getTime() - lastQualityChange.getTime() < MINIMUM_INCREASE_INTERVAL_MS) {
            return QualityAction.NONE;
        }

        if (result.equals(QualityAction.DECREASE) && currentDate.getTime() - lastQualityChange.getTime() < MINIMUM_QUALITY_CHANGE_INTERVAL_MS) {
            return QualityAction.NONE;
        }

        return result;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeFpsMessage(ChangeFpsMessage changeFpsMessage) {
        // Forwarded as is; targetFps here changes only when a later ReceivedStreamQuality event
        // arrives.
        StreamControlSignalSender.setFps(changeFpsMessage.getValue());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeQualityValueMessage(ChangeQualityValueMessage message) {
        StreamControlSignalSender.setQuality(message.getValue());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeResolutionMessage(ChangeResolutionMessage changeResolutionMessage) {
        StreamControlSignalSender.setResolution(changeResolutionMessage.getPreset());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGotSoundMessage(GotSoundMessage message) {
        // volatile because it is written on an EventBus thread and read by the executor's mute
        // task.
        haveSound = true;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityMetric(QualityMetric qualityMetric) {
        final StreamQualityResponse stateResponse = getStateResponse();
        synchronized (listMutex) {
            qualityHistory.add(qualityMetric);
        }

        // A new resolution is the only field this handler changes, so the state is posted only
        // when the resolution differs.
        this.currentResolution = qualityMetric.getResolution();

        if (!getStateResponse().equals(stateResponse)) {
            reportState();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityPolicyChangeMessage(ChangeQualityPolicyMessage changeQualityPolicy) {
        final StreamQualityResponse stateResponse = getStateResponse();
        // Switching to MANUAL makes the periodic task return early, but metrics keep being added
        // to the history.
        setCurrentQualityPolicy(changeQualityPolicy.getNewQualityPolicy());

        if (!getStateResponse().equals(stateResponse)) {
            reportState();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onQualityRequest(StreamQualityRequest qualityRequest) {
        // Posts the current state every time, whether or not it changed.
        reportState();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceivedStreamQuality(ReceivedStreamQuality receivedStreamQuality) {
        final StreamQualityResponse stateResponse = getStateResponse();

        setTargetFps(receivedStreamQuality.getTargetFps());
        // Replaced even when the event carries null; the current quality, by contrast, is kept
        // when the event has none.
        possibleResolutions = receivedStreamQuality.getPossibleResolutions();
        if (receivedStreamQuality.getCurrentQuality() != null) {
            setCurrentStreamQuality(receivedStreamQuality.getCurrentQuality());
        }

        if (!getStateResponse().equals(stateResponse)) {
            reportState();
        }
    }

    public void setCurrentQualityPolicy(QualityPolicy currentQualityPolicy) {
        this.currentQualityPolicy = currentQualityPolicy;
    }

    public void setCurrentStreamQuality(QualityValue currentStreamQuality) {
        this.currentStreamQuality = currentStreamQuality;
    }

    public void setTargetFps(float targetFps) {
        this.targetFps = targetFps;
    }

    public void stop() {
        // Ends the decisions and the one-shot bandwidth and mute tasks with the executor.
        streamWatcher.shutdownNow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * NONE also covers the startup cooldown and a change that the minimum intervals hold back.
     */
    public enum QualityAction {
        DECREASE, INCREASE, NONE;
    }
}
