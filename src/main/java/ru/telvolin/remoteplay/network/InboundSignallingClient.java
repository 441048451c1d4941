/*
 * Contract for switching inbound signalling message handling on and off.
 */
package ru.telvolin.remoteplay.network;

public interface InboundSignallingClient {
    void startListening();
    void stopListening();
}
