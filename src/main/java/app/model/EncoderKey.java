/*
 * Key type whose equals and hashCode each throw NullPointerException whenever they are called.
 */
package app.model;

public final class EncoderKey {
  @Override
  public final boolean equals(Object o) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
