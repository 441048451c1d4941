/*
 * Event asking to hand stream control to the chosen stream client.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class ControlTransferRequest {
    private final StreamClient newControllingClient;
}
