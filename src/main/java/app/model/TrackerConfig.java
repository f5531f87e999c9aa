package app.model;

/** Value that TrackerSettings holds. */
public final class TrackerConfig {
}
