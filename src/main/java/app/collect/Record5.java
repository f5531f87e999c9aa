package app.collect;

/** Value that TertiaryEncoder writes. */
public final class Record5 {
}
