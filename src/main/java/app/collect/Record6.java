package app.collect;

/** Value that QuaternaryEncoder writes. */
public final class Record6 {
}
