package app.collect;

/** Value that ProtoEncoderD1 writes. */
public final class ValueTypeN4 {
}
