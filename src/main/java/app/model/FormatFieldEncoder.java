/*
 * Encodes a WrappedValue as a single object property: its value field is written under the
 * "format" descriptor. That descriptor is built once, in the static initializer, from a tag-1
 * annotation keyed by its annotation type.
 */
package app.model;

import app.collect.AnnotationBuilder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class FormatFieldEncoder implements ObjectEncoder {
    public static final FormatFieldEncoder INSTANCE = new FormatFieldEncoder();
    public static final FieldDescriptor FORMAT_DESCRIPTOR;

    static {
        AnnotationBuilder builder = new AnnotationBuilder(3, null);
        builder.tag = 1;
        Annotation annotation = builder.build();
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        FORMAT_DESCRIPTOR = new FieldDescriptor("format", EncoderHelper.copyOf(map));
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        // A wrong object or context type fails here with ClassCastException before anything is
        // written.
        WrappedValue wrapped = (WrappedValue) object;
        ((ObjectEncoder2) context).addObjectProperty(FORMAT_DESCRIPTOR, wrapped.value);
    }
}
