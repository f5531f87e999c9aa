package app.collect;

/** Value that ProtoEncoderD3 writes. */
public final class ValueTypeJ6 {
}
