package ru.telvolin.remoteplay.network;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    /**
     * Wraps one object into a single-element list.
     */
    public static List asList(Object obj) {
        return Arrays.asList(obj);
    }
}
