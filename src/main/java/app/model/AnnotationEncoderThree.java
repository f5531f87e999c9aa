/*
 * Holds one shared Encoder instance. Its static initializer builds six field annotations through
 * AnnotationBuilder, numbered 1 to 6, all made with the same constructor arguments. Tags 1 to 5
 * are each put in a one-entry map keyed by annotation type and copied into an unmodifiable map.
 * Tag 6 alone is built as a ProtobufTag and handed to EncoderHelper.putEncoder. The encode method
 * takes its subject and writer as plain Object and casts them to the types it expects.
 */
package app.model;

import encoding.ObjectEncoder2;
import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoding.Encoder;

public final class AnnotationEncoderThree implements Encoder {
    /**
     * The only instance the static block creates; it is assigned before any annotation is built.
     */
    public static final AnnotationEncoderThree INSTANCE;

    static {
        INSTANCE = new AnnotationEncoderThree();
        // Builds the field annotations; the resulting maps are not kept.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        // The tag is set between construction and build(), and each later builder repeats this
        // with the next number.
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> map1 = new HashMap<>();
        // Keying by annotationType() after a single put leaves each map with exactly one entry.
        map1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map1));
        AnnotationBuilder builder2 = new AnnotationBuilder(3, null);
        builder2.tag = 2;
        Annotation annotation2 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map2));
        AnnotationBuilder builder3 = new AnnotationBuilder(3, null);
        builder3.tag = 3;
        Annotation annotation3 = builder3.build();
        Map<Class<? extends Annotation>, Annotation> map3 = new HashMap<>();
        map3.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map3));
        AnnotationBuilder builder4 = new AnnotationBuilder(3, null);
        builder4.tag = 4;
        Annotation annotation4 = builder4.build();
        Map<Class<? extends Annotation>, Annotation> map4 = new HashMap<>();
        map4.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map4));
        AnnotationBuilder builder5 = new AnnotationBuilder(3, null);
        builder5.tag = 5;
        Annotation annotation5 = builder5.build();
        Map<Class<? extends Annotation>, Annotation> map5 = new HashMap<>();
        map5.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap<>(map5));
        AnnotationBuilder builder6 = new AnnotationBuilder(3, null);
        builder6.tag = 6;
        // Tag 6, the last, is built as a ProtobufTag and registered, with the same empty map
        // passed in both map positions.
        ProtobufTag annotation6 = builder6.build();
        HashMap map6 = new HashMap<>();
        EncoderHelper.putEncoder(annotation6, map6, annotation6, map6);
    }

    /**
     * Encoder's parameters are typed Object, so the argument types are checked only by the casts
     * below.
     */
    @Override
    public final void encode(Object value, Object writer) throws IOException {
        // value must be an AnnotatedValue and writer a ObjectEncoder2, or the casts throw
        // ClassCastException.
        AnnotatedValue annotatedValue = (AnnotatedValue) value;
        ObjectEncoder2 encoderWriter = (ObjectEncoder2) writer;
        throw null;
    }
}
