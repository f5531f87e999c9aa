package app.collect;

/** Value that AnnotationEmitter0 writes. */
public final class EntrySetView {
}
