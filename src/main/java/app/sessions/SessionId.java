package app.sessions;

/** The identity of one stored session. */
public final class SessionId {
}
