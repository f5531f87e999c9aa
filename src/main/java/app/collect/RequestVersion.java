package app.collect;

/** Value that ProtoEncoderM0 writes. */
public final class RequestVersion {
}
