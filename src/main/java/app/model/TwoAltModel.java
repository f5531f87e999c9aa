package app.model;

/** Value that ProtoEncoderTwoAlt writes. */
public final class TwoAltModel {
}
