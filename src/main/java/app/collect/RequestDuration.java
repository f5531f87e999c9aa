package app.collect;

/** Value that ProtoEncoderN2 writes. */
public final class RequestDuration {
}
