package app.model;

/** Value that DetailEncoder writes. */
public final class DetailRecord {
}
