package app.model;

import app.collect.ProtobufTag;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class EncoderHelper {
    // Only the null check and the new entry in target have a lasting effect.
    public static void putEncoder(ProtobufTag record, HashMap target, ProtobufTag value, HashMap source) {
        // The check comes before the put, so a null record leaves target unchanged. Every call
        // keys on ProtobufTag.class, so each call replaces the previous entry.
        Objects.requireNonNull(record);
        target.put(ProtobufTag.class, value);
        Collections.unmodifiableMap(new HashMap(source));
    }

    /** Unmodifiable copy of a field's annotation map, as a FieldDescriptor keeps it. */
    public static Map copyOf(Map properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }
}
