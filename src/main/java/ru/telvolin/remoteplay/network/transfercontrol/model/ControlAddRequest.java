/*
 * Event asking to give input rights to the chosen stream client.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class ControlAddRequest {
    private final StreamClient newControllingClient;
}
