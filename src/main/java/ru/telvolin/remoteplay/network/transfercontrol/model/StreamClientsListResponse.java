/*
 * Immutable list of stream clients plus whether this device currently holds control.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

import java.util.List;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class StreamClientsListResponse {
    private final List<StreamClient> clients;
    private final boolean isCurrentClientControlling;
}
