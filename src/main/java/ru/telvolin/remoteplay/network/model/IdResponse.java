package ru.telvolin.remoteplay.network.model;

import lombok.Data;

/**
 * Ответ на установку id
 */
@Data
public class IdResponse {

    /**
     * Локальный идентификатор, полученный в результате запроса
     */
    private final String localId;

    /**
     * Серверный идентификатор соединения, полученный в результате запроса
     */
    private final String serverId;

}
