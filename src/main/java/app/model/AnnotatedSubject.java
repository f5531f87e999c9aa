package app.model;

/** Value that AnnotationEncoderOne writes. */
public final class AnnotatedSubject {
}
