package app.collect;

/** Value that SecondaryEncoder writes. */
public final class AbstractMapEntry {
}
