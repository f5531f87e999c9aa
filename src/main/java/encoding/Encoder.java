/*
 * Base of ObjectEncoder and ValueEncoder, which fix the context type; encode may throw IOException
 * while writing.
 */
package encoding;

import java.io.IOException;

/** Writes a value of type V into a context of type C. */
public interface Encoder<V, C> {
    void encode(V value, C context) throws IOException;
}
