/*
 * Immutable relative mouse movement holding the horizontal and vertical deltas, with
 * Lombok-generated accessors.
 */
package ru.telvolin.remoteplay.input.event;

import lombok.Data;

@Data
public class MouseMoveEvent {
    private final int dx;
    private final int dy;
}
