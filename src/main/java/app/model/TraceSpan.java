package app.model;

/** Value that FieldEncoderD writes. */
public final class TraceSpan {
}
