package app.collect;

/** Value that QuinaryEncoder writes. */
public final class Record8 {
}
