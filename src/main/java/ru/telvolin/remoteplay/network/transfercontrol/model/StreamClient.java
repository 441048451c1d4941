/*
 * Immutable description of one stream client: its id and its control and input flags.
 */
package ru.telvolin.remoteplay.network.transfercontrol.model;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class StreamClient {
    private final String id;
    private final boolean controlling;
    private final boolean hasInput;
}
