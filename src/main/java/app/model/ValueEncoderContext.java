/*
 * Context that accepts at most one value: the first encodeString or encodeBoolean call writes it
 * to the StreamWriter under fieldName with the nullable flag, and any later call of either throws
 * EncodingException. fieldName and nullable are public and are read at write time, so they have to
 * be set first.
 */
package app.model;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import java.io.IOException;

public final class ValueEncoderContext implements encoding.ValueEncoderContext {
    public boolean valueWritten = false;
    public final StreamWriter delegate;
    public FieldDescriptor fieldName;
    public boolean nullable = false;

    public ValueEncoderContext(StreamWriter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final encoding.ValueEncoderContext encodeString(String value) throws IOException {
        if (!this.valueWritten) {
            // The flag is set before writing, so a write that throws still leaves the context
            // spent.
            this.valueWritten = true;
            this.delegate.writeString(this.fieldName, value, this.nullable);
            return this;
        } else {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
    }

    @Override
    public final encoding.ValueEncoderContext encodeBoolean(boolean value) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            // Booleans reach the delegate as 1 or 0.
            this.delegate.writeBoolean(this.fieldName, value?1:0, this.nullable);
            return this;
        } else {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
    }
}
