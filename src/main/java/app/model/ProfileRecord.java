package app.model;

/** Value that ProfileEncoder writes. */
public final class ProfileRecord {
}
