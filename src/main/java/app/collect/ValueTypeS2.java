package app.collect;

/** Value that AnnotationHandler6 writes. */
public final class ValueTypeS2 {
}
