package checks;

/**
 * Marks a constructor that takes a mask of arguments to replace with their defaults, so its
 * signature does not clash with the plain one. It has no instances: callers pass null.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
