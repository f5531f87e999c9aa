/*
 * Immutable integer level compared by value: equals and hashCode use only value, so new Level(2)
 * equals LEVEL2 although it is a different object.
 */
package agconnect.core;

import java.util.Objects;

public final class Level {
    public static final Level LEVEL0 = new Level(0);
    public static final Level LEVEL1 = new Level(1);
    public static final Level LEVEL2 = new Level(2);
    public static final Level LEVEL3 = new Level(3);
    public static final Level LEVEL4 = new Level(4);
    public final int value;

    public Level(int i) {
        this.value = i;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.value == ((Level) o).value;
    }

    @Override
    public int hashCode() {
        // Objects.hash(2) hashes a one-element array, giving 31 + 2 = 33, so equal values always
        // share a hash.
        return Objects.hash(this.value);
    }
}
