/*
 * Immutable event carrying one flag that says whether the virtual touchpad is visible.
 */
package ru.telvolin.remoteplay.input.event;

import lombok.Data;

@Data
public class VirtualTouchpadState {
    private final boolean visible;
}
