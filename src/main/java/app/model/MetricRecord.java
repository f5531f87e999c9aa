package app.model;

/** Value that MetricEncoder writes. */
public final class MetricRecord {
}
