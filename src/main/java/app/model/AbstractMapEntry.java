/*
 * Skeletal Map.Entry whose subclasses supply only getKey and getValue; equals, hashCode and
 * toString are final here and are built from those two calls, so an instance compares equal to any
 * other Map.Entry holding an equal key and value.
 */
package app.model;

import java.util.Objects;
import java.util.Map;

import javax.annotation.CheckForNull;

public abstract class AbstractMapEntry implements Map.Entry {
    @Override // java.util.Map.Entry
    public abstract Object getKey();

    @Override // java.util.Map.Entry
    public abstract Object getValue();

    @Override // java.lang.Object
    public final boolean equals(@CheckForNull Object obj) {
        // Any Map.Entry qualifies, not only subclasses, and both parts go through Objects.equals,
        // so a null key or value matches only null.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            return Objects.equals(getKey(), entry.getKey()) && Objects.equals(getValue(), entry.getValue());
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object key = getKey();
        Object value = getValue();
        int i = 0;
        // A null key or value counts as 0 and the two halves are XORed, e.g. key hash 5 and value
        // hash 3 give 5 ^ 3 = 6.
        int hashCode = key == null ? 0 : key.hashCode();
        if (value != null) {
            i = value.hashCode();
        }
        return hashCode ^ i;
    }

    @Override // java.lang.Object
    public final String toString() {
        String valueOf = String.valueOf(getKey());
        String valueOf2 = String.valueOf(getValue());
        // Sized exactly for key, '=' and value, e.g. "a" and "bc" give 1 + 1 + 2 = 4; null parts
        // print as "null".
        StringBuilder sb = new StringBuilder(valueOf.length() + 1 + valueOf2.length());
        return sb.append(valueOf).append("=").append(valueOf2).toString();
    }
}
