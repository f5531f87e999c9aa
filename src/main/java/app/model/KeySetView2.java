package app.model;

/** Value that AnnotationEncoderTwo writes. */
public final class KeySetView2 {
}
