package app.events;

/** The stored state of one event. */
public final class EventState {
}
