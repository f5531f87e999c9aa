package app.collect;

/** Value that AnnotationHandler4 writes. */
public final class BarcodeCreatorBase {
}
