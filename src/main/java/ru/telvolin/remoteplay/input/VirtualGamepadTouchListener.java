/*
 * Handles touches on the virtual gamepad's controls, telling them apart by view id and driving
 * VirtualGamepadHandler. Buttons, the directional pad and the right button cluster press on
 * ACTION_DOWN and release on ACTION_UP or ACTION_CANCEL; for the pad and the cluster
 * getClickDirection picks the quarter from the touch-down point, and the same point is used again
 * on release. The sticks send nothing on touch-down: a tap within the threshold clicks the stick
 * button, a move past it streams stick positions, and lifting after a move recentres the stick.
 * Each touch also shows or clears a marker on the visual response view.
 */
package ru.telvolin.remoteplay.input;

import android.view.MotionEvent;
import android.view.View;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadVisualResponseView;
import ru.telvolin.remoteplay.util.TouchUtils;

import static ru.telvolin.remoteplay.input.AbstractGamepadHandler.*;

/**
 * Обработчик нажатий в эмуляции геймпада. Управляет {@link VirtualGamepadHandler}'ом.
 *
 */
public class VirtualGamepadTouchListener implements View.OnTouchListener {

    private final String TAG = this.getClass().getName();

    /**
     * Largest per-axis offset in pixels at which a touch still counts as a tap; copied from
     * TouchUtils.
     */
    private int CLICK_ACTION_THRESHOLD = TouchUtils.CLICK_ACTION_THRESHOLD;

    /**
     * Touch-down point in view coordinates; reused on release so the key released matches the key
     * pressed even if the finger has slid.
     */
    private float startX;
    private float startY;
    /**
     * Latest move position, from which stick deflection is computed.
     */
    private float lastX;
    private float lastY;
    /**
     * True from ACTION_DOWN until a move leaves the threshold or the gesture is cancelled.
     */
    private boolean possibleClick;

    private final VirtualGamepadHandler vgh;
    private final VirtualGamepadVisualResponseView virtualGamepadVisualResponseView;

    /**
     * Quarters of a control's rectangle, as returned by getClickDirection.
     */
    private enum ClickDirection {
        BOTTOM, UP, LEFT, RIGHT
    }

    public VirtualGamepadTouchListener(VirtualGamepadHandler virtualGamepadHandler,
            VirtualGamepadVisualResponseView virtualGamepadVisualResponseView) {
        this.vgh = virtualGamepadHandler;
        this.virtualGamepadVisualResponseView = virtualGamepadVisualResponseView;
    }

    /**
     * Определяет в какую четверть квадрата произошло нажатие.
     *
     * @param x Координата по оси X, относительно начала координат (левый верхний угол).
     * @param y Координата по оси Y, относительно начала координат (левый верхний угол).
     * @param halfSideWidth Половина ширины стороны квадрата.
     * @param halfSideHeight Половина высоты стороны квадрата.
     */
    private ClickDirection getClickDirection(int x, int y, int halfSideWidth, int halfSideHeight) {
        // Two lines through the centre (halfSideWidth, halfSideHeight) at 45 degrees split the
        // rectangle: the first test is true on its top-left side, the second on its top-right
        // side. With halves of 50, the point (50, 10) passes both and is UP, (10, 50) passes only
        // the first and is LEFT, and (50, 90) passes neither and is BOTTOM. A point exactly on a
        // line fails that strict test.
        boolean inTopLeftHalf = y < -x + halfSideWidth + halfSideHeight;
        boolean inTopRightHalf =  y < x + halfSideHeight - halfSideWidth;

        if (inTopLeftHalf && inTopRightHalf) {
            return ClickDirection.UP;
        }
        if (inTopLeftHalf) {
            return ClickDirection.LEFT;
        }
        if (inTopRightHalf) {
            return ClickDirection.RIGHT;
        }

        return ClickDirection.BOTTOM;
    }

    /**
     * True when neither axis moved more than CLICK_ACTION_THRESHOLD; an offset equal to it still
     * counts as a tap.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);

        return !(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD);
    }

    // индексы кнопок: 0 A, 1 B, 2 X, 3 Y, 4 L1, 5 R1, 6 L2, 7 R2, 8 back, 9 start,
    // 10/11 нажатие левого/правого стика, 12 вверх, 13 вниз, 14 влево, 15 вправо
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // игнорируем нажатия на неактивный элемент
        if (view.getVisibility() == View.INVISIBLE) {
            return false;
        }

        // The view id decides which control the event belongs to.
        int id = view.getId();

        if (motionEvent.getPointerCount() == 1) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Start and last positions are reset so values from the previous gesture do
                    // not carry over.
                    startX = motionEvent.getX();
                    lastX = startX;
                    startY = motionEvent.getY();
                    lastY = startY;
                    possibleClick = true;

                    // Button views press their key at once; a view matching none of these ids,
                    // such as a stick, sends nothing on touch-down.
                    if(id == R.id.vgamepad_l1_btn) {
                        vgh.sendKeyPress(TOP_LEFT_FRONT_BUTTON);
                    } else if(id == R.id.vgamepad_l2_btn) {
                        vgh.sendKeyPress(BOTTOM_LEFT_FRONT_BUTTON);
                    } else if(id == R.id.vgamepad_r1_btn) {
                        vgh.sendKeyPress(TOP_RIGHT_FRONT_BUTTON);
                    } else if(id == R.id.vgamepad_r2_btn) {
                        vgh.sendKeyPress(BOTTOM_RIGHT_FRONT_BUTTON);
                    } else if(id == R.id.vgamepad_back_btn) {
                        vgh.sendKeyPress(LEFT_BUTTON_CENTER_CLUSTER);
                    } else if(id == R.id.vgamepad_start_btn) {
                        vgh.sendKeyPress(RIGHT_BUTTON_CENTER_CLUSTER);
                    } else if(id == R.id.vgamepad_dpad) {
                        // The pad quarter is chosen from the start point and the view's half
                        // sizes.
                        ClickDirection tiltOn = getClickDirection((int) startX, (int) startY, view.getWidth() / 2, view.getHeight() / 2);
                        switch (tiltOn) {
                            case BOTTOM: vgh.sendKeyPress(BOTTOM_BUTTON_LEFT_CLUSTER); break;
                            case LEFT: vgh.sendKeyPress(LEFT_BUTTON_LEFT_CLUSTER); break;
                            case UP: vgh.sendKeyPress(TOP_BUTTON_LEFT_CLUSTER); break;
                            case RIGHT : vgh.sendKeyPress(RIGHT_BUTTON_LEFT_CLUSTER); break;
                            default: throw new IllegalArgumentException("Unknown direction!");
                        }
                    } else if(id == R.id.vgamepad_right_btn_cluster) {
                        ClickDirection tiltOn = getClickDirection((int) startX, (int) startY, view.getWidth() / 2, view.getHeight() / 2);
                        switch (tiltOn) {
                            case BOTTOM: vgh.sendKeyPress(BOTTOM_BUTTON_RIGHT_CLUSTER); break;
                            case LEFT: vgh.sendKeyPress(LEFT_BUTTON_RIGHT_CLUSTER); break;
                            case UP: vgh.sendKeyPress(TOP_BUTTON_RIGHT_CLUSTER); break;
                            case RIGHT : vgh.sendKeyPress(RIGHT_BUTTON_RIGHT_CLUSTER); break;
                            default: throw new IllegalArgumentException("Unknown direction!");
                        }
                    }

                    // The marker is placed in the parent's coordinates by adding the view's own
                    // position to the local touch point.
                    virtualGamepadVisualResponseView.setCircle(id, (int) (view.getX() + startX), (int) (view.getY() + startY));

                    // Consuming the down makes the rest of the gesture arrive here.
                    return true;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture releases what it holds, as a lift does, but clicks no stick.
                    possibleClick = false;
                case MotionEvent.ACTION_UP:
                    // The lift point only matters for the stick tap test.
                    float endX = motionEvent.getX();
                    float endY = motionEvent.getY();

                    if(id == R.id.vgamepad_l1_btn) {
                        vgh.sendKeyRelease(TOP_LEFT_FRONT_BUTTON);
                    } else if(id == R.id.vgamepad_l2_btn) {
                        vgh.sendKeyRelease(BOTTOM_LEFT_FRONT_BUTTON);
                    } else if(id == R.id.vgamepad_r1_btn) {
                        vgh.sendKeyRelease(TOP_RIGHT_FRONT_BUTTON);
                    } else if(id == R.id.vgamepad_r2_btn) {
                        vgh.sendKeyRelease(BOTTOM_RIGHT_FRONT_BUTTON);
                    } else if(id == R.id.vgamepad_back_btn) {
                        vgh.sendKeyRelease(LEFT_BUTTON_CENTER_CLUSTER);
                    } else if(id == R.id.vgamepad_start_btn) {
                        vgh.sendKeyRelease(RIGHT_BUTTON_CENTER_CLUSTER);
                    } else if(id == R.id.vgamepad_dpad) {
                        // The quarter is found again from the touch-down point, not the lift
                        // point, so the release pairs with the earlier press even if the finger
                        // slid into another quarter.
                        ClickDirection tiltOn = getClickDirection((int) startX, (int) startY, view.getWidth() / 2, view.getHeight() / 2);
                        switch (tiltOn) {
                            case BOTTOM: vgh.sendKeyRelease(BOTTOM_BUTTON_LEFT_CLUSTER); break;
                            case LEFT: vgh.sendKeyRelease(LEFT_BUTTON_LEFT_CLUSTER); break;
                            case UP: vgh.sendKeyRelease(TOP_BUTTON_LEFT_CLUSTER); break;
                            case RIGHT : vgh.sendKeyRelease(RIGHT_BUTTON_LEFT_CLUSTER); break;
                            default: throw new IllegalArgumentException("Unknown direction!");
                        }
                    } else if(id == R.id.vgamepad_right_btn_cluster) {
                        ClickDirection tiltOn = getClickDirection((int) startX, (int) startY, view.getWidth() / 2, view.getHeight() / 2);
                        switch (tiltOn) {
                            case BOTTOM: vgh.sendKeyRelease(BOTTOM_BUTTON_RIGHT_CLUSTER); break;
                            case LEFT: vgh.sendKeyRelease(LEFT_BUTTON_RIGHT_CLUSTER); break;
                            case UP: vgh.sendKeyRelease(TOP_BUTTON_RIGHT_CLUSTER); break;
                            case RIGHT : vgh.sendKeyRelease(RIGHT_BUTTON_RIGHT_CLUSTER); break;
                            default: throw new IllegalArgumentException("Unknown direction!");
                        }
                    } else if (possibleClick && isAClick(startX, endX, startY, endY)) {
                        if(id == R.id.vgamepad_left_stick) {
                            vgh.sendKeyPress(LEFT_STICK_BUTTON);
                            vgh.sendKeyRelease(LEFT_STICK_BUTTON);
                        } else if(id == R.id.vgamepad_right_stick) {
                            vgh.sendKeyPress(RIGHT_STICK_BUTTON);
                            vgh.sendKeyRelease(RIGHT_STICK_BUTTON);
                        }
                    } else if(!possibleClick) {
                        if(id == R.id.vgamepad_left_stick) {
                            vgh.sendLeftStickState(0, 0);
                        } else if(id == R.id.vgamepad_right_stick) {
                            vgh.sendRightStickState(0, 0);
                        }
                    }

                    // The marker is cleared for every view, buttons included.
                    virtualGamepadVisualResponseView.clearCircle(id);

                    return true;
                case MotionEvent.ACTION_MOVE:
                    lastX = motionEvent.getX();
                    lastY = motionEvent.getY();

                    // Once any move leaves the threshold, possibleClick stays false, so every
                    // later move sends stick state, even back near the start point.
                    if(!possibleClick || Math.abs(lastX - startX) > CLICK_ACTION_THRESHOLD || Math.abs(lastY - startY) > CLICK_ACTION_THRESHOLD) {
                        possibleClick = false;

                        if(id == R.id.vgamepad_left_stick || id == R.id.vgamepad_right_stick) {
                            // подсчет координат стика по осям в пределах [-1.0; 1.0],
                            // где 0.0 - полное отсутствие смещения от начального положения стика по данной оси
                            double xPoint = 2 * (lastX / view.getWidth()) - 1;
                            double yPoint = 2 * (lastY / view.getHeight()) - 1;

                            if(id == R.id.vgamepad_left_stick) {
                                vgh.sendLeftStickState(xPoint, yPoint);
                            } else if(id == R.id.vgamepad_right_stick) {
                                vgh.sendRightStickState(xPoint, yPoint);
                            }
                            // The marker follows the finger while the stick is moved.
                            virtualGamepadVisualResponseView.setCircle(id, (int) (view.getX() + lastX), (int) (view.getY() + lastY));
                        }
                    }
                    // Moves are consumed for every view, though only the sticks act on them.
                    return true;
                default:
                    // Any other action is not consumed.
                    return false;
            }
        }

        // Events with a pointer count other than one are not handled.
        return false;
    }
}
