package app.collect;

/** Value that ProtoEncoderL3 writes. */
public final class RequestSource {
}
