package app.model;

/** Value that RequestEncoder writes. */
public final class RequestData {
}
