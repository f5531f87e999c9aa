/*
 * Read-only map whose single key and value sit in entries[0] and entries[1]. size always returns
 * 1, and get compares keys with equals.
 */
package app.collect;

import java.util.Objects;

import javax.annotation.CheckForNull;

/**
 * A {@link Map} with exactly one entry.
 */
public final class SingletonMap extends ImmutableMapBase {
  public final transient Object[] entries;

  public SingletonMap(final Object[] entries, int size) {
    this.entries = entries;
  }

  @Override
  public final int size() {
    return 1;
  }

  @Override
  @CheckForNull
  public final Object get(@CheckForNull Object key) {
    Object[] entries = this.entries;
    final Object v;
    // A null key, or one not equal to entries[0], returns null. For entries {"x", 5}, get("x")
    // returns 5. A null stored key or matched value throws NullPointerException.
    if (key != null) {
      Object k = entries[0];
      Objects.requireNonNull(k);
      if (k.equals(key)) {
        v = entries[1];
        Objects.requireNonNull(v);
      } else {
        v = null;
      }
    } else {
      v = null;
    }
    return v == null ? null : v;
  }
}
