/*
 * Final class whose only members are its equals and hashCode overrides.
 */
package app.collect;

public final class ValueHolderL5 {

  @Override
  public final boolean equals(Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
