/*
 * Singleton ValueEncoder for ValueTypeY7 values with six field tags. INSTANCE is declared without
 * an initializer and assigned as the first statement of the static block, so it exists before any
 * tag is built. The block then makes a ProtobufTag for each tag 1 to 6; tags 1 to 5 go through
 * one-entry maps copied into read-only views, and tag 6 goes with an empty map to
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

public final class ProtoEncoderD2 implements ValueEncoder {
    public static final ProtoEncoderD2 INSTANCE;

    // Builds the Protobuf tag annotation of each field; the resulting maps are not kept.
    static {
        // As a blank final, INSTANCE must be assigned exactly once in this block; doing it first
        // keeps it set before any tag step runs.
        INSTANCE = new ProtoEncoderD2();
        // Every builder here gets the same arguments, 4 and null; only the tag differs.
        AnnotationBuilder defaultTagBuilder = new AnnotationBuilder(4, null);
        defaultTagBuilder.tag = 1;
        final ProtobufTag build = defaultTagBuilder.build();
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation = build;
        // annotationType returns ProtobufTag.class, so each map holds exactly one entry under that
        // key.
        hashMap.put(annotation.annotationType(), build);
        // Copying before wrapping detaches the view from hashMap; the view rejects put with
        // UnsupportedOperationException.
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
        final HashMap<Class<?>, ProtobufTag> hashMap4 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation4 = build4;
        hashMap4.put(annotation4.annotationType(), build4);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap4));

        AnnotationBuilder annotationBuilder5 = new AnnotationBuilder(4, null);
        annotationBuilder5.tag = 5;
        final ProtobufTag build5 = annotationBuilder5.build();
        final HashMap<Class<?>, ProtobufTag> hashMap5 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation5 = build5;
        hashMap5.put(annotation5.annotationType(), build5);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap5));

        AnnotationBuilder annotationBuilder6 = new AnnotationBuilder(4, null);
        annotationBuilder6.tag = 6;
        final ProtobufTag build6 = annotationBuilder6.build();
        // hashMap6 has no entries when passed, as no put precedes the call.
        final HashMap<Class<?>, ProtobufTag> hashMap6 = new HashMap<Class<?>, ProtobufTag>();
        // Tag 6 is the last one, and it is registered through EncoderHelper.putEncoder instead of the
        // inline steps.
        EncoderHelper.putEncoder(build6, hashMap6, build6, hashMap6);
    }

    /**
     * The casts require a ValueTypeY7 and an ValueEncoderContext, and anything else throws
     * ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Null arguments pass these casts, since casting null never throws; the value is checked
        // before the context.
        final ValueTypeY7 valueTypeY7 = (ValueTypeY7)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
