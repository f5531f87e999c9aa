/*
 * Fluent contract for writing single boolean or string values, each returning a context for
 * chaining.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext encodeBoolean(boolean value) throws IOException;

    ValueEncoderContext encodeString(String value) throws IOException;
}
