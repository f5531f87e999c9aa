package app.model;

/** Value that NetworkEncoder writes. */
public final class ImmutableListIterator {
}
