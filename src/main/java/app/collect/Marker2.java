package app.collect;

/** Value that AnnotationEmitter6 writes. */
public final class Marker2 {
}
