/*
 * Set tag first, then call build, which wraps it with the DEFAULT integer encoding in a
 * ProtobufTag.
 */
package app.collect;

/** Builds the Protobuf tag annotation (ProtobufTag) of one encoded field. */
public final class AnnotationBuilder {
    public int tag;

    public AnnotationBuilder(int unusedFlags, Object unusedMarker) {
    }

    public ProtobufTag build() {
        return new ProtobufTag(tag, MainActivityTask.DEFAULT);
    }
}
