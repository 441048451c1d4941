/*
 * Builds and sends full gamepad reports for the hardware handler to extend. Every report goes
 * through the synchronized sendState. Before the first real report, a one-time all-zero state is
 * sent, guarded by a flag and its own lock, so the remote side starts from released buttons and
 * centered sticks.
 */
package ru.telvolin.remoteplay.input;

import java.util.Collections;
import java.util.List;

public class AbstractGamepadHandler {

    /**
     * Button constants index the 16-entry button list and axis constants index the 4-entry axis
     * list, so equal values such as 0 point at different lists.
     */
    public static final int BOTTOM_BUTTON_LEFT_CLUSTER = 13;
    public static final int BOTTOM_BUTTON_RIGHT_CLUSTER = 0;
    public static final int BOTTOM_LEFT_FRONT_BUTTON = 6;
    public static final int BOTTOM_RIGHT_FRONT_BUTTON = 7;
    public static final int LEFT_BUTTON_CENTER_CLUSTER = 8;
    public static final int LEFT_BUTTON_LEFT_CLUSTER = 14;
    public static final int LEFT_BUTTON_RIGHT_CLUSTER = 2;
    public static final int LEFT_STICK_BUTTON = 10;
    public static final int LEFT_STICK_HORIZONTAL_AXIS = 0;
    public static final int LEFT_STICK_VERTICAL_AXIS = 1;
    public static final int RIGHT_BUTTON_CENTER_CLUSTER = 9;
    public static final int RIGHT_BUTTON_LEFT_CLUSTER = 15;
    public static final int RIGHT_BUTTON_RIGHT_CLUSTER = 1;
    public static final int RIGHT_STICK_BUTTON = 11;
    public static final int RIGHT_STICK_HORIZONTAL_AXIS = 2;
    public static final int RIGHT_STICK_VERTICAL_AXIS = 3;
    public static final int TOP_BUTTON_LEFT_CLUSTER = 12;
    public static final int TOP_BUTTON_RIGHT_CLUSTER = 3;
    public static final int TOP_LEFT_FRONT_BUTTON = 4;
    public static final int TOP_RIGHT_FRONT_BUTTON = 5;

    private final Object initialStateMutex = new Object();
    private boolean needInitialState = true;

    protected void sendEmptyGamepadState(boolean isPS) {
        // Sixteen released buttons, four centered axes and both triggers at zero.
        sendState(Collections.nCopies(16, 0), Collections.nCopies(4, 0d), 0d, 0d, isPS);
    }

    protected void sendInitialStateIfNecessary(boolean isPS) {
        // Optimization for normal cases - needInitialState==false. Non-volatile boolean should be thread-safe anyway.
        if (needInitialState) {
            synchronized (initialStateMutex) {
                // Rechecked under the lock so that two threads passing the outer test send the
                // empty state only once.
                if (!needInitialState) {
                    return;
                }
                sendEmptyGamepadState(isPS);
                needInitialState = false;
            }
        }
    }

    protected synchronized void sendState(List<Integer> buttons, List<Double> axes, Double leftTrigger, Double rightTrigger, boolean isPS) {
        // The trigger order flips here: right goes to the R2 parameter and left to L2.
        InputSender.sendGamepadReport(buttons, axes, rightTrigger, leftTrigger, isPS);
    }
}
