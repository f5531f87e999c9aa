/*
 * Final class that overrides equals and hashCode from Object.
 */
package app.collect;

public final class IdentityKey2 {
  @Override
  public final boolean equals(final Object o) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
