/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package ru.telvolin.remoteplay.ui.settings;

public class GamepadEditRequest {
}
