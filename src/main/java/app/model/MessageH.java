package app.model;

/** Value that MessageEncoderH writes. */
public final class MessageH {
}
