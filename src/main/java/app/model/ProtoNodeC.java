package app.model;

/** Value that ProtoEncoderD writes. */
public final class ProtoNodeC {
}
