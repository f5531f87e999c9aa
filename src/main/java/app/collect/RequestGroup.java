package app.collect;

/** Value that ProtoEncoderM1 writes. */
public final class RequestGroup {
}
