/*
 * DEFAULT is the only constant, and AnnotationBuilder.build always uses it.
 */
package app.collect;

/** Integer encoding of a Protobuf field (the annotation's intEncoding). */
public enum MainActivityTask {
    DEFAULT
}
