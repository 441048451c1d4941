/*
 * An on-screen gamepad control that the user drags or resizes with a finger; it places itself with
 * FrameLayout.LayoutParams margins. XML attributes give it a drawable name for its background,
 * whether it starts visible, and a minimum size in dp. A touch down posts GamepadControlSelected
 * on the EventBus and picks drag or resize from where the finger lands; each move then changes the
 * margins or the size. Tapping the hide switch posts a GamepadControlVisibilityEvent.
 * setParentWidth and setParentHeight must be given the parent's size first, because the drag
 * bounds start at 0, which rejects every move of a control with nonzero size.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MotionEventCompat;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlSelected;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlVisibilityEvent;

public class GamepadEditableControl extends ConstraintLayout {
    /**
     * Share of the width and height where the bottom-right resize triangle begins.
     */
    private static final float ACTIVE_CORNER_FACTOR = 0.6F;
    private ImageView hiddenSwitch;
    private boolean hidden;
    private ImageView resizeHandle;
    private ImageView background;
    private boolean active;
    /**
     * Both the new width and the new height must be at least this many pixels for a resize to take
     * effect.
     */
    private int minSizePx = 0;
    /**
     * Top-left of the control in parent coordinates during a drag; it keeps adding deltas even
     * when a move is rejected.
     */
    private float mPosX;
    private float mPosY;
    private int parentWidth = 0;
    private int parentHeight = 0;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Id of the pointer that drives the gesture, so other fingers are ignored.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean isResizeMode;

    /**
     * Only inflates the layout; the child view fields and the minimum size keep their defaults.
     */
    public GamepadEditableControl(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.card_gamepad_element, this);
    }

    public GamepadEditableControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.card_gamepad_element, this);
        // The TypedArray is recycled in finally, so the attributes are read exactly once and the
        // array is released even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GamepadEditableControl, 0, 0);
        String backgroundName;
        int minSize;
        try {
            backgroundName = a.getString(R.styleable.GamepadEditableControl_backgroundName);
            // isVisible defaults to true, so the control starts hidden only when the attribute is
            // set to false.
            hidden = !a.getBoolean(R.styleable.GamepadEditableControl_isVisible, true);
            minSize = a.getInt(R.styleable.GamepadEditableControl_minSize, 0);
        } finally {
            a.recycle();
        }
        // Converts dp to pixels; for example minSize 48 at a density of 2.0 gives 96 px.
        minSizePx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, minSize, context.getResources().getDisplayMetrics()
        ));
        background = findViewById(R.id.backgroundImage);
        hiddenSwitch = findViewById(R.id.hiddenSwitch);
        resizeHandle = findViewById(R.id.resizeHandle);
        background.setImageDrawable(context.getDrawable(context.getResources().getIdentifier(backgroundName, "drawable", context.getPackageName())));
        hiddenSwitch.setOnClickListener(view ->
                EventBus.getDefault().post(new GamepadControlVisibilityEvent(this, true))
        );
        renderState();
    }

    private void renderState() {
        // INVISIBLE keeps the control's space in the layout while it is not drawn.
        this.setVisibility(hidden ? INVISIBLE : VISIBLE);
        invalidate();
    }

    public ImageView getBackgroundImageView() {
        return background;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking removes the pointer index bits, so multi-touch events match the plain action
        // constants.
        final int action = MotionEventCompat.getActionMasked(ev);
        int pointerIndex;
        // Size at the start of this event; a resize adds its deltas to these values.
        int w = getWidth();
        int h = getHeight();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Posted on every touch down, before drag or resize is chosen.
                EventBus.getDefault().post(new GamepadControlSelected(this));

                pointerIndex = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);

                mPosX = getX();
                mPosY = getY();
                // The deltas are taken in the parent's coordinates, which stay put as the
                // control moves.
                mLastTouchX = x + mPosX;
                mLastTouchY = y + mPosY;

                // A touch below the line through (w * ACTIVE_CORNER_FACTOR, h) and
                // (w, h * ACTIVE_CORNER_FACTOR) lands in the bottom-right corner and resizes
                // the control; anywhere else the control is dragged.
                final float x0 = w * ACTIVE_CORNER_FACTOR;
                final float y0 = h;
                // With w = h = 100: x0 = 60, k = (60 - 100) / (100 - 60) = -1, b = 160, so y1 =
                // 160 - x; a touch at (90, 90) has y1 = 70 and resizes, while one at (50, 50) has
                // y1 = 110 and drags.
                final float k = (ACTIVE_CORNER_FACTOR * h - h) / (w - x0);
                final float b = -k * x0 + y0;
                final float y1 = k * x + b;
                isResizeMode = (y > y1);
                // On ACTION_DOWN the only pointer is at index 0.
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {

                pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (pointerId == mActivePointerId) {
                    // When the tracked finger lifts, the other of the first two pointers takes
                    // over, and the last touch is rebased onto it so the control does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = MotionEventCompat.getX(ev, newPointerIndex) + getX();
                    mLastTouchY = MotionEventCompat.getY(ev, newPointerIndex) + getY();
                    mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final FrameLayout.LayoutParams lp;
                // Pointer indices can shift as fingers come and go, so the index is found again
                // from the stored id.
                pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                final float x = MotionEventCompat.getX(ev, pointerIndex) + getX();
                final float y = MotionEventCompat.getY(ev, pointerIndex) + getY();

                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                if (isResizeMode) {
                    int newWidth;
                    int newHeight;

                    // The top-left stays at mPosX/mPosY; for example w = 200 and dx = 12.7 give
                    // 212, since the cast drops the fraction.
                    newWidth = w + (int) dx;
                    newHeight = h + (int) dy;
                    // If either side would fall below the minimum, nothing changes, yet the last
                    // touch is still advanced, so that part of the movement is lost.
                    if (newHeight >= minSizePx && newWidth >= minSizePx) {
                        lp = new FrameLayout.LayoutParams(newWidth, newHeight);
                        lp.topMargin = (int) mPosY;
                        lp.leftMargin = (int) mPosX;
                        this.setLayoutParams(lp);
                    }
                } else {
                    mPosX += dx;
                    mPosY += dy;
                    // The move applies only if the whole control stays inside the parent; since
                    // the position keeps the rejected delta, the finger must come back past the
                    // edge before the control moves again.
                    if (mPosX >= 0 && mPosY >= 0 && mPosX + w <= parentWidth && mPosY + h <= parentHeight) {
                        lp = new FrameLayout.LayoutParams(w, h);
                        lp.topMargin = (int) mPosY;
                        lp.leftMargin = (int) mPosX;
                        this.setLayoutParams(lp);
                    }
                }

                invalidate();
                // Stored after every move so the next delta is measured from this event.
                mLastTouchX = x;
                mLastTouchY = y;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Clears the tracked pointer at the end of the gesture.
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
            }
            break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }


    public void setActive(boolean active) {
        // Calls with an unchanged value return early without touching the child views.
        if (this.active == active) {
            return;
        }
        this.active = active;
        // The hide switch and resize handle are shown only while the control is active.
        hiddenSwitch.setVisibility(active ? VISIBLE : INVISIBLE);
        resizeHandle.setVisibility(active ? VISIBLE : INVISIBLE);
        invalidate();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        renderState();
    }

    /**
     * Lower and right drag bounds, in pixels, that the control's edges must stay within.
     */
    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }
}
