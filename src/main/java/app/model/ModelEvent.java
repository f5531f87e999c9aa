package app.model;

/** Value that NullEventEncoder writes. */
public final class ModelEvent {
}
