/*
 * An identity-keyed map from objects to primitive ints, held as a keys array and a parallel int
 * array sorted by IdentityHashing.hashOf. put binary-searches for the key and overwrites the value
 * on a hit. Otherwise it shifts the tail to open a slot, doubling both arrays when full. setSize
 * and the raw getters let outside code read the live range or shorten it directly.
 */
package sorted;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import identity.IdentityHashing;

public final class SortedIntValueMap {
    /**
     * Both arrays start at capacity 4 and keep one shared length, because put doubles them
     * together.
     */
    private Object[] keys = new Object[4];
    private int[] values = new int[4];
    private int size;

    // Binary search over keys ordered by identity hash; negative result encodes the insert position.
    private final int findIndex(Object key) {
        int low = 0;
        int high = size - 1;
        int hash = IdentityHashing.hashOf(key);
        while (true) {
            if (low <= high) {
                int mid = (low + high) >>> 1;
                Object midVal = keys[mid];
                int cmp = IdentityHashing.hashOf(midVal) - hash;
                if (cmp < 0) {
                    low = mid + 1;
                } else {
                    if (cmp > 0) {
                        high = mid - 1;
                    } else {
                        return (key == midVal) ? mid : findSameHashIndex(mid, key, hash);
                    }
                }
            } else {
                return -(low + 1);
            }
        }
    }

    // Scans neighbours that share the same identity hash for the exact key.
    private final int findSameHashIndex(int index, Object key, int hash) {
        int i = index - 1;
        if (i >= 0) {
            while (true) {
                int previous = i - 1;
                Object item = keys[i];
                if (item == key) {
                    return i;
                }
                if (IdentityHashing.hashOf(item) != hash) {
                    break;
                }
                if (previous < 0) {
                    break;
                }
                i = previous;
            }
        }
        int count = size;
        int j = index + 1;
        if (j < count) {
            while (true) {
                int next = j + 1;
                Object item = keys[j];
                if (item == key) {
                    return j;
                }
                if (IdentityHashing.hashOf(item) != hash) {
                    // Returning -(j + 1) puts a new key at j, right after the run of equal hashes.
                    return -next;
                }
                if (next >= count) {
                    break;
                }
                j = next;
            }
        }
        // No gap was found on the right, so the new key goes at the end, at position size.
        return -(size + 1);
    }

    public final void put(Object key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        int index = -1;
        // On an empty map the search is skipped, and index -1 decodes to insertion point 0.
        if (size > 0) {
            index = findIndex(key);
            if (index >= 0) {
                values[index] = value;
                return;
            }
        }
        int insert = -(index + 1);
        int oldSize = size;
        Object[] oldKeys = keys;
        // Example: inserting at 1 into a full map of 4 makes arrays of 8, copies old entries 1..3
        // to 2..4 and entry 0 to 0, which leaves slot 1 for the new key.
        if (oldSize == oldKeys.length) {
            Object[] newKeys = new Object[oldKeys.length * 2];
            int[] newValues = new int[oldKeys.length * 2];
            int shifted = insert + 1;
            ArraysKt.copyInto(oldKeys, newKeys, shifted, insert, oldSize);
            ArraysKt.copyInto(values, newValues, shifted, insert, size);
            ArraysKt.copyInto(keys, newKeys, 0, 0, insert);
            ArraysKt.copyInto(values, newValues, 0, 0, insert);
            keys = newKeys;
            values = newValues;
        } else {
            int shifted = insert + 1;
            // In place, the tail moves right by one; copyInto handles the overlapping ranges.
            ArraysKt.copyInto(oldKeys, oldKeys, shifted, insert, oldSize);
            int[] currentValues = values;
            ArraysKt.copyInto(currentValues, currentValues, shifted, insert, size);
        }
        keys[insert] = key;
        values[insert] = value;
        size++;
    }

    public final Object[] getKeys() {
        return this.keys;
    }

    public final int getSize() {
        return this.size;
    }

    public final int[] getValues() {
        return this.values;
    }

    /**
     * Changes the live count only; slots past the new size keep their keys and values.
     */
    public final void setSize(int size) {
        this.size = size;
    }
}
