/*
 * Sets up a singleton ObjectEncoder for Placeholder3 values. Its class initializer builds
 * annotations for field tags 1 to 5, each from a fresh AnnotationBuilder(4, null). Tags 1 to 4 are
 * each placed in a one-entry map keyed by annotationType(), copied into a new HashMap and wrapped
 * unmodifiable. Tag 5 goes to EncoderHelper.putEncoder. encode casts its arguments before reaching
 * its throw.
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

public final class AnnotationEmitter3 implements ObjectEncoder {
    /**
     * Built during class initialization, before the static block, because static initializers
     * execute in textual order.
     */
    public static final AnnotationEmitter3 INSTANCE = new AnnotationEmitter3();

    // Builds the field annotations for tags 1..5; the resulting maps are not kept.
    static {
        // Each tag has its own builder with tag assigned before build(), so state never carries
        // over between tags.
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation annotation2 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> map2 = new HashMap<>();
        // The key is the annotation's own annotationType(), so the map has exactly one entry.
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map2));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation annotation3 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> map3 = new HashMap<>();
        map3.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map3));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        Annotation annotation4 = builder3.build();
        Map<Class<? extends Annotation>, Annotation> map4 = new HashMap<>();
        map4.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map4));

        AnnotationBuilder builder4 = new AnnotationBuilder(4, null);
        builder4.tag = 4;
        Annotation annotation5 = builder4.build();
        Map<Class<? extends Annotation>, Annotation> map5 = new HashMap<>();
        map5.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap<>(map5));

        AnnotationBuilder builder5 = new AnnotationBuilder(4, null);
        builder5.tag = 5;
        // Tag 5 is the last one, so its result is built as an ProtobufTag and passed to
        // EncoderHelper.putEncoder.
        ProtobufTag annotation6 = builder5.build();
        HashMap<Class<? extends Annotation>, Annotation> map6 = new HashMap<>();
        // Both argument pairs receive the same ProtobufTag and the same empty map. An exception
        // here or in a build() aborts class initialization with ExceptionInInitializerError.
        EncoderHelper.putEncoder(annotation6, map6, annotation6, map6);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value that is not a Placeholder3 fails here with ClassCastException. Null passes both
        // casts.
        final Placeholder3 entity = (Placeholder3) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
