package app.crashlytics;

/** Records session data. */
public interface SessionRecorder {

    /**
     * Returns the {@link SessionWriter} for the given session.
     */
    SessionWriter getSessionWriter(String sessionId);

    /**
     * Returns {@code true} if the session with the given {@code sessionId} is enabled.
     */
    boolean isSessionEnabled(String sessionId);

    /**
     * Records a session event.
     */
    void recordSessionEvent(String sessionId,
                            int eventType,
                            String name,
                            int priority,
                            long duration,
                            long times,
                            boolean immediate,
                            int reportType,
                            String breadcrumb,
                            String value1);

    /**
     * Records the app data of a session.
     */
    void recordAppData(String sessionId,
                       String appIdentifier,
                       String appVersion,
                       String buildVersion,
                       String displayVersion,
                       int installSource,
                       String developmentPlatform);

    /**
     * Records the time of a session.
     */
    void recordSessionTime(String sessionId,
                           String sessionName,
                           long timeStarted);

    /**
     * Records the info of a session.
     */
    void recordSessionInfo(String sessionId,
                           String sessionName,
                           String majorVersion,
                           boolean isEnabled);

    /**
     * Returns {@code true} if the session with the given {@code sessionId} has been sent.
     */
    boolean isSessionSent(String sessionId);

    /**
     * Returns {@code true} if the session with the given {@code sessionId} is a fatal session.
     */
    boolean isSessionFatal(String sessionId);
}
