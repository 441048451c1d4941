package identity;

/**
 * Hash codes by object identity, which the identity-sorted maps order their keys by.
 */
public final class IdentityHashing {

    /**
     * Static helpers only; never instantiated.
     */
    private IdentityHashing() {
    }

    /**
     * Returns the identity hash code of the object, whatever its own hashCode does; 0 for null.
     */
    public static int hashOf(Object value) {
        // An overridden hashCode is never consulted, so equal but distinct objects may get
        // different codes.
        return System.identityHashCode(value);
    }
}
