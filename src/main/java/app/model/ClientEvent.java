package app.model;

/** Value that FieldEncoderC writes. */
public final class ClientEvent {
}
