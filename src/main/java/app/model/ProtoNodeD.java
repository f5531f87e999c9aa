package app.model;

/** Value that ProtoEncoderE writes. */
public final class ProtoNodeD {
}
