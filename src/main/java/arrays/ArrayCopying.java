package arrays;

/**
 * Copies a range of one array into another (or the same) array; overlapping ranges are copied as
 * if through a temporary copy, as System.arraycopy does.
 */
public final class ArrayCopying {

    private ArrayCopying() {
    }

    /**
     * Copies source[startIndex, endIndex) to destination starting at destinationOffset.
     */
    public static void copyObjects(Object[] source, Object[] destination, int destinationOffset,
                                   int startIndex, int endIndex) {
        copy(source, destination, destinationOffset, startIndex, endIndex, 0);
    }

    /**
     * Like copyObjects, but a set bit of the mask replaces an argument by its default: 2 makes
     * destinationOffset 0 and 4 makes startIndex 0. The marker is unused.
     */
    public static void copyObjectsWithDefaults(Object[] source, Object[] destination,
                                               int destinationOffset, int startIndex, int endIndex,
                                               int mask, Object marker) {
        copy(source, destination, destinationOffset, startIndex, endIndex, mask);
    }

    /**
     * Copies source[startIndex, endIndex) to destination starting at destinationOffset.
     */
    public static void copyInts(int[] source, int[] destination, int destinationOffset,
                                int startIndex, int endIndex) {
        copy(source, destination, destinationOffset, startIndex, endIndex, 0);
    }

    /**
     * Like copyInts, with the same mask bits as copyObjectsWithDefaults.
     */
    public static void copyIntsWithDefaults(int[] source, int[] destination,
                                            int destinationOffset, int startIndex, int endIndex,
                                            int mask, Object marker) {
        copy(source, destination, destinationOffset, startIndex, endIndex, mask);
    }

    private static void copy(Object source, Object destination, int destinationOffset, int startIndex,
                             int endIndex, int mask) {
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
