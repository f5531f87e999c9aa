package app.model;

/** Value that MessageEncoderD writes. */
public final class MessageD {
}
