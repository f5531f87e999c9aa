/*
 * Singleton ValueEncoder for ValueTypeF7 values with five field tags. After INSTANCE is created,
 * the static block builds a ProtobufTag for tags 1 to 5 in order; tags 1 to 4 are each put into a
 * one-entry map keyed by annotation type and copied into a read-only view, while tag 5 goes with
 * an empty map to EncoderHelper.putEncoder.
 */
package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class ProtoEncoderD4 implements ValueEncoder {
    public static final ProtoEncoderD4 INSTANCE = new ProtoEncoderD4();

    // Builds the Protobuf tag annotation of each field; the resulting maps are not kept.
    static {
        // All five builders take the same arguments, 4 and null; only the tag set next varies.
        final AnnotationBuilder annotationBuilder = new AnnotationBuilder(4, null);
        annotationBuilder.tag = 1;
        final ProtobufTag build = annotationBuilder.build();
        // Separate maps are needed because every entry uses the key ProtobufTag.class, so a shared
        // map would keep only the last tag.
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation = build;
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
        // hashMap5 is empty at the call below, since no put precedes it.
        final HashMap<Class<?>, ProtobufTag> hashMap5 = new HashMap<Class<?>, ProtobufTag>();
        // Tag 5 is the last one, and it goes through EncoderHelper.putEncoder, passed as tag, map, tag,
        // map.
        EncoderHelper.putEncoder(build5, hashMap5, build5, hashMap5);
    }

    /**
     * Unless given a ValueTypeF7 and an ValueEncoderContext, the casts throw ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // A null value or context passes its cast, since casting null never throws.
        final ValueTypeF7 valueTypeF7 = (ValueTypeF7)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
