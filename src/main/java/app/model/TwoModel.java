package app.model;

/** Value that ProtoEncoderTwo2 writes. */
public final class TwoModel {
}
