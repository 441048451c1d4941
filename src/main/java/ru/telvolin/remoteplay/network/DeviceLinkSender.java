/*
 * Contract for delivering a connection hash to the device identified by a GUID.
 */
package ru.telvolin.remoteplay.network;

public interface DeviceLinkSender {
    void sendLinkToDevice(String hash, String deviceGuid);
}
