package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

/**
 * Encodes ValueTypeT7 values through the shared INSTANCE. The class has no instance fields.
 */
public final class ProtoEncoderC4 implements ValueEncoder {
    public static final ProtoEncoderC4 INSTANCE = new ProtoEncoderC4();

    // Builds the Protobuf tag annotation of each field; the resulting maps are not kept.
    static {
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(4, null);
        annotationBuilder.tag = 1;
        final ProtobufTag build = annotationBuilder.build();
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation = build;
        // The key is annotationType(), which is always ProtobufTag.class, so the map holds one
        // entry.
        hashMap.put(annotation.annotationType(), build);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap));

        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(4, null);
        annotationBuilder2.tag = 2;
        final ProtobufTag build2 = annotationBuilder2.build();
        final HashMap<Class<?>, ProtobufTag> hashMap2 = new HashMap<Class<?>, ProtobufTag>();
        // Tag 2 is the last one, and it goes through EncoderHelper.putEncoder instead of the inline map
        // steps used for tag 1.
        EncoderHelper.putEncoder(build2, hashMap2, build2, hashMap2);
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        final ValueTypeT7 valueTypeT7 = (ValueTypeT7)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
