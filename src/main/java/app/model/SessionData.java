package app.model;

/** Value that SessionEncoder writes. */
public final class SessionData {
}
