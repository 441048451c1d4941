/*
 * The three input modes that requests and responses carry as their single value.
 */
package ru.telvolin.remoteplay.input.model;

public enum GamepadMode {
    DUALSHOCK,
    XBOX,
    MOUSE
}
