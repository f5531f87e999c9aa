package app.collect;

/** Value that ProtoEncoderD2 writes. */
public final class ValueTypeY7 {
}
