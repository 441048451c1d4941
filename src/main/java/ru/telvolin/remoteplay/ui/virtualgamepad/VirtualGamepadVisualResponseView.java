/*
 * Overlay that outlines touch points. Each id maps to one white ring of fixed radius. setCircle,
 * clearCircle and clear each edit that map and then invalidate, so onDraw repaints every stored
 * ring.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class VirtualGamepadVisualResponseView extends View {

    private static final float DEFAULT_RADIUS = 70f;
    /**
     * Keyed by id, so setCircle with an existing id moves that ring instead of adding a second
     * one; removing an unknown id changes nothing.
     */
    private Map<Integer, Circle> circles = new HashMap<>();
    private Paint paint;

    public VirtualGamepadVisualResponseView(Context context) {
        super(context);
        init();
    }

    public VirtualGamepadVisualResponseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VirtualGamepadVisualResponseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VirtualGamepadVisualResponseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The stroke style draws rings rather than filled discs, and alpha 255 makes them fully
        // opaque white.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setARGB(255, 255, 255, 255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.6666665f);
    }

    public void clear() {
        circles.clear();
        invalidate();
    }

    public void clearCircle(int id) {
        circles.remove(id);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every ring uses the same radius and paint, so the map's iteration order does not affect
        // the result.
        circles.values().stream().forEach(circle -> canvas.drawCircle(circle.cx, circle.cy,
                DEFAULT_RADIUS, paint));
        super.onDraw(canvas);
    }

    public void setCircle(int id, int cx, int cy) {
        circles.put(id, new Circle(cx, cy));
        invalidate();
    }

    private class Circle {
        private final int cx;
        private final int cy;

        public Circle(int cx, int cy) {
            this.cx = cx;
            this.cy = cy;
        }
    }
}
