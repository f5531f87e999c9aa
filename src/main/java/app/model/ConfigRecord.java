package app.model;

/** Value that ConfigEncoder writes. */
public final class ConfigRecord {
}
