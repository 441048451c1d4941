/*
 * Immutable response carrying one gamepad mode value, with Lombok-generated constructor and
 * accessors.
 */
package ru.telvolin.remoteplay.input.model;

import lombok.Data;

@Data
public class GamepadModeResponse {
    private final GamepadMode value;
}
