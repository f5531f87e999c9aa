package app.collect;

/** Value that AnnotationSetupEncoder writes. */
public final class AnnotationAttribute {
}
