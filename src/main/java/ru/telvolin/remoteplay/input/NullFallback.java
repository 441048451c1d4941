package ru.telvolin.remoteplay.input;

import java.util.Objects;

public final class NullFallback {
    /**
     * @param value Primary object. Can be null.
     * @param defaultValue Object used as fallback value. Can't be null.
     * 
     * @return Primary value if it's not null. Otherwise default value is returned.
     */
    public static Object firstNonNull(Object value, Object defaultValue) {
        if (value != null) {
            return value;
        }

        // The fallback is returned only when the value is null, and it must not itself be null or
        // an exception is thrown.
        return Objects.requireNonNull(defaultValue, "defaultObj");
    }
}
