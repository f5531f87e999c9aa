package app.collect;

/** Value that AnnotationEmitter8 writes. */
public final class IdentityKey {
}
