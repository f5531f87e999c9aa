package app.model;

/** Value that MessageEncoderE writes. */
public final class MessageE {
}
