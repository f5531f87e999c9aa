package app.model;

/** Value that ProtoEncoderOne2 writes. */
public final class OneModel {
}
