package app.collect;

/** Value that ProtoEncoderC1 writes. */
public final class ValueTypeF0 {
}
