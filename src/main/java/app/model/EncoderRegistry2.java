/*
 * Collects per-class encoders: register maps a Class to an ObjectEncoder and returns this so calls
 * chain.
 */
package app.model;

import config.EncoderConfig;
import encoding.ObjectEncoder;
import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistry2 implements EncoderConfig {
    public static final int DEFAULT_FLAGS = 0;

    public final Map encoders = new HashMap<>();
    public final Map pendingRemovals = new HashMap<>();
    public final ObjectEncoder fallbackEncoder = UnknownTypeEncoder.INSTANCE;

    @Override
    public final EncoderConfig register(Class type, ObjectEncoder encoder) {
        this.encoders.put(type, encoder);
        // Registering a class also clears any pending removal of it, so the latest call decides.
        this.pendingRemovals.remove(type);
        return this;
    }
}
