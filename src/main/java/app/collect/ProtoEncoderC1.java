/*
 * Singleton ValueEncoder for ValueTypeF0 values with four field tags. The static block, run after
 * INSTANCE is created, builds a ProtobufTag for tags 1 to 4 in order; tags 1 to 3 are put into
 * one-entry maps that are copied into read-only views, and tag 4 goes with an empty map to
 * EncoderHelper.putEncoder.
 */
package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class ProtoEncoderC1 implements ValueEncoder {
    public static final ProtoEncoderC1 INSTANCE = new ProtoEncoderC1();

    // Builds the Protobuf tag annotation of each field; the resulting maps are not kept.
    static {
        // All four builders get the same arguments, 4 and null; the tag is the only per-field
        // setting.
        AnnotationBuilder defaultTagBuilder = new AnnotationBuilder(4, null);
        defaultTagBuilder.tag = 1;
        final ProtobufTag build = defaultTagBuilder.build();
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation = build;
        // The key is annotationType, which is ProtobufTag.class for every tag.
        hashMap.put(annotation.annotationType(), build);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap));

        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(4, null);
        annotationBuilder2.tag = 2;
        final ProtobufTag build2 = annotationBuilder2.build();
        final HashMap<Class<?>, ProtobufTag> hashMap2 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation2 = build2;
        hashMap2.put(annotation2.annotationType(), build2);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap2));

        AnnotationBuilder annotationBuilder3 = new AnnotationBuilder(4, null);
        annotationBuilder3.tag = 3;
        final ProtobufTag build3 = annotationBuilder3.build();
        final HashMap<Class<?>, ProtobufTag> hashMap3 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation3 = build3;
        hashMap3.put(annotation3.annotationType(), build3);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap3));

        AnnotationBuilder annotationBuilder4 = new AnnotationBuilder(4, null);
        annotationBuilder4.tag = 4;
        final ProtobufTag build4 = annotationBuilder4.build();
        // No put precedes the next call, so hashMap4 is empty when passed.
        final HashMap<Class<?>, ProtobufTag> hashMap4 = new HashMap<Class<?>, ProtobufTag>();
        // Tag 4 is the last one, and it is registered through EncoderHelper.putEncoder instead of the
        // inline map steps.
        EncoderHelper.putEncoder(build4, hashMap4, build4, hashMap4);
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Casting null succeeds, so null arguments pass these casts; any other wrong type throws
        // ClassCastException, the value's cast first.
        final ValueTypeF0 valueTypeF0 = (ValueTypeF0)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
