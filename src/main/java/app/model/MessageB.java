package app.model;

/** Value that MessageEncoderB writes. */
public final class MessageB {
}
