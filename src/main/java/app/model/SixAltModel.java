package app.model;

/** Value that ProtoEncoderSixAlt writes. */
public final class SixAltModel {
}
