/*
 * Makes a GoogleMap over a java.lang.reflect.Proxy of the map's delegate interface, and the proxy
 * answers every call itself. A one-argument setX stores the value under X and a later getX reads
 * it back; addPolyline and addMarker return a new proxy of the returned delegate type, seeded from
 * the options. Every other call gives a default by return type, and hashCode and equals go by
 * identity.
 */
package testsupport;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * A GoogleMap for screens under test, where the map library's renderer (Play services) is not
 * there: what the screen draws is kept, so that the drawn shapes read back what was set on them.
 */
public final class RecordingMap {

    private RecordingMap() {
    }

    public static GoogleMap create() {
        // Each map gets its own property map, so two maps made here share nothing.
        return new GoogleMap(recorder(IGoogleMapDelegate.class, new HashMap<>()));
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, Map<String, Object> properties) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("addPolyline")) {
                Map<String, Object> shape = new HashMap<>();
                // Seeded from the options, so getPoints on the drawn polyline returns what the
                // screen passed in, before any setPoints.
                shape.put("Points", ((PolylineOptions) args[0]).getPoints());
                return recorder(method.getReturnType(), shape);
            }
            if (name.equals("addMarker")) {
                Map<String, Object> shape = new HashMap<>();
                shape.put("Position", ((MarkerOptions) args[0]).getPosition());
                return recorder(method.getReturnType(), shape);
            }
            // args is null for a method with no parameters, hence the check; setters taking two or
            // more arguments get the default answer below.
            if (name.startsWith("set") && args != null && args.length == 1) {
                properties.put(name.substring(3), args[0]);
                return null;
            }
            // Only keys set at least once answer here; getters of anything else fall through to
            // the default.
            if (name.startsWith("get") && properties.containsKey(name.substring(3))) {
                return properties.get(name.substring(3));
            }
            if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            if (name.equals("equals")) {
                return proxy == args[0];
            }
            Class<?> result = method.getReturnType();
            // false for boolean, 0 for other primitives, null for void and object types.
            return result == boolean.class ? false : result.isPrimitive() && result != void.class ? 0 : null;
        });
    }
}
