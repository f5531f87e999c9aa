/*
 * Answers lookups for one key stored at keysAndValues[0], with its value at keysAndValues[1].
 */
package app.model;

import java.util.Objects;

import javax.annotation.CheckForNull;

/**
 * A map with exactly one entry.
 */
public final class SingletonImmutableMap extends AbstractImmutableMap {

    /**
     * Kept as passed, not copied, so later changes to the array show through.
     */
    public final transient Object[] keysAndValues;

    @CheckForNull
    @Override
    public final Object get(@CheckForNull Object key) {
        // A null key, or one not equal to keysAndValues[0], gives null; a matching key whose value
        // is null throws NullPointerException.
        Object value = null;
        if (key != null && this.keysAndValues[0].equals(key)) {
            value = this.keysAndValues[1];
            Objects.requireNonNull(value);
        }
        if (value == null) {
            return null;
        } else {
            return value;
        }
    }

    public final int size() {
        return 1;
    }

    public SingletonImmutableMap(Object[] keysAndValues, int entryCount) {
        this.keysAndValues = keysAndValues;
    }
}
