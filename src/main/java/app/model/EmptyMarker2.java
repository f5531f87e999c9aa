package app.model;

/** Value that ProtoEncoderB writes. */
public final class EmptyMarker2 {
}
