package app.model;

/** Value that TrackEncoder writes. */
public final class TrackDetail {
}
