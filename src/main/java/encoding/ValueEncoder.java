package encoding;

/** Encodes a value as a whole into a ValueEncoderContext. */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
