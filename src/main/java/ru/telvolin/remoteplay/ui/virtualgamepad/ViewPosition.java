/*
 * Holds a control's placement as x, y, width and height percentages plus an aspect ratio and an
 * enabled flag. Lombok's @Data generates getters, setters, equals, hashCode and toString for these
 * fields.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import lombok.Data;

@Data
public class ViewPosition {
    private float xPercent;
    private float yPercent;
    private float widthPercent;
    private float heightPercent;
    private float aspectRatio;
    private boolean enabled = true;

    /**
     * Leaves every float at 0 and enabled true.
     */
    public ViewPosition() {
    }

    public ViewPosition(float xPercent, float yPercent, float widthPercent, float heightPercent, float aspectRatio, boolean enabled) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        this.aspectRatio = aspectRatio;
        this.enabled = enabled;
    }
}
