package app.model;

/** Value that MessageEncoderC writes. */
public final class MessageC {
}
