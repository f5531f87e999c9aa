package app.collect;

/** Value that AnnotationEmitter13 writes. */
public final class Placeholder4 {
}
