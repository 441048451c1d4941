package ru.telvolin.remoteplay.input;

import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ru.telvolin.remoteplay.input.event.MouseMoveEvent;
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Translates Android key and motion events into abstract gamepad reports, or into mouse actions in
 * MOUSE mode, where holding Options cycles modes.
 */
public class HardwareGamepadHandler extends AbstractGamepadHandler {

    public interface MouseSendCallback {
        void showMessage(String message);
    }

    private static final String TAG = HardwareGamepadHandler.class.getName();
    private static final int MODE_SWITCH_THRESHOLD_MS = 1500;
    /**
     * Product id of Sony DualSense controller. Used to enable correct processing of L2/R2 buttons on Android versions
     * older than Android 12.
     */
    private static final int DUALSENSE_PRODUCT_ID = 0xCE6;
    // TODO: populate for other controllers with outdated drivers
    // TODO: Maybe we can get rid of hardcoded keycodes in future
    private static final int lTriggerCode = MotionEvent.AXIS_LTRIGGER;
    /**
     * Trigger axis codes read from motion events; old DualSense drivers use the alternate pair
     * below.
     */
    private static final int rTriggerCode = MotionEvent.AXIS_RTRIGGER;
    private static final int oldAndroidDualsenseLTriggerCode = MotionEvent.AXIS_RX;
    private static final int oldAndroidDualsenseRTriggerCode = MotionEvent.AXIS_RY;

    /**
     * Provides binding for standard (PC-like) gamepads
     */
    private static final Map<Integer, Integer> genericGamepadKeyBindings = new HashMap<>();
    /**
     * Used instead of the generic map only for DualSense below Android 12, where its buttons
     * arrive under shifted key codes.
     */
    private static final Map<Integer, Integer> oldAndroidDualSenseKeyBindings = new HashMap<>();
    /**
     * Provides binding for DPAD buttons that are independent of the gamepad brand (includes DualShock controller that
     * lack proper hardware support)
     */
    private static final Map<Integer, Integer> dpadKeyBindings = new HashMap<>();
    private static final Map<Integer, Integer> axesBindings = new HashMap<>();

    static {
        dpadKeyBindings.put(KeyEvent.KEYCODE_DPAD_UP, TOP_BUTTON_LEFT_CLUSTER);
        dpadKeyBindings.put(KeyEvent.KEYCODE_DPAD_DOWN, BOTTOM_BUTTON_LEFT_CLUSTER);
        dpadKeyBindings.put(KeyEvent.KEYCODE_DPAD_LEFT, LEFT_BUTTON_LEFT_CLUSTER);
        dpadKeyBindings.put(KeyEvent.KEYCODE_DPAD_RIGHT, RIGHT_BUTTON_LEFT_CLUSTER);

        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_THUMBL, LEFT_STICK_BUTTON);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_THUMBR, RIGHT_STICK_BUTTON);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_X, LEFT_BUTTON_RIGHT_CLUSTER);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_Y, TOP_BUTTON_RIGHT_CLUSTER);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_A, BOTTOM_BUTTON_RIGHT_CLUSTER);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_B, RIGHT_BUTTON_RIGHT_CLUSTER);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_R1, TOP_RIGHT_FRONT_BUTTON);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_L1, TOP_LEFT_FRONT_BUTTON);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_SELECT, LEFT_BUTTON_CENTER_CLUSTER);
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_START, RIGHT_BUTTON_CENTER_CLUSTER);

        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_B, BOTTOM_BUTTON_RIGHT_CLUSTER);    // Cross
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_C, RIGHT_BUTTON_RIGHT_CLUSTER);     // Circle
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_A, LEFT_BUTTON_RIGHT_CLUSTER);     // Square
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_X, TOP_BUTTON_RIGHT_CLUSTER);      // Triangle
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_Y, TOP_LEFT_FRONT_BUTTON);         // L1
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_Z, TOP_RIGHT_FRONT_BUTTON);        // R1
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_L1, BOTTOM_LEFT_FRONT_BUTTON);     // L2
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_R1, BOTTOM_RIGHT_FRONT_BUTTON);    // R2
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_L2, LEFT_BUTTON_CENTER_CLUSTER);   // Create
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_R2, RIGHT_BUTTON_CENTER_CLUSTER);  // Options
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_SELECT, LEFT_STICK_BUTTON);
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_START, RIGHT_STICK_BUTTON);

        axesBindings.put(MotionEvent.AXIS_X, LEFT_STICK_HORIZONTAL_AXIS);
        axesBindings.put(MotionEvent.AXIS_Y, LEFT_STICK_VERTICAL_AXIS);
        axesBindings.put(MotionEvent.AXIS_Z, RIGHT_STICK_HORIZONTAL_AXIS);
        axesBindings.put(MotionEvent.AXIS_RZ, RIGHT_STICK_VERTICAL_AXIS);
    }

    private class GamepadState {
        private final List<Double> axes;
        private final List<Integer> buttons;

        public GamepadState(List<Double> axes, List<Integer> buttons) {
            this.axes = axes;
            this.buttons = buttons;
        }
    }

    private GamepadMode mode;

    private long modeGestureStartTimeMs;
    private boolean modeSwitched;
    /**
     * Single thread drives mouse movement every 10 ms while in MOUSE mode.
     */
    private final ScheduledExecutorService mouseMoveSender = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture mouseMoveSendJobHandle;
    private final Object mouseModeMutex;
    private GamepadState lastState;
    private MouseSendCallback textNotifier;

    /**
     * Becomes true once a non-DualSense pad reports L2/R2 as keys; from then on trigger axes are
     * never read from motion events.
     */
    private boolean triggerIsButton = false;

    public HardwareGamepadHandler(GamepadMode mode) {
        this.mouseModeMutex = new Object();
        this.mode = mode;
        // A handler that starts in MOUSE mode moves the mouse as one switched to it does.
        if (mode == GamepadMode.MOUSE) {
            mouseMoveSendJobHandle = mouseMoveSender.scheduleAtFixedRate(this::sendLastMouseState, 0, 10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The mouse-move job: does nothing until a motion event stores a state.
     */
    private void sendLastMouseState() {
        synchronized (mouseModeMutex) {
            if (lastState == null) {
                return;
            }
            sendMouseMoveEvents(lastState.axes, lastState.buttons);
        }
    }

    /**
     * Index 0 maps to the main mouse button and 1 to the secondary; every other index is ignored.
     * value 1 means down, anything else up.
     */
    private static void sendMouseButtonEvent(int buttonIndex, int value) {
        if (buttonIndex == BOTTOM_BUTTON_RIGHT_CLUSTER) {
            if (value == 1) {
                InputSender.sendMouseMainBtnDown();
            } else {
                InputSender.sendMouseMainBtnUp();
            }
        } else if (buttonIndex == RIGHT_BUTTON_RIGHT_CLUSTER) {
            if (value == 1) {
                InputSender.sendMouseSecondaryBtnDown();
            } else {
                InputSender.sendMouseSecondaryBtnUp();
            }
        }
    }

    /**
     * Stick deflection is squared with its sign kept, for finer control near the centre. Example:
     * x=0.5 gives 10*(0.25*2)=5 px; a held D-pad right alone gives 10 px.
     */
    private static void sendMouseMoveEvents(final List<Double> axes, final List<Integer> buttons) {
        int dx, dy, dw;
        double leftStickX = Objects.requireNonNullElse(axes.get(LEFT_STICK_HORIZONTAL_AXIS), 0d);
        int dpadLeft = Objects.requireNonNullElse(buttons.get(LEFT_BUTTON_LEFT_CLUSTER), 0);
        int dpadRight = Objects.requireNonNullElse(buttons.get(RIGHT_BUTTON_LEFT_CLUSTER), 0);
        dx = (int) Math.round(10 * (Math.signum(leftStickX) * leftStickX * leftStickX * 2 - dpadLeft + dpadRight));

        double leftStickY = Objects.requireNonNullElse(axes.get(LEFT_STICK_VERTICAL_AXIS), 0d);
        int dpadUp = Objects.requireNonNullElse(buttons.get(TOP_BUTTON_LEFT_CLUSTER), 0);
        int dpadDown = Objects.requireNonNullElse(buttons.get(BOTTOM_BUTTON_LEFT_CLUSTER), 0);
        dy = (int) Math.round(10 * (Math.signum(leftStickY) * leftStickY * leftStickY * 2 - dpadUp + dpadDown));

        double rightStickY = Objects.requireNonNullElse(axes.get(RIGHT_STICK_VERTICAL_AXIS), 0d);
        // Scroll uses only the right stick vertical axis and is sent only when |dw| >= 16, i.e.
        // deflection of at least 0.5 (32*0.5=16).
        dw = (int) Math.round(32 * rightStickY);

        if (dx != 0 || dy != 0) {
            EventBus.getDefault().post(new MouseMoveEvent(dx, dy));
        }
        if (Math.abs(dw) >= 16) {
            InputSender.sendMouseScroll(dw);
        }
    }

    /**
     * This method tries to read all useful values from a move event. If the event source is a joystick, axes and
     * buttons are processed, otherwise only dpad is processed.
     *
     * @param event the {@link MotionEvent}
     * @return true if event was successfully processed, otherwise false
     */
    public boolean dispatchMotionEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE &&
                (event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {

            // Unfilled entries stay null so the report marks them as not carried by this event.
            List<Integer> buttons = new ArrayList<>(Collections.nCopies(16, null));
            List<Double> axes = new ArrayList<>(Collections.nCopies(4, null));
            for (Map.Entry<Integer, Integer> axis : axesBindings.entrySet()) {
                float value = event.getAxisValue(axis.getKey());
                axes.set(axis.getValue(), (double) value);
            }

            Double leftTriggerValue = null;
            Double rightTriggerValue = null;
            if (!triggerIsButton) {
                // Old DualSense drivers report the triggers on different axes
                int leftTriggerCode, rightTriggerCode;
                // getDevice() is dereferenced, so the event must come from an attached device.
                if (isOldAndroidDualSense(event.getDevice().getProductId())) {
                    leftTriggerCode = oldAndroidDualsenseLTriggerCode;
                    rightTriggerCode = oldAndroidDualsenseRTriggerCode;
                } else {
                    leftTriggerCode = lTriggerCode;
                    rightTriggerCode = rTriggerCode;
                }
                leftTriggerValue = (double) event.getAxisValue(leftTriggerCode);
                rightTriggerValue = (double) event.getAxisValue(rightTriggerCode);
            }

            readDpadValues(event, buttons);
            // The neutral state goes out before the first real report so the remote pad starts
            // from zero.
            sendInitialStateIfNecessary(mode == GamepadMode.DUALSHOCK);
            if (mode != GamepadMode.MOUSE) {
                sendState(buttons, axes, leftTriggerValue, rightTriggerValue, mode == GamepadMode.DUALSHOCK);
            } else {
                // Mouse mode only stores the latest snapshot; the scheduled job turns it into
                // movement.
                synchronized (mouseModeMutex) {
                    lastState = new GamepadState(axes, buttons);
                }
            }
            return true;

        } else if ((event.getAction() == MotionEvent.ACTION_MOVE) && isDpadDevice(event)) {
            List<Integer> buttons = new ArrayList<>(Collections.nCopies(16, null));
            readDpadValues(event, buttons);
            sendInitialStateIfNecessary(mode == GamepadMode.DUALSHOCK);
            if (mode != GamepadMode.MOUSE) {
                // This path sends directly rather than through sendState, so the synchronized
                // sendState lock is not held; arguments are already in R2, L2 order with both
                // null.
                InputSender.sendGamepadReport(buttons, Collections.nCopies(4, null), null, null, mode == GamepadMode.DUALSHOCK);
            } else {
                synchronized (mouseModeMutex) {
                    lastState = new GamepadState(Collections.nCopies(4, null), buttons);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Finds if the specified keyCode is supported by abstract gamepad
     *
     * @param keyCode keyCode to be checked
     * @param event   the {@link KeyEvent} for checking the keymap
     * @return index of the specified key in abstract gamepad device, or null if the key is not supported
     */
    private Integer getAbstractGamepadKeyIndex(int keyCode, KeyEvent event) {
        Map<Integer, Integer> map;
        // Gamepad source takes precedence over D-pad, so a pad reporting both uses the button
        // maps.
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
            if (isOldAndroidDualSense(event.getDevice().getProductId())) {
                map = oldAndroidDualSenseKeyBindings;
            } else {
                map = genericGamepadKeyBindings;
            }
        } else if (isDpadDevice(event)) {
            map = dpadKeyBindings;
        } else  {
            return null;
        }

        return map.get(keyCode);
    }

    private static boolean isDpadDevice(InputEvent event) {
        return (event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD;
    }

    /**
     * Tells if the specified gamepad product id is that of an old DualSense with broken drivers.
     * <p>
     * Before Android 12 the trigger keys are mapped to the motion events. That means that when a button is passed,
     * its value will go to motion event, not to the key event. This function is used to restore the proper triggers
     * handling, so we could send both axes and buttons of DualSense to the remote side.
     *
     * @param productId the {@link InputDevice#getProductId()} if any
     * @return true if the product id points to a DualSense controller and the Android bug exists for this device
     */
    private boolean isOldAndroidDualSense(int productId) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                productId == DUALSENSE_PRODUCT_ID;
    }

    private static void readDpadValues(MotionEvent event, List<Integer> buttons) {
        float dpadHorizontal = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float dpadVertical = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        // All four D-pad entries are reset to 0 first, so only one direction is ever pressed;
        // horizontal wins over vertical.
        for (int buttonIndex : dpadKeyBindings.values()) {
            buttons.set(buttonIndex, 0);
        }
        if (Float.compare(dpadHorizontal, -1f) == 0) {
            buttons.set(dpadKeyBindings.get(KeyEvent.KEYCODE_DPAD_LEFT), 1);
        } else if (Float.compare(dpadHorizontal, 1f) == 0) {
            buttons.set(dpadKeyBindings.get(KeyEvent.KEYCODE_DPAD_RIGHT), 1);
        } else if (Float.compare(dpadVertical, -1f) == 0) {
            buttons.set(dpadKeyBindings.get(KeyEvent.KEYCODE_DPAD_UP), 1);
        } else if (Float.compare(dpadVertical, 1f) == 0) {
            buttons.set(dpadKeyBindings.get(KeyEvent.KEYCODE_DPAD_DOWN), 1);
        }
    }

    private boolean sendKeyState(int keyCode, KeyEvent event, int state) {
        Integer keyIndex = getAbstractGamepadKeyIndex(keyCode, event);

        // Pass DPADs and mapped buttons as is. Unmapped L2/R2 keys are still handled as triggers
        if (keyIndex == null && keyCode != KeyEvent.KEYCODE_BUTTON_L2 && keyCode != KeyEvent.KEYCODE_BUTTON_R2) {
            return false;
        }
        boolean notDualSense = DUALSENSE_PRODUCT_ID != event.getDevice().getProductId();
        // Triggers arrive as keys, so trigger axes of motion events are no longer read
        if (notDualSense && (keyCode == KeyEvent.KEYCODE_BUTTON_L2 || keyCode == KeyEvent.KEYCODE_BUTTON_R2)) {
            triggerIsButton = true;
        }
        // Options key repeats are timed here; repeats of any other key are swallowed.
        if (keyIndex != null && keyIndex == RIGHT_BUTTON_CENTER_CLUSTER) {
            // Holding the "Options" button switches to the next gamepad mode
            if (event.getRepeatCount() == 0) {
                modeGestureStartTimeMs = (new Date()).getTime();
                modeSwitched = false;
            } else if (!modeSwitched && ((new Date()).getTime() - modeGestureStartTimeMs) > MODE_SWITCH_THRESHOLD_MS) {
                modeSwitched = true;
                GamepadMode nextMode = GamepadMode.DUALSHOCK;
                // Cycle DUALSHOCK -> XBOX -> MOUSE -> DUALSHOCK
                if (mode == GamepadMode.DUALSHOCK) {
                    nextMode = GamepadMode.XBOX;
                } else if (mode == GamepadMode.XBOX) {
                    nextMode = GamepadMode.MOUSE;
                }
                // The switch happens asynchronously through GamepadService, which then calls
                // switchMode.
                EventBus.getDefault().post(new ChangeGamepadModeRequest(nextMode));
                return true;
            }
        } else if (event.getRepeatCount() != 0) {
            return true;
        }

        sendInitialStateIfNecessary(mode == GamepadMode.DUALSHOCK);
        // Buttons other than the pressed one are sent as null
        List<Integer> buttons = new ArrayList<>(Collections.nCopies(16, null));

        if (keyIndex != null) {
            buttons.set(keyIndex, state);
        }
        if (mode != GamepadMode.MOUSE) {
            // Trigger values are sent only for non-DualSense L2/R2; DualSense triggers come from
            // axes.
            sendState(buttons, Collections.nCopies(4, null),
                    notDualSense && keyCode == KeyEvent.KEYCODE_BUTTON_L2 ? (double) state : null,
                    notDualSense && keyCode == KeyEvent.KEYCODE_BUTTON_R2 ? (double) state : null,
                    mode == GamepadMode.DUALSHOCK);
        } else if (keyIndex != null) {
            // In mouse mode only buttons mapped to indices 0 and 1 have an effect.
            sendMouseButtonEvent(keyIndex, state);
        }

        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return sendKeyState(keyCode, event, 1);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return sendKeyState(keyCode, event, 0);
    }

    public void setTextNotifier(MouseSendCallback textNotifier) {
        this.textNotifier = textNotifier;
    }

    /**
     * Releases everything in the old mode's layout before changing, so no button stays held
     * remotely.
     */
    public void switchMode(GamepadMode mode) {
        if (mode == this.mode) {
            return;
        }
        sendEmptyGamepadState(this.mode == GamepadMode.DUALSHOCK);
        this.mode = mode;

        if (mode == GamepadMode.MOUSE) {
            // Starts with no delay and repeats every 10 ms; the job does nothing until a motion
            // event stores a state.
            mouseMoveSendJobHandle = mouseMoveSender.scheduleAtFixedRate(this::sendLastMouseState, 0, 10, TimeUnit.MILLISECONDS);
        } else {
            if (mouseMoveSendJobHandle != null) {
                // cancel(false) lets a running tick finish; lastState is reset so stale movement
                // is not replayed later.
                mouseMoveSendJobHandle.cancel(false);
                lastState = null;
                mouseMoveSendJobHandle = null;
            }
        }
        String message = String.format("Hardware gamepad is in %s mode", this.mode);
        Log.i(TAG, message);
        if (textNotifier != null) {
            textNotifier.showMessage(message);
        }

        // Announces the new mode on the bus after the change is fully applied.
        EventBus.getDefault().post(new GamepadModeResponse(this.mode));
    }
}
