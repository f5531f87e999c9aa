/*
 * Shared global map from a name to a Resolver that derives a string from an instance's info.
 */
package agconnect.core;

import java.util.HashMap;
import java.util.Map;

public final class Registry {
    public static final Map<String, Resolver> RESOLVERS = new HashMap<>();

    public interface Resolver {
        String resolve(InstanceInfo instanceInfo);
    }
}
