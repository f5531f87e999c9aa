package app.model;

/** Value that ProtoEncoderA writes. */
public final class ProtoNodeA {
}
