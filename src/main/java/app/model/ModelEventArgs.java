package app.model;

/** Value that ModelEventEncoder writes. */
public final class ModelEventArgs {
}
