package app.model;

/** Value that MessageEncoderF writes. */
public final class MessageF {
}
