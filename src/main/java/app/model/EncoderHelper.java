package app.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class EncoderHelper {
    // Only the null check and the new entry in target have a lasting effect.
    public static void putEncoder(ConfigRecord record, HashMap target, ConfigRecord value, HashMap source) {
        // The check comes before the put, so a null record leaves target unchanged. Every call
        // keys on ConfigRecord.class, so each call replaces the previous entry.
        Objects.requireNonNull(record);
        target.put(ConfigRecord.class, value);
        Collections.unmodifiableMap(new HashMap(source));
    }
}
