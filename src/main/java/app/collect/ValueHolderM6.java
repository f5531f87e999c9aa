/*
 * Declares only equals and hashCode overrides, and EncoderRegistryConfig pairs it with
 * ValueHolderM6Encoder.
 */
package app.collect;

public final class ValueHolderM6 {

  @Override
  public final boolean equals(Object o) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
