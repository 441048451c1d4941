/*
 * Callbacks for a successful connection, a failed connection with its message, and a received
 * connection hash.
 */
package ru.telvolin.remoteplay.network;

public interface InboundSignallingEventHandler {
    void onConnected();
    void onConnectionError(String error);
    void onConnectionHashReceive(String hash);
}
