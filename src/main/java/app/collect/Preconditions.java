package app.collect;

/** Value that ProtoEncoderN0 writes. */
public final class Preconditions {
}
