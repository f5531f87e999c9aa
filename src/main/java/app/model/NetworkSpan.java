package app.model;

/** Value that FieldEncoderE writes. */
public final class NetworkSpan {
}
