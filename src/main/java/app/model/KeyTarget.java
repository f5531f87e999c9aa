package app.model;

/** Value that KeyTuple holds. */
public final class KeyTarget {
}
