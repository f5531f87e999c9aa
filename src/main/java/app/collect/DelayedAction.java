package app.collect;

/** Value that AnnotationEmitter5 writes. */
public final class DelayedAction {
}
