package app.model;

/** Value that ProtoEncoderOne writes. */
public final class ClientMetricsRecord {
}
