package app.collect;

/** Value that ProtoEncoderM2 writes. */
public final class EmptyMarker5 {
}
