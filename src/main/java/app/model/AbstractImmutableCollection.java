package app.model;

/** Value that ScheduleEncoder writes. */
public final class AbstractImmutableCollection {
}
