/*
 * A map that keeps keys in parallel arrays sorted by IdentityHashing.hashOf and matches keys by
 * reference, not by equals. Each lookup binary-searches the hash order, then findSameHashIndex
 * walks the run of keys sharing that hash. A negative result encodes where a missing key belongs:
 * put uses it to insert in place, and remove shifts entries down. Only the first size slots are
 * live, and the getters expose the backing arrays directly.
 */
package sorted;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import identity.IdentityHashing;

public final class SortedArrayMap<Key, Value> {
    /**
     * Slots 0 to size - 1 hold keys in ascending identity-hash order; later slots are null.
     */
    private Object[] keys;
    /**
     * values[i] belongs to keys[i], and both arrays keep the same length.
     */
    private Object[] values;
    private int size;

    public SortedArrayMap(int initSize) {
        this.keys = new Object[initSize];
        this.values = new Object[initSize];
    }

    // Falls back to a capacity of 16 when bit 0 of the mask is set.
    public SortedArrayMap(int initSize, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 16 : initSize);
    }

    /**
     * For an absent key this returns -(p + 1), where p is the insertion point. With size 0, right
     * starts at -1, the loop is skipped, and -1 means insert at 0.
     */
    private final int findIndex(Object key) {
        int hash = IdentityHashing.hashOf(key);
        int left = 0;
        int right = size - 1;

        while (left <= right) {
            int mid = (left + right) >>> 1; // Fast unsigned division by 2

            Object midKey = keys[mid];
            int cmp = IdentityHashing.hashOf(midKey) - hash;

            if (cmp < 0) left = mid + 1;
            else if (cmp > 0) right = mid - 1;
            else {
                return key == midKey
                        ? mid
                        : findSameHashIndex(mid, key, hash);
            }
        }

        return -(left + 1);
    }

    /**
     * Keys with equal hashes sit next to each other, so each scan stops at the first different
     * hash. A miss found on the right returns -(j + 1), which places the key at j just after the
     * run; running off the end places it at size.
     */
    private final int findSameHashIndex(int index, Object key, int hash) {
        {
            int i = index - 1;
            while (i >= 0) {
                int next = i - 1;
                Object item = keys[i];
                if (item == key) {
                    return i;
                } else if (IdentityHashing.hashOf(item) != hash) {
                    break;
                }
                i = next;
            }
        }

        {
            int i = index + 1;
            while (i < size) {
                int next = i + 1;
                Object item = keys[i];
                if (item == key) {
                    return i;
                } else if (IdentityHashing.hashOf(item) != hash) {
                    return -next;
                }
                i = next;
            }
        }

        return -(size + 1);
    }

    public final boolean containsKey(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return findIndex(key) >= 0;
    }

    public final Value get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");

        int index = findIndex(key);
        return index >= 0
                ? (Value) values[index]
                : null;
    }

    public final Object[] getKeys() {
        return this.keys;
    }

    public final int getSize() {
        return this.size;
    }

    public final Object[] getValues() {
        return this.values;
    }

    public final boolean isNotEmpty() {
        return this.size > 0;
    }

    public final boolean remove(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");

        int index = findIndex(key);
        if (index >= 0) {
            Object[] currentKeys = keys;
            Object[] currentValues = values;

            // Moves entries index + 1 to size - 1 one slot left, overwriting the removed entry.
            ArraysKt.copyInto(currentKeys, currentKeys, index, index + 1, size);

            ArraysKt.copyInto(currentValues, currentValues, index, index + 1, size);

            // Clears the now-duplicated last slot so the arrays keep no reference to the moved
            // entry.
            currentKeys[size - 1] = null;
            currentValues[size - 1] = null;

            size--;

            return true;
        }

        return false;
    }

    public final void put(Key key, Value value) {
        Intrinsics.checkNotNullParameter(key, "key");

        int index = findIndex(key);
        if (index >= 0) {
            values[index] = value;
            return;
        }

        // Decodes the insertion point; for example, a result of -3 means position 2.
        index = -(index + 1);
        int currentSize = size;
        {
            boolean resize = currentSize == keys.length;

            int newSize;
            Object[] newArray;

            Object[] currentKeys = keys;
            // A full array doubles, e.g. a capacity of 4 holding 4 keys becomes 8.
            newSize = resize ? currentSize * 2 : currentSize;
            newArray = resize ? new Object[newSize] : currentKeys;

            // Shifts the tail right by one first. Only when a new array was made is the head
            // copied as well; when working in place, the head is already where it belongs.
            ArraysKt.copyInto(currentKeys, newArray, index + 1, index, currentSize);

            if (resize) {
                ArraysKt.copyInto(currentKeys, newArray, 0, 0, index);
            }

            newArray[index] = key;

            keys = newArray;
        }

        {
            boolean resize = currentSize == values.length;

            int newSize;
            Object[] newArray;

            Object[] currentValues = values;
            newSize = resize ? currentSize * 2 : currentSize;
            newArray = resize ? new Object[newSize] : currentValues;

            ArraysKt.copyInto(currentValues, newArray, index + 1, index, currentSize);

            if (resize) {
                ArraysKt.copyInto(currentValues, newArray, 0, 0, index);
            }

            newArray[index] = value;

            values = newArray;
        }

        size++;
    }
}
