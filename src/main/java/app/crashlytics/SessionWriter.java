package app.crashlytics;

/** Writes one session's data; SessionRecorder hands one out per session. */
public interface SessionWriter {
}
