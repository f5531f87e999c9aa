package app.model;

/** Value that ErrorEncoder writes. */
public final class ErrorData {
}
