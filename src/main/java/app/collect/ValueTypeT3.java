package app.collect;

/** Value that AnnotationHandler11 writes. */
public final class ValueTypeT3 {
}
