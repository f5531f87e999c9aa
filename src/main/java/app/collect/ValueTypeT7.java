package app.collect;

/** Value that ProtoEncoderC4 writes. */
public final class ValueTypeT7 {
}
