/*
 * Builds a new mutable HashMap holding one key-value pair; singletonMap and create both delegate
 * to of, so each call returns a separate map.
 */
package app.http;

import java.util.HashMap;

public final class SingleEntryMap {
    public static HashMap<String, String> of(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> singletonMap(String key, String value) {
        return of(key, value);
    }

    public static HashMap<String, String> create(String key, String value) {
        return of(key, value);
    }
}
