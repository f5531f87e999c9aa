package app.model;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements aa.e_2 {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        aa.f_2 writer = (aa.f_2) obj2;
        // The key is written before the value, each under its own field.
        writer.h(EncodingFields.MAP_KEY_FIELD, entry.getKey());
        writer.h(EncodingFields.MAP_VALUE_FIELD, entry.getValue());
    }
}
