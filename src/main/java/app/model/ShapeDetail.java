package app.model;

/** Value that ShapeEncoder writes. */
public final class ShapeDetail {
}
