/*
 * Serializes one message object to a byte array. encode looks up the ObjectEncoder registered for
 * the message's runtime class, wraps an in-memory stream in a writer that carries the encoder map,
 * the fallback map and the default encoder, and lets the found encoder write through that writer.
 */
package app.model;

import app.collect.DataWriter;
import encoding.Encoder;
import encoding.EncodingException;
import encoding.ObjectEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class MessageEncoder {
    public final int mode;
    public final Map encoders;
    public final Map fallbacks;
    public final ObjectEncoder defaultEncoder;

    public MessageEncoder(Map encoders, Map fallbacks, ObjectEncoder defaultEncoder, int mode) {
        this.mode = mode;
        // Both branches assign the same three fields, so mode only matters inside encode.
        switch(mode) {
            case 1:
                this.encoders = encoders;
                this.fallbacks = fallbacks;
                this.defaultEncoder = defaultEncoder;
                break;
            default:
                this.encoders = encoders;
                this.fallbacks = fallbacks;
                this.defaultEncoder = defaultEncoder;
        }
    }

    public final byte[] encode(Object message) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            Map encoderMap, fallbackMap;
            ObjectEncoder fallbackEncoder;
            Encoder encoder;
            switch (mode) {
                // Mode 0 writes through a StreamWriter; every other mode value takes the
                // DataWriter branch below.
                case 0:
                    fallbackMap = this.fallbacks;
                    fallbackEncoder = this.defaultEncoder;
                    StreamWriter streamWriter;
                    streamWriter = new StreamWriter(stream, encoderMap = this.encoders, fallbackMap, fallbackEncoder);
                    // The lookup uses the exact runtime class, so a subclass of a registered type
                    // finds no encoder, and a null message throws NullPointerException here.
                    encoder = (ObjectEncoder) encoderMap.get(message.getClass());
                    if (encoder == null) {
                        throw new EncodingException("No encoder for " + message.getClass());
                    }

                    encoder.encode(message, streamWriter);
                    break;
                default:
                    fallbackMap = this.fallbacks;
                    fallbackEncoder = this.defaultEncoder;
                    DataWriter dataWriter;
                    dataWriter = new DataWriter(stream, encoderMap = this.encoders, fallbackMap, fallbackEncoder);
                    encoder = (ObjectEncoder) encoderMap.get(message.getClass());
                    if (encoder == null) {
                        throw new EncodingException("No encoder for " + message.getClass());
                    }

                    encoder.encode(message, dataWriter);
                    break;
            }
        } catch (IOException e) {
            // On failure, whatever was written so far is returned.
        }

        // Returns a new copy of the buffered bytes, or an empty array if nothing was written.
        return stream.toByteArray();
    }
}
