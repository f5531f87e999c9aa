/*
 * Read-only Map base whose views are built on demand over the keysAndValues array of
 * SingletonImmutableMap and cached in transient fields after the first build. The view builders,
 * isEmpty and toString cast this to SingletonImmutableMap, so any other subclass gets
 * ClassCastException there. equals, hashCode and toString all work through entrySet(), containsKey
 * through the abstract get, and containsValue through values(). Every mutator throws
 * UnsupportedOperationException.
 */
package app.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class AbstractImmutableMap implements Map, Serializable {
    /**
     * The three caches are transient, so a deserialized map starts with all of them null and
     * rebuilds each view on its next request.
     */
    @CheckForNull public transient ImmutableSetBase entrySetCache;
    @CheckForNull public transient ImmutableSetBase keySetCache;
    @CheckForNull public transient CopyableCollection valuesCache;

    @Override
    public final CopyableCollection values() {
        CopyableCollection result = this.valuesCache;
        if (result == null) {
            // Same array as the keySet view, but passes 1 where keySet passes 0 as the second
            // argument.
            this.valuesCache = result
                    = new ImmutableArrayList(((SingletonImmutableMap) this).keysAndValues, 1, 1);
        }
        return result;
    }

    @Override
    public final ImmutableSetBase entrySet() {
        ImmutableSetBase result = this.entrySetCache;
        if (result == null) {
            // asList on the returned set casts it to EntrySetView, so this view must stay of that
            // type.
            this.entrySetCache = result
                    = new EntrySetView((SingletonImmutableMap) this,
                    ((SingletonImmutableMap) this).keysAndValues, 1);
        }
        return result;
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    @CheckForNull
    public abstract Object get(@CheckForNull Object key);

    @Override
    public final boolean isEmpty() {
        return ((SingletonImmutableMap) this).size() == 0;
    }

    @Override
    public final boolean containsKey(@CheckForNull Object key) {
        // A key whose get returns null counts as absent, so presence is decided entirely by the
        // subclass lookup.
        return this.get(key) != null;
    }

    @Override
    public final boolean containsValue(@CheckForNull Object value) {
        return this.values().contains(value);
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (this == object) {
            return true;
        } else {
            // Any Map, not only this type, is compared by entry sets; null or a non-Map gives
            // false.
            return object instanceof Map?this.entrySet().equals(((Map) object).entrySet()):false;
        }
    }

    @CheckForNull
    @Override public final Object getOrDefault(@CheckForNull Object key, @CheckForNull Object defaultValue) {
        Object v = this.get(key);
        // Also returns defaultValue when get yields null, so a null result and a missing key look
        // the same.
        return v != null?v:defaultValue;
    }

    @Override
    public final int hashCode() {
        return ThrowableUtils.setHashCode(this.entrySet());
    }

    @Override
    public final Set keySet() {
        ImmutableSetBase result = this.keySetCache;
        if (result == null) {
            this.keySetCache = result = new ImmutableEntrySet(
                    (SingletonImmutableMap)this, new ImmutableArrayList(
                    ((SingletonImmutableMap) this).keysAndValues, 0, 1));
        }
        return result;
    }

    @CheckForNull
    @Override
    @Deprecated
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @CheckForNull
    @Override
    @Deprecated
    public final Object remove(@CheckForNull Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((SingletonImmutableMap) this).size();
        ThrowableUtils.checkNonNegative(size, "size");
        StringBuilder sbuf
                = new StringBuilder((int) Math.min(((long) size) * 8L, 1073741824L));
        sbuf.append('{');
        boolean first = true;
        Iterator iterator = this.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // The separator goes before every entry but the first, so two entries print as {a=1,
            // b=2} and an empty map as {}.
            if(!first) {
                sbuf.append(", ");
            }
            first = false;
            sbuf.append(entry.getKey());
            sbuf.append('=');
            sbuf.append(entry.getValue());
        }
        return sbuf.append('}').toString();
    }
}
