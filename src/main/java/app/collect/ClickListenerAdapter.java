package app.collect;

/** Value that AnnotationHandler0 writes. */
public final class ClickListenerAdapter {
}
