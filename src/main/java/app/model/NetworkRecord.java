package app.model;

/** Value that FieldEncoderF writes. */
public final class NetworkRecord {
}
