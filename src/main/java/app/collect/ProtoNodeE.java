package app.collect;

/** Value that ProtoEncoderL4 writes. */
public final class ProtoNodeE {
}
