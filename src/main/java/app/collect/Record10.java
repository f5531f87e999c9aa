package app.collect;

/** Value that SeptenaryEncoder writes. */
public final class Record10 {
}
