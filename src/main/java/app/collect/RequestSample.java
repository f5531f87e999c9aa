package app.collect;

/** Value that ProtoEncoderN1 writes. */
public final class RequestSample {
}
