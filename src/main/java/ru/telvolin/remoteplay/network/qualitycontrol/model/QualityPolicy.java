package ru.telvolin.remoteplay.network.qualitycontrol.model;

/**
 * Описывает выбранную политику качества
 */
public enum QualityPolicy {
    MAX_SPEED,
    MAX_QUALITY,
    MANUAL
}
