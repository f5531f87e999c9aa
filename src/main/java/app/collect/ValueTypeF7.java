package app.collect;

/** Value that ProtoEncoderD4 writes. */
public final class ValueTypeF7 {
}
