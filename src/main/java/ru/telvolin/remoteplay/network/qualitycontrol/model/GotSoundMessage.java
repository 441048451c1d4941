/*
 * Empty marker class whose only information is its type; equality is object identity.
 */
package ru.telvolin.remoteplay.network.qualitycontrol.model;

public class GotSoundMessage {
}
