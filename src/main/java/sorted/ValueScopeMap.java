/*
 * An identity-keyed map from objects to ScopeSet buckets. Each key and its bucket stay in a fixed
 * slot, and a separate indexes array orders those slots. The first size entries of indexes are
 * slot numbers sorted by the IdentityHashing.hashOf of their keys, and the remaining entries are
 * free slots, so a search or insert moves only ints. When remove or clear empties a bucket, its
 * slot returns to the free list and its ScopeSet is kept for reuse.
 */
package sorted;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import identity.IdentityHashing;

import java.util.Arrays;

public final class ValueScopeMap<T> {
    /**
     * buckets, indexes and keys keep one shared length; keys[s] and buckets[s] belong to slot s.
     */
    private ScopeSet<T>[] buckets;
    private int[] indexes;
    private Object[] keys;
    private int size;

    public ValueScopeMap() {
        // Starts with 50 slots in identity order, so every slot is free and indexes[size] is
        // always the next one to use.
        int[] indexes = new int[50];
        {
            int i = 0;
            int upperBound = indexes.length;

            while (i < upperBound) {
                indexes[i] = i;
                i++;
            }
        }
        this.indexes = indexes;
        this.keys = new Object[50];
        this.buckets = new ScopeSet[50];
    }

    /**
     * Static entry points for the position search and the bucket lookup; a position is an index
     * into indexes, not a slot.
     */
    public static final int indexOf(ValueScopeMap map, Object value) {
        return map.findIndex(value);
    }

    public static final ScopeSet bucketAt(ValueScopeMap map, int index) {
        return map.bucketAtIndex(index);
    }

    // Binary search over keys ordered by identity hash; negative result encodes the insert position.
    private final int findIndex(Object key) {
        int low = 0;
        int high = this.size - 1;
        int hash = IdentityHashing.hashOf(key);
        while (true) {
            if (low <= high) {
                int mid = (low + high) >>> 1;
                Object midKey = getKeys()[getIndexes()[mid]];
                Intrinsics.checkNotNull(midKey);
                int cmp = IdentityHashing.hashOf(midKey) - hash;
                if (cmp >= 0) {
                    if (cmp <= 0) {
                        return key == midKey ? mid : findSameHashIndex(mid, key, hash);
                    }
                    high = mid - 1;
                } else {
                    low = mid + 1;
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
                Object item = getKeys()[getIndexes()[i]];
                Intrinsics.checkNotNull(item);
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
        int count = this.size;
        int j = index + 1;
        if (j < count) {
            while (true) {
                int next = j + 1;
                Object item = getKeys()[getIndexes()[j]];
                Intrinsics.checkNotNull(item);
                if (item == key) {
                    return j;
                }
                if (IdentityHashing.hashOf(item) != hash) {
                    // A miss to the right returns -(j + 1), meaning insert at position j, after
                    // the run of equal hashes.
                    return -next;
                }
                if (next >= count) {
                    break;
                }
                j = next;
            }
        }
        return -(this.size + 1);
    }

    private final ScopeSet<T> getOrCreateBucket(Object key) {
        int index;
        if (this.size > 0) {
            index = findIndex(key);
            if (index >= 0) {
                return bucketAtIndex(index);
            }
        } else {
            index = -1;
        }
        int insertIndex = -(index + 1);
        int slot = this.size;
        int[] currentIndexes = this.indexes;
        // While free slots remain, the next one is indexes[size]. Its key is set, and any ScopeSet
        // left there by remove or clear is reused.
        if (slot < currentIndexes.length) {
            int valueIndex = currentIndexes[slot];
            this.keys[valueIndex] = key;
            ScopeSet<T> scopeSet = this.buckets[valueIndex];
            if (scopeSet == null) {
                scopeSet = new ScopeSet<T>();
                getBuckets()[valueIndex] = scopeSet;
            }
            int currentSize = this.size;
            // Opens a gap at the insertion position; this overwrites indexes[size], which held the
            // slot just taken.
            if (insertIndex < currentSize) {
                int[] shiftedIndexes = this.indexes;
                ArraysKt.copyInto(shiftedIndexes, shiftedIndexes, insertIndex + 1, insertIndex, currentSize);
            }
            this.indexes[insertIndex] = valueIndex;
            this.size++;
            return scopeSet;
        }
        // All slots are in use, so size equals the old length and the new slot number is size
        // itself. For example, with 50 keys the arrays grow to 100 and the new key takes slot 50.
        int newIndexSize = currentIndexes.length * 2;
        Object[] grownBuckets = Arrays.copyOf(this.buckets, newIndexSize);
        Intrinsics.checkNotNullExpressionValue(grownBuckets, "java.util.Arrays.copyOf(this, newSize)");
        this.buckets = (ScopeSet[]) grownBuckets;
        ScopeSet<T> newScopeSet = new ScopeSet<T>();
        this.buckets[slot] = newScopeSet;
        Object[] grownKeys = Arrays.copyOf(this.keys, newIndexSize);
        Intrinsics.checkNotNullExpressionValue(grownKeys, "java.util.Arrays.copyOf(this, newSize)");
        this.keys = grownKeys;
        this.keys[slot] = key;

        int[] newIndexes = new int[newIndexSize];

        {
            // Positions size + 1 onward become the new free list in identity order; positions 0 to
            // size are filled by the copies below.
            int lowerBound = this.size + 1;
            if (lowerBound < newIndexSize) {
                int position = lowerBound;
                do {
                    int nextPosition = position + 1;
                    newIndexes[position] = position;
                    position = nextPosition;
                } while (position < newIndexSize);
            }
        }
        {
            int currentSize = this.size;
            // Sorted positions at and after the insertion point move up one, the new slot fills
            // the gap, and earlier positions are copied unchanged.
            if (insertIndex < currentSize) {
                ArraysKt.copyInto(this.indexes, newIndexes, insertIndex + 1, insertIndex, currentSize);
            }
            newIndexes[insertIndex] = slot;
            if (insertIndex > 0) {
                ArraysKt.copyInto(this.indexes, newIndexes, 0, 0, insertIndex);
            }
            this.indexes = newIndexes;
            this.size++;
        }
        return newScopeSet;
    }

    /**
     * Maps a sorted position to its bucket through indexes. For a position at or past size the
     * bucket may be null, and checkNotNull then throws.
     */
    private final ScopeSet<T> bucketAtIndex(int index) {
        ScopeSet<T> scopeSet = getBuckets()[getIndexes()[index]];
        Intrinsics.checkNotNull(scopeSet);
        return scopeSet;
    }

    public final boolean add(Object value, T scope) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(scope, "scope");
        // The key is recorded and its bucket created before the scope is added, and the result is
        // whatever the bucket's add reports.
        return getOrCreateBucket(value).add(scope);
    }

    public final void clear() {
        // Clears each ScopeSet in place instead of dropping it, restores identity order and nulls
        // every key, so later adds reuse the buckets.
        int i = 0;
        int length = this.buckets.length;
        if (length > 0) {
            do {
                int next = i + 1;
                ScopeSet<T> scopeSet = this.buckets[i];
                if (scopeSet != null) {
                    scopeSet.clear();
                }
                this.indexes[i] = i;
                this.keys[i] = null;
                i = next;
            } while (i < length);
        }
        this.size = 0;
    }

    public final boolean contains(Object element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return findIndex(element) >= 0;
    }

    public final ScopeSet<T>[] getBuckets() {
        return this.buckets;
    }

    public final int getSize() {
        return this.size;
    }

    public final int[] getIndexes() {
        return this.indexes;
    }

    public final Object[] getKeys() {
        return this.keys;
    }

    public final boolean remove(Object value, T scope) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(scope, "scope");
        int index = findIndex(value);
        if (index < 0) {
            return false;
        }
        int valueIndex = this.indexes[index];
        ScopeSet<T> scopeSet = this.buckets[valueIndex];
        if (scopeSet == null) {
            return false;
        }
        boolean removed = scopeSet.remove(scope);
        // The key leaves the map only once its bucket is empty.
        if (scopeSet.size() == 0) {
            int next = index + 1;
            int currentSize = this.size;
            if (next < currentSize) {
                int[] currentIndexes = this.indexes;
                // Closes the gap by moving later positions down one; nothing moves when the key
                // was last.
                ArraysKt.copyInto(currentIndexes, currentIndexes, index, next, currentSize);
            }
            // The freed slot becomes indexes[size - 1], the first free entry once size drops, so
            // the next insert takes it and reuses its ScopeSet.
            this.indexes[this.size - 1] = valueIndex;
            this.keys[valueIndex] = null;
            this.size--;
        }
        return removed;
    }

    /**
     * Sets the live count directly, without touching keys, buckets or the free list.
     */
    public final void setSize(int size) {
        this.size = size;
    }
}
