/*
 * Builds a map from each binding's RemoteModel subclass to its loader. When two bindings share a
 * class, the one iterated later replaces the earlier.
 */
package app.model2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class c_2 {
    public final Map a = new HashMap<>();

    public c_2(Set<a_2> bindings) {
        for (a_2 binding : bindings) {
            this.a.put(binding.a, binding.b);
        }
    }

    public static class a_2 {

        public final Class a;

        public final ga.a_2 b;

        public <RemoteT extends RemoteModel> a_2(Class<RemoteT> localClass, ga.a_2<Object> loader) {
            this.a = localClass;
            this.b = loader;
        }

    }
}
