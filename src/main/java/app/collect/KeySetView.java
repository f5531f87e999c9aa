package app.collect;

/** Value that AnnotationHandler8 writes. */
public final class KeySetView {
}
