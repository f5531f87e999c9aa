package app.model;

/** Value that TraceEncoder writes. */
public final class TraceRecord {
}
