/*
 * Satisfies SessionRecorder while storing nothing. Every record call drops its arguments, and
 * getSessionWriter returns one shared empty writer. The query methods give fixed answers for any
 * session id.
 */
package app.crashlytics;

/**
 * A no-op implementation of {@link SessionRecorder}.
 */
public final class NoOpSessionRecorder implements SessionRecorder {

    /**
     * A single stateless writer shared by every session, so no per-session object is created.
     */
    public static final SessionWriter noOpWriter = new NoOpSessionWriter();

    public static final class NoOpSessionWriter implements SessionWriter {
    }

    @Override
    public SessionWriter getSessionWriter(String sessionId) {
        return noOpWriter;
    }

    @Override
    public boolean isSessionEnabled(String ignoredSessionId) {
        // Every session reports as enabled, so callers go on to make record calls, which are then
        // dropped.
        return true;
    }

    @Override
    public void recordSessionEvent(
            String ignoredSessionId,
            int ignoredEventDepth,
            String ignoredEventName,
            int ignoredMaxLoggedExceptionCount,
            long ignoredExecutionTimeNanos,
            long ignoredTimestamp,
            boolean ignoredIsFatal,
            int ignoredSessionLength,
            String ignoredSessionId2,
            String ignoredReason) {
        // No-op
    }

    @Override
    public void recordAppData(
            String ignoredSessionId,
            String ignoredAppName,
            String ignoredRollbackId,
            String ignoredVersionCode,
            String ignoredVersionName,
            int ignoredAppCode,
            String ignoredPackageName) {
        // No-op
    }

    @Override
    public void recordSessionTime(String ignoredSessionId,
                                  String ignoredOS,
                                  long ignoredTimestamp) {
        // No-op
    }

    @Override
    public void recordSessionInfo(String ignoredSessionId,
                                  String ignoredGenerator,
                                  String ignoredIdentifier,
                                  boolean ignoredIsCrashlyticsCollectionEnabled) {
        // No-op
    }

    @Override
    public boolean isSessionSent(String ignoredSessionId) {
        // Every session reports as already sent, whatever the id.
        return true;
    }

    @Override
    public boolean isSessionFatal(String ignoredSessionId) {
        // No session is ever reported as fatal.
        return false;
    }
}
