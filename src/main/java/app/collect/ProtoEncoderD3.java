/*
 * Singleton ValueEncoder for ValueTypeJ6 values with two field tags. INSTANCE is assigned first in
 * the static block, then tag 1 goes through a one-entry map and read-only copy, and tag 2 goes
 * with an empty map to EncoderHelper.putEncoder.
 */
package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class ProtoEncoderD3 implements ValueEncoder {
    public static final ProtoEncoderD3 INSTANCE;

    // Builds the Protobuf tag annotation of each field; the resulting maps are not kept.
    static {
        // As a blank final, INSTANCE must be assigned exactly once here, before the tag steps run.
        INSTANCE = new ProtoEncoderD3();
        final AnnotationBuilder annotationBuilder = new AnnotationBuilder(4, null);
        annotationBuilder.tag = 1;
        final ProtobufTag build = annotationBuilder.build();
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation = build;
        hashMap.put(annotation.annotationType(), build);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap));
        final AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(4, null);
        annotationBuilder2.tag = 2;
        final ProtobufTag build2 = annotationBuilder2.build();
        final HashMap<Class<?>, ProtobufTag> hashMap2 = new HashMap<Class<?>, ProtobufTag>();
        // Tag 2 is the last one, and it goes through EncoderHelper.putEncoder instead of the inline
        // steps.
        EncoderHelper.putEncoder(build2, hashMap2, build2, hashMap2);
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Casting null never throws, so null arguments get past these casts; other wrong types
        // throw ClassCastException.
        final ValueTypeJ6 valueTypeJ6 = (ValueTypeJ6)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
