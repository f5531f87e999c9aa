package app.collect;

/** Value that AnnotationHandler10 writes. */
public final class ValueTypeT2 {
}
