package ru.telvolin.remoteplay.network.qualitycontrol.model;

/**
 * Описывает значение качества видео
 */
public enum QualityValue {
    LOW,
    MID,
    HIGH,
    ULTRA
}
