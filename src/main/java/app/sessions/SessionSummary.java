package app.sessions;

/** What is stored of one session. */
public final class SessionSummary {
}
