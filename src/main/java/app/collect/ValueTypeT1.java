package app.collect;

/** Value that AnnotationHandler9 writes. */
public final class ValueTypeT1 {
}
