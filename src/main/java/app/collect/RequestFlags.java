package app.collect;

/** Value that ProtoEncoderN3 writes. */
public final class RequestFlags {
}
