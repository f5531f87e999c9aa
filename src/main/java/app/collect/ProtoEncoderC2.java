/*
 * Singleton ValueEncoder for ValueHolderL5 values with six field tags. The INSTANCE initializer
 * runs before the static block, which then builds one ProtobufTag per tag, 1 to 6, in ascending
 * order. Tags 1 to 5 each pass through a one-entry map keyed by annotation type and a read-only
 * copy; tag 6 is handed with an empty map to EncoderHelper.putEncoder.
 */
package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class ProtoEncoderC2 implements ValueEncoder {
    public static final ProtoEncoderC2 INSTANCE = new ProtoEncoderC2();

    // Builds the Protobuf tag annotation of each field; the resulting maps are not kept.
    static {
        // A new builder per tag, always with arguments 4 and null, means only the assigned tag
        // differs between the six annotations.
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(4, null);
        annotationBuilder.tag = 1;
        final ProtobufTag build = annotationBuilder.build();
        // Separate maps are needed because every entry uses the same key, ProtobufTag.class, and a
        // shared map would keep only the last tag.
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation = build;
        hashMap.put(annotation.annotationType(), build);
        // Copying before wrapping detaches the read-only view from hashMap; the view rejects any
        // put with UnsupportedOperationException.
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
        // An exception from build here, or from any earlier step, fails class initialization, and
        // later uses of the class throw NoClassDefFoundError.
        AnnotationBuilder annotationBuilder6 = new AnnotationBuilder(4, null);
        annotationBuilder6.tag = 6;
        final ProtobufTag build6 = annotationBuilder6.build();
        final HashMap<Class<?>, ProtobufTag> hashMap6 = new HashMap<Class<?>, ProtobufTag>();
        // Tag 6 closes the list and goes through EncoderHelper.putEncoder, passed as tag, map, tag, map.
        EncoderHelper.putEncoder(build6, hashMap6, build6, hashMap6);
    }

    /**
     * The value must be a ValueHolderL5 and the context an ValueEncoderContext, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // A null value or context passes its cast, since casting null never throws.
        final ValueHolderL5 valueHolderL5 = (ValueHolderL5)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
