package app.crashlytics;

/** Holds the crash reporter's settings; the settings tasks are built with it. */
public final class SettingsController {
}
