/*
 * Holds three components copied from a TextStyler's fields a, b and c, cast to FirstComponent,
 * SecondComponent and CacheConfig.
 */
package app.collect;

import app.util.TextStyler;

public final class ComponentTriple {
  public final FirstComponent first;
  public final SecondComponent second;
  public final CacheConfig third;

  public ComponentTriple(final TextStyler b) {
    this.first = (FirstComponent) b.a;
    this.second = (SecondComponent) b.b;
    this.third = (CacheConfig) b.c;
  }
}
