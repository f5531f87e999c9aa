package app.model;

/** Value that ThrottleEncoder writes. */
public final class ThrottleData {
}
