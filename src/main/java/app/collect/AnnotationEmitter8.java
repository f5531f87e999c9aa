/*
 * Sets up a singleton ObjectEncoder for IdentityKey values. Its class initializer builds
 * annotations for field tags 1 to 5, each from a separate AnnotationBuilder(4, null). Tags 1 to 4
 * each become a one-entry map keyed by annotationType(), copied and wrapped unmodifiable. Tag 5 is
 * handed to EncoderHelper.putEncoder with one empty map used for both pairs. encode casts its
 * arguments before its throw.
 */
package app.collect;

import app.model.EncoderHelper;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AnnotationEmitter8 implements ObjectEncoder {
    /**
     * Created during class initialization ahead of the static block, since static initializers run
     * in textual order.
     */
    public static final AnnotationEmitter8 INSTANCE = new AnnotationEmitter8();

    // Builds the field annotations for tags 1..5; the resulting maps are not kept.
    static {
        // Each tag gets a fresh builder with tag assigned before build(), so the tags never share
        // builder state.
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> tempTypeParameterMap1 = new HashMap<>();
        // The annotation's own annotationType() is the key, so the map holds exactly one entry.
        tempTypeParameterMap1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(tempTypeParameterMap1));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation anchor2 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> tempTypeParameterMap2 = new HashMap<>();
        tempTypeParameterMap2.put(anchor2.annotationType(), anchor2);
        Collections.unmodifiableMap(new HashMap<>(tempTypeParameterMap2));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        Annotation abstractAnnotation2 = builder3.build();
        Map<Class<? extends Annotation>, Annotation> tempTypeParameterMap3 = new HashMap<>();
        tempTypeParameterMap3.put(abstractAnnotation2.annotationType(), abstractAnnotation2);
        Collections.unmodifiableMap(new HashMap<>(tempTypeParameterMap3));

        AnnotationBuilder builder4 = new AnnotationBuilder(4, null);
        builder4.tag = 4;
        Annotation abstractAnnotation3 = builder4.build();
        Map<Class<? extends Annotation>, Annotation> tempTypeParameterMap4 = new HashMap<>();
        tempTypeParameterMap4.put(abstractAnnotation3.annotationType(), abstractAnnotation3);
        Collections.unmodifiableMap(new HashMap<>(tempTypeParameterMap4));

        AnnotationBuilder builder5 = new AnnotationBuilder(4, null);
        builder5.tag = 5;
        // Tag 5 is the last one, so its result is an ProtobufTag passed to
        // EncoderHelper.putEncoder.
        ProtobufTag abstractAnnotation4 = builder5.build();
        HashMap<Class<? extends Annotation>, Annotation> tempTypeParameterMap5 = new HashMap<>();
        // Any exception from this call or from a build() above aborts class initialization with
        // ExceptionInInitializerError.
        EncoderHelper.putEncoder(abstractAnnotation4, tempTypeParameterMap5, abstractAnnotation4, tempTypeParameterMap5);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value that is not an IdentityKey fails here with ClassCastException. Null passes both
        // casts and reaches the throw.
        final IdentityKey entity = (IdentityKey) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
