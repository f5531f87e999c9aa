package app.model;

/** Value that ProtoEncoderThree writes. */
public final class MetricsRecord {
}
