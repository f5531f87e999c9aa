/*
 * Declares a single size method returning an int.
 */
package app.collect;

public interface Sized {
  int size();
}
