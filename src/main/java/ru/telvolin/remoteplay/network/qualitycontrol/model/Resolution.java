package ru.telvolin.remoteplay.network.qualitycontrol.model;

import lombok.Data;

/**
 * Frame size in pixels; equal sizes are equal resolutions.
 */
@Data
public class Resolution {
    public final int width;
    public final int height;
}
