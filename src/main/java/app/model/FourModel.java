package app.model;

/** Value that ProtoEncoderFour2 writes. */
public final class FourModel {
}
