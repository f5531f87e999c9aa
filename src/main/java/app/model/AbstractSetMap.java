/*
 * Base for multimap-style types behind MapWithViews: equals, hashCode and toString all route
 * through the asMap() view, while asMap() and keySet() build their views once and cache them in
 * transient fields. Both builders cast this to MultimapDelegate and give the new view that
 * delegate plus its map field, so concrete subclasses must be MultimapDelegate instances.
 */
package app.model;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class AbstractSetMap implements MapWithViews {
    @CheckForNull
    public transient Set keySet;
    @CheckForNull
    public transient Map asMap;

    @Override // java.lang.Object
    public final boolean equals(@CheckForNull Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality depends only on the asMap views, so two different MapWithViews classes with
        // equal views compare equal.
        if (obj instanceof MapWithViews) {
            return asMap().equals(((MapWithViews) obj).asMap());
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Derived from the same view as equals, so equal objects get equal hashes.
        return asMap().hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints the map field of the asMap view, which the cast requires to be a MultimapStore,
        // as asMap() builds it.
        return ((MultimapStore) asMap()).map.toString();
    }

    @Override // app.model.MapWithViews
    public final Map asMap() {
        Map map = this.asMap;
        if (map == null) {
            MultimapDelegate multimapDelegate = (MultimapDelegate) this;
            MultimapStore multimapStore = new MultimapStore(multimapDelegate, multimapDelegate.map);
            this.asMap = multimapStore;
            return multimapStore;
        }
        return map;
    }

    @Override // app.model.MapWithViews
    public final Set keySet() {
        Set set = this.keySet;
        if (set == null) {
            MultimapDelegate multimapDelegate = (MultimapDelegate) this;
            MultimapKeySet multimapKeySet = new MultimapKeySet(multimapDelegate, multimapDelegate.map);
            this.keySet = multimapKeySet;
            return multimapKeySet;
        }
        return set;
    }
}
