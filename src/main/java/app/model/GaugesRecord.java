package app.model;

/** Value that ProtoEncoderTwo writes. */
public final class GaugesRecord {
}
