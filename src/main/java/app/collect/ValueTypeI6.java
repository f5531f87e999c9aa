package app.collect;

/** Value that ProtoEncoderC3 writes. */
public final class ValueTypeI6 {
}
