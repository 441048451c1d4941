/*
 * Turns single-finger touches on a view into remote mouse input through InputSender: a quick still
 * tap clicks the main button, a long still press clicks the secondary one, a long press that then
 * moves drags with the main button held, and any other slide scrolls. Touch points are mapped from
 * the view size to the stream resolution received over EventBus, so init must run first, and no
 * touch is consumed until a StreamQualityResponse has arrived. Flags set on ACTION_DOWN are
 * updated by later events and decide what ACTION_UP sends.
 */
package ru.telvolin.remoteplay.input;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest;
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse;
import ru.telvolin.remoteplay.util.TouchUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Обработчик управления мышью тачпадом.
 *
 */
public class MouseAreaTouchListener implements View.OnTouchListener {
    /**
     * Vertical travel in pixels needed for one scroll step, and also the amount each step sends.
     */
    private static final int SCROLL_THRESHOLD = 32;

    private float startX;
    private float startY;
    /**
     * Y at which the last scroll step fired; smaller moves add up against it until the threshold
     * is passed.
     */
    private float lastEventY;
    private long startTimestamp;
    /**
     * True from ACTION_DOWN until the finger leaves the click tolerance, then false for the rest
     * of the gesture.
     */
    private boolean possibleClick;
    private boolean longInteraction;
    /**
     * Set after a tap click so the next touch-down near it can keep the cursor where that click
     * landed; lastClickX/Y hold that tap's down point.
     */
    private boolean wasLastClick = false;
    private float lastClickX;
    private float lastClickY;

    /**
     * Null until the first StreamQualityResponse arrives.
     */
    private Resolution lastStreamResolution;

    private final Context ctx;

    public MouseAreaTouchListener(Context context) {
        this.ctx = context;
    }

    public void deinit() {
        EventBus.getDefault().unregister(this);
    }

    public void init() {
        // Registering before posting the request lets a reply delivered at once reach
        // onStreamQuality.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new StreamQualityRequest());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onStreamQuality(StreamQualityResponse response) {
        lastStreamResolution = response.getResolution();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without a stream resolution no position can be mapped, so the touch is left unconsumed
        // and the request is repeated.
        if (lastStreamResolution == null) {
            EventBus.getDefault().post(new StreamQualityRequest());
            return false;
        }

        // Tested on every event after the down, so the long-press state and its vibration begin
        // with the first event past the time limit, not on a timer. It also drops the double-click
        // memory.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN && possibleClick && !longInteraction) {
            if (TouchUtils.isLongInteraction(startTimestamp, (new Date()).getTime())) {
                longInteraction = true;
                wasLastClick = false;
                TouchUtils.vibrate(ctx);
            }
        }

        if (motionEvent.getPointerCount() == 1) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = motionEvent.getX();
                    startY = motionEvent.getY();
                    lastEventY = startY;
                    startTimestamp = (new Date()).getTime();
                    possibleClick = true;
                    longInteraction = false;

                    // Both positions are divided by 3 before the click test, so the tested
                    // distance is a third of the real one and a wider area counts as near the
                    // previous click.
                    if (wasLastClick) {
                        // если касание рядом с местом прошлого клика, позицию курсора не отправляем
                        if (TouchUtils.isAClick(motionEvent.getX() / 3.0f, lastClickX / 3.0f,
                                motionEvent.getY() / 3.0f, lastClickY / 3.0f)) {
                            return true;
                        }
                    }

                    InputSender.sendMousePosition(lastStreamResolution, new Resolution(view.getWidth(), view.getHeight()),
                            new Point((int) motionEvent.getX(), (int) motionEvent.getY()));

                    break;

                case MotionEvent.ACTION_UP:
                    // While wasLastClick is set the lift sends no position, so the cursor stays
                    // where the touch-down left it.
                    if (!wasLastClick) {
                        InputSender.sendMousePosition(lastStreamResolution, new Resolution(view.getWidth(), view.getHeight()),
                                new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                    }

                    // A short still touch clicks the main button, a long still touch clicks the
                    // secondary one, and a long touch that moved releases the main button its
                    // first move pressed. A short touch that moved sends no button.
                    if (possibleClick && !longInteraction) {
                        InputSender.sendMouseMainBtnDown();
                        InputSender.sendMouseMainBtnUp();
                        // предусматриваем возможный двойной клик, сохраняем координаты последнего нажатия
                        wasLastClick = true;
                        lastClickX = startX;
                        lastClickY = startY;
                    } else if (possibleClick) {
                        InputSender.sendMouseSecondaryBtnDown();
                        InputSender.sendMouseSecondaryBtnUp();
                    } else if (longInteraction) {
                        InputSender.sendMouseMainBtnUp();
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!possibleClick || !TouchUtils.isAClick(startX, motionEvent.getX(), startY, motionEvent.getY())) {
                        // The first move out of tolerance during a long press starts a drag by
                        // pressing the main button; possibleClick is cleared next, so this happens
                        // once.
                        if (longInteraction && possibleClick) {
                            InputSender.sendMouseMainBtnDown();
                        }
                        if (possibleClick) {
                            possibleClick = false;
                        }
                        // If the touch-down kept the cursor at the previous click, it is moved
                        // under the finger now that the gesture is not a click.
                        if (wasLastClick) {
                            wasLastClick = false;
                            InputSender.sendMousePosition(lastStreamResolution, new Resolution(view.getWidth(), view.getHeight()),
                                    new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                        }

                        if (longInteraction) {
                            InputSender.sendMousePosition(lastStreamResolution, new Resolution(view.getWidth(), view.getHeight()),
                                    new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                        } else {
                            // Without a long press, moves only scroll, one step per event once the
                            // finger is more than 32 pixels from lastEventY. For example
                            // lastEventY 100 and Y 140 give diff 40, so -32 is sent and lastEventY
                            // becomes 140; moving down sends a negative value.
                            int diff = (int) (motionEvent.getY() - lastEventY);
                            if (Math.abs(diff) > SCROLL_THRESHOLD) {
                                if (diff >= 0) {
                                    InputSender.sendMouseScroll(-SCROLL_THRESHOLD);
                                } else {
                                    InputSender.sendMouseScroll(SCROLL_THRESHOLD);
                                }
                                lastEventY = motionEvent.getY();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag releases the main button that its first move pressed.
                    if (longInteraction && !possibleClick) {
                        InputSender.sendMouseMainBtnUp();
                    }
                    break;
                default:
                    return false;
            }

            return true;
        }

        // Events with a pointer count other than one are not handled.
        return false;
    }
}
