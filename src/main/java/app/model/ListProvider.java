/*
 * Adds to MapWithViews a lookup that returns a List for a key.
 */
package app.model;

import java.util.List;

public interface ListProvider extends MapWithViews {
    List expand(Object key);
}
