package app.model;

/** Value that AnnotationEncoderThree writes. */
public final class AnnotatedValue {
}
