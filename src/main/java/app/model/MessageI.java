package app.model;

/** Value that MessageEncoderI writes. */
public final class MessageI {
}
