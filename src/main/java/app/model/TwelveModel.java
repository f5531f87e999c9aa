package app.model;

/** Value that ProtoEncoderTwelve writes. */
public final class TwelveModel {
}
