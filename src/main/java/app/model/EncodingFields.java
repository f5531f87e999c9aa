/*
 * Builds the two map-entry field descriptors once, at class load, each carrying a ProtobufTag
 * annotation that holds its tag.
 */
package app.model;

import app.collect.AnnotationBuilder;
import encoding.FieldDescriptor;
import java.util.Collections;

/** Fields of an encoded map entry: its key (tag 1) and its value (tag 2). */
public final class EncodingFields {
    public static final FieldDescriptor MAP_KEY_FIELD = field("key", 1);
    public static final FieldDescriptor MAP_VALUE_FIELD = field("value", 2);

    private static FieldDescriptor field(String name, int tag) {
        // Only tag is set before build, so "value" gets a descriptor whose ProtobufTag tag is 2.
        AnnotationBuilder builder = new AnnotationBuilder(3, null);
        builder.tag = tag;
        return new FieldDescriptor(name, Collections.singletonMap(app.collect.ProtobufTag.class, builder.build()));
    }
}
