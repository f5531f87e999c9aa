package app.model;

/** Value that ProtoEncoderC writes. */
public final class ProtoNodeB {
}
