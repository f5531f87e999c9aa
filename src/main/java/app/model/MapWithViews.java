/*
 * Contract for multimap-like types: an entry membership test plus map and key-set views.
 */
package app.model;

import java.util.Map;
import java.util.Set;

public interface MapWithViews {
    boolean containsEntry(Object obj, Object obj2);

    Map asMap();

    Set keySet();
}
