package app.model;

/** Value that SegmentEncoder writes. */
public final class SegmentRecord {
}
