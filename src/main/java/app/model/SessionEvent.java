package app.model;

/** Value that SessionEncoder2 writes. */
public final class SessionEvent {
}
