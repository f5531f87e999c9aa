/*
 * Singleton encoder that writes a Map.Entry onto the ObjectEncoder2 given as the second argument
 * as two object properties: the key under EncodingFields.MAP_KEY_FIELD and the value under
 * MAP_VALUE_FIELD.
 */
package app.model;

import encoding.ObjectEncoder2;
import encoding.ObjectEncoder;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        writer.addObjectProperty(EncodingFields.MAP_KEY_FIELD, entry.getKey());
        writer.addObjectProperty(EncodingFields.MAP_VALUE_FIELD, entry.getValue());
    }
}
