package sorted;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The scopes kept for one value of a ValueScopeMap. Like the map's keys, scopes are matched by
 * reference (==), not equals.
 */
public final class ScopeSet<T> {
    /**
     * Backed by an identity map, so equal but distinct scopes are both kept.
     */
    private final Set<T> scopes = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Returns false when the scope is already in the set.
     */
    public boolean add(T scope) {
        // Adding the same instance twice leaves the size unchanged.
        return scopes.add(scope);
    }

    /**
     * Returns false when the scope was not in the set.
     */
    public boolean remove(T scope) {
        return scopes.remove(scope);
    }

    public int size() {
        return scopes.size();
    }

    public void clear() {
        scopes.clear();
    }
}
