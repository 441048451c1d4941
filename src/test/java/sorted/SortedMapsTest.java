/*
 * Tests three maps from the sorted package: SortedArrayMap, SortedIntValueMap and ValueScopeMap.
 * The keys are equal strings with distinct references, so the maps can only tell them apart by
 * identity. Each map is filled past its starting size, and overwrite, remove and clear are
 * checked. keysWithTheSameHashStayApart then forces an identity-hash collision, using the same
 * pair for all three maps.
 */
package sorted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Keys are matched by reference and kept in identity-hash order. */
public class SortedMapsTest {

    /** Equal strings, distinct references: only identity tells them apart. */
    private static List<Object> keys(int count) {
        List<Object> keys = new ArrayList<>();
        // new String makes a fresh object each time; the literal alone is one interned reference
        // and would give the same key every time.
        for (int i = 0; i < count; i++) keys.add(new String("key"));
        return keys;
    }

    /** Two distinct objects with the same identity hash; found within ~10^5 tries. */
    private static Object[] sameHashPair() {
        // Keyed by identity hash; every object stays reachable in the map, so none can be
        // collected while the search runs.
        Map<Integer, Object> seen = new HashMap<>();
        // The cap only bounds the search; by the birthday bound, a collision comes long before it.
        for (int i = 0; i < 10_000_000; i++) {
            Object o = new Object();
            // putIfAbsent returns the object already stored under this hash, which is the distinct
            // partner with the same hash.
            Object earlier = seen.putIfAbsent(System.identityHashCode(o), o);
            if (earlier != null) return new Object[] {earlier, o};
        }
        throw new AssertionError("no identity hash collision");
    }

    /**
     * Walks the parallel key and value arrays up to getSize and compares references, so entries
     * past the size are never read.
     */
    private static Integer valueOf(SortedIntValueMap map, Object key) {
        for (int i = 0; i < map.getSize(); i++)
            if (map.getKeys()[i] == key) return map.getValues()[i];
        return null;
    }

    @Test
    public void sortedArrayMapGrowsOverwritesAndRemoves() {
        // A starting size of 2 with 40 keys makes the map grow several times.
        SortedArrayMap<Object, Integer> map = new SortedArrayMap<>(2);
        List<Object> keys = keys(40);
        for (int i = 0; i < keys.size(); i++) map.put(keys.get(i), i);
        // Overwriting an existing key must leave the size at 40.
        map.put(keys.get(3), 300);
        assertEquals(40, map.getSize());
        // An equal but new string is a different key, so it is absent.
        assertFalse(map.containsKey(new String("key")));

        assertTrue(map.remove(keys.get(10)));
        // The second remove finds nothing and returns false.
        assertFalse(map.remove(keys.get(10)));
        assertNull(map.get(keys.get(10)));
        assertEquals(39, map.getSize());
        // After the removal, every other key must still map to its own value, including the
        // overwritten 300.
        for (int i = 0; i < keys.size(); i++)
            if (i != 10) assertEquals(i == 3 ? 300 : i, (int) map.get(keys.get(i)));
    }

    @Test
    public void sortedIntValueMapGrowsAndOverwrites() {
        SortedIntValueMap map = new SortedIntValueMap();
        List<Object> keys = keys(20);
        for (int i = 0; i < keys.size(); i++) map.put(keys.get(i), i);
        // Key 7 is overwritten; the size stays 20 and only that slot changes.
        map.put(keys.get(7), 700);
        assertEquals(20, map.getSize());
        for (int i = 0; i < keys.size(); i++)
            assertEquals(i == 7 ? 700 : i, (int) valueOf(map, keys.get(i)));
    }

    @Test
    public void valueScopeMapKeepsValueUntilLastScopeGoesAndGrows() {
        ValueScopeMap<String> map = new ValueScopeMap<>();
        List<Object> values = keys(120);
        // 120 distinct values, each with scope "a", so the map must grow.
        for (Object value : values) assertTrue(map.add(value, "a"));
        // add returns false for a value and scope pair already present, and true for a new scope
        // on the same value.
        assertFalse(map.add(values.get(0), "a"));
        assertTrue(map.add(values.get(0), "b"));
        assertFalse(map.contains(new String("key")));

        // Removing one of two scopes keeps the value; only removing the last scope drops it.
        assertTrue(map.remove(values.get(0), "a"));
        assertTrue(map.contains(values.get(0)));
        assertTrue(map.remove(values.get(0), "b"));
        assertFalse(map.contains(values.get(0)));
        assertFalse(map.remove(values.get(0), "b"));
        // The size counts values, not scopes: 120 values minus the one fully removed gives 119.
        assertEquals(119, map.getSize());

        // A new key added after a removal must not disturb the keys already stored.
        Object late = new String("key");
        map.add(late, "a");
        for (Object value : values.subList(1, 120)) assertTrue(map.contains(value));
        assertTrue(map.contains(late));

        map.clear();
        assertEquals(0, map.getSize());
        assertFalse(map.contains(late));
        // After clear the map is empty and accepts the same pair again as new.
        assertTrue(map.add(late, "a"));
    }

    /** Two objects whose identity hash is above the given one. */
    private static Object[] above(Object key) {
        List<Object> found = new ArrayList<>();
        while (found.size() < 2) {
            Object o = new Object();
            // Compared by identity hash only; the two found objects may share a hash with each
            // other.
            if (System.identityHashCode(o) > System.identityHashCode(key)) found.add(o);
        }
        return found.toArray();
    }

    /**
     * [a, b] makes the search land on a, so b is found by scanning right; adding two keys above
     * them makes it land on b, so a is found by scanning left.
     */
    @Test
    public void keysWithTheSameHashStayApart() {
        Object[] pair = sameHashPair();
        Object a = pair[0], b = pair[1];
        Object[] above = above(a);

        SortedArrayMap<Object, String> arrayMap = new SortedArrayMap<>(4);
        arrayMap.put(a, "a");
        arrayMap.put(b, "b");
        assertEquals("b", arrayMap.get(b));
        arrayMap.put(above[0], "x");
        arrayMap.put(above[1], "y");
        assertEquals("a", arrayMap.get(a));
        assertEquals(4, arrayMap.getSize());
        // Removing a must leave b, which has the same hash, in place.
        assertTrue(arrayMap.remove(a));
        assertEquals("b", arrayMap.get(b));

        SortedIntValueMap intMap = new SortedIntValueMap();
        intMap.put(a, 1);
        intMap.put(b, 2);
        // b is overwritten while it sits right of a; a is overwritten later, once the search lands
        // on b, so both scan directions of put are exercised.
        intMap.put(b, 20);
        intMap.put(above[0], 0);
        intMap.put(above[1], 0);
        intMap.put(a, 10);
        // Four entries show that neither overwrite added a duplicate.
        assertEquals(4, intMap.getSize());
        assertEquals(10, (int) valueOf(intMap, a));
        assertEquals(20, (int) valueOf(intMap, b));

        ValueScopeMap<String> scopeMap = new ValueScopeMap<>();
        scopeMap.add(a, "s");
        scopeMap.add(b, "s");
        assertTrue(scopeMap.contains(b));
        scopeMap.add(above[0], "s");
        scopeMap.add(above[1], "s");
        // Dropping a's only scope removes a but must leave b, which has the same hash, in the map.
        assertTrue(scopeMap.remove(a, "s"));
        assertFalse(scopeMap.contains(a));
        assertTrue(scopeMap.contains(b));
    }
}
