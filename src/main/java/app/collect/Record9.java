package app.collect;

/** Value that OctonaryEncoder writes. */
public final class Record9 {
}
