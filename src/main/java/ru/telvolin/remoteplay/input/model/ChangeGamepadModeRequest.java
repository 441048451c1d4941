/*
 * Immutable request carrying the gamepad mode to switch to, with Lombok-generated accessors.
 */
package ru.telvolin.remoteplay.input.model;

import lombok.Data;

@Data
public class ChangeGamepadModeRequest {
    private final GamepadMode value;

}
