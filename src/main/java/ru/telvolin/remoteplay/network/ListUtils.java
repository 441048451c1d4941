/*
 * Two list helpers: one wraps a single object as a list, and the other builds a read-only list
 * that rejects null elements.
 */
package ru.telvolin.remoteplay.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ListUtils {
    /**
     * Because obj is typed Object, Arrays.asList receives a one-element array, so this gives a
     * fixed-size list holding obj itself.
     */
    public static List asList(Object obj) {
        return Arrays.asList(obj);
    }

    /** Возвращает неизменяемый лист из значений, не допускающих {@code null} */
    @SafeVarargs
    public static <T> List<T> unmodifiableListOf(T... values) {
        final ArrayList<T> list = new ArrayList<>(values.length);

        for(T value: values) {
            // A null anywhere throws NullPointerException before any list is returned.
            list.add(Objects.requireNonNull(value));
        }

        return Collections.unmodifiableList(list);
    }
}
