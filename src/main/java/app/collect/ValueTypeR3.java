package app.collect;

/** Value that AnnotationHandler3 writes. */
public final class ValueTypeR3 {
}
