package app.model;

/** Value that MessageEncoderA writes. */
public final class MessageA {
}
