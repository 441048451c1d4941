/*
 * Turns virtual gamepad key and stick changes into gamepad state updates through the inherited
 * sendState, each carrying only the changed button or stick with every other entry left null. The
 * flag passed along is true only while the mode last received over EventBus is DUALSHOCK, and the
 * mode is XBOX until a reply arrives; init registers before requesting the mode so that reply can
 * be received.
 */
package ru.telvolin.remoteplay.input;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.util.TouchUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Класс для данных от касания в виртуальном геймпаде.
 *
 */
public class VirtualGamepadHandler extends AbstractGamepadHandler {

    private GamepadMode gamepadMode = GamepadMode.XBOX;

    private Context ctx;

    public VirtualGamepadHandler(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Clamps value into [lower, upper]; with -1 and 1, for example, 1.4 becomes 1 and -2 becomes
     * -1.
     */
    private double assureInSegment(double lower, double upper, double value) {
        if (lower > upper) {
            throw new IllegalArgumentException("lower border will be less than upperBorder");
        }

        if (value < lower) {
            value = lower;
        }

        if (value > upper) {
            value = upper;
        }

        return value;
    }

    private void sendKeyState(int keyIndex, int keyState) {
        // Sixteen button slots; keyIndex must lie in 0..15, otherwise set throws
        // IndexOutOfBoundsException.
        List<Integer> buttons = new ArrayList<>(Collections.nCopies(16, null));
        buttons.set(keyIndex, keyState);

        // The inherited initial state is sent, when needed, before the change itself.
        sendInitialStateIfNecessary(gamepadMode == GamepadMode.DUALSHOCK);

        // 6 и 7 — левый и правый триггеры
        Double leftTrigger = keyIndex == BOTTOM_LEFT_FRONT_BUTTON ? Double.valueOf(keyState) : null;
        // A trigger key also reports its state as a trigger value, 1.0 pressed and 0.0 released;
        // any other key leaves both triggers null.
        Double rightTrigger = keyIndex == BOTTOM_RIGHT_FRONT_BUTTON ? Double.valueOf(keyState) : null;

        sendState(buttons, Collections.nCopies(4, null), leftTrigger, rightTrigger, gamepadMode == GamepadMode.DUALSHOCK);
    }

    private void sendStickState(double x, double y, boolean leftStick) {
        // Each axis is limited to [-1, 1] before sending.
        x = assureInSegment(-1, 1, x);
        y = assureInSegment(-1, 1, y);

        List<Double> axes = new ArrayList<>(Collections.nCopies(4, null));
        axes.set(leftStick ? LEFT_STICK_HORIZONTAL_AXIS : RIGHT_STICK_HORIZONTAL_AXIS, x);
        axes.set(leftStick ? LEFT_STICK_VERTICAL_AXIS : RIGHT_STICK_VERTICAL_AXIS, y);

        sendInitialStateIfNecessary(gamepadMode == GamepadMode.DUALSHOCK);

        sendState(Collections.nCopies(16, null), axes, null, null, gamepadMode == GamepadMode.DUALSHOCK);
    }

    public void init() {
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new GamepadModeRequest());
    }

    public void deinit() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * BACKGROUND mode delivers this off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGamepadMode(GamepadModeResponse response) {
        gamepadMode = response.getValue();
    }

    public void sendKeyPress(int keyIndex) {
        // Press and release both vibrate after the state is sent.
        sendKeyState(keyIndex, 1);
        TouchUtils.vibrate(ctx);
    }

    public void sendKeyRelease(int keyIndex) {
        sendKeyState(keyIndex, 0);
        TouchUtils.vibrate(ctx);
    }

    public void sendLeftStickState(double x, double y) {
        sendStickState(x, y, true);
    }

    public void sendRightStickState(double x, double y) {
        sendStickState(x, y, false);
    }
}
