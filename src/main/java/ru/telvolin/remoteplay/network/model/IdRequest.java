package ru.telvolin.remoteplay.network.model;

/**
 * Запрос на установку id. Ничего не содержит.
 */
public class IdRequest {
}
