package app.collect;

/** Value that ProtoEncoderO0 writes. */
public final class RequestLimits {
}
