package app.collect;

/** Value that ProtoEncoderM3 writes. */
public final class RequestTarget {
}
