/*
 * Holds just equals and hashCode overrides and is registered with ValueHolderN5Encoder.
 */
package app.collect;

public final class ValueHolderN5 {

  @Override
  public final boolean equals(Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
