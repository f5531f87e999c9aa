package app.model;

/** Value that SettingsSnapshot holds. */
public final class SnapshotConfig {
}
