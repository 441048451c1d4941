package ru.telvolin.remoteplay.input.model;

/**
 * Asks for the gamepad mode currently in effect; answered with a GamepadModeResponse.
 */
public class GamepadModeRequest {
}
