package encoding;

/** Encodes an object field by field into an ObjectEncoder2 context. */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoder2> {
}
