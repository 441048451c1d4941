/*
 * Pins down two helpers. asList treats its argument as a single element even when that argument is
 * an array. unmodifiableListOf copies its values, rejects a null value and rejects writes.
 */
package ru.telvolin.remoteplay.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListUtilsTest {

    @Test
    public void asListWrapsEvenAnArrayAsOneElement() {
        String[] urls = {"turn:a", "turn:b"};
        // The array goes in as one element, so the list has size 1 and holds the array itself, not
        // its two strings.
        List<?> list = ListUtils.asList(urls);
        assertEquals(1, list.size());
        assertSame(urls, list.get(0));
    }

    @Test
    public void unmodifiableListOfCopiesAndRejectsNullAndWrites() {
        String[] values = {"a", "b"};
        List<String> list = ListUtils.unmodifiableListOf(values);
        // Changing the source array after the call leaves the list as it was, which shows the
        // values were copied.
        values[0] = "changed";
        assertEquals(Arrays.asList("a", "b"), list);
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
        assertThrows(NullPointerException.class, () -> ListUtils.unmodifiableListOf("a", null));
    }
}
