package app.collect;

/** Value that NonaryEncoder writes. */
public final class Record12 {
}
