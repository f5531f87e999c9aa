package app.model;

/** Value that MessageEncoderG writes. */
public final class MessageG {
}
