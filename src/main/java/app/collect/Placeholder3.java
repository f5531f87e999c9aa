package app.collect;

/** Value that AnnotationEmitter3 writes. */
public final class Placeholder3 {
}
