/*
 * Sets up a singleton ObjectEncoder for IdentityKey22 values. Its class initializer builds
 * annotations for field tags 1 to 9, each from a fresh AnnotationBuilder(4, null). Tags 1 to 8
 * each go into a one-entry map keyed by the annotation's annotationType(), which is copied into a
 * new HashMap and wrapped unmodifiable. Tag 9 is passed to EncoderHelper.putEncoder. encode casts
 * the value to IdentityKey22 and the context to ObjectEncoder2 before its throw.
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

public final class AnnotationEmitter7 implements ObjectEncoder {
    /**
     * Constructed during class initialization, before the static block runs, because static
     * initializers execute in textual order.
     */
    public static final AnnotationEmitter7 INSTANCE = new AnnotationEmitter7();

    // Builds the field annotations for tags 1..9; the resulting maps are not kept.
    static {
        // Every tag uses its own builder, and tag is assigned before build(), so no builder state
        // is shared between the nine tags.
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation property1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> tempTypePathNode = new HashMap<>();
        // Keying by annotationType() leaves exactly one entry per map.
        tempTypePathNode.put(property1.annotationType(), property1);
        Collections.unmodifiableMap(new HashMap<>(tempTypePathNode));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation property3 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> map3 = new HashMap<>();
        map3.put(property3.annotationType(), property3);
        Collections.unmodifiableMap(new HashMap<>(map3));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        Annotation property4 = builder3.build();
        Map<Class<? extends Annotation>, Annotation> map1 = new HashMap<>();
        map1.put(property4.annotationType(), property4);
        Collections.unmodifiableMap(new HashMap<>(map1));

        // Tags 2 to 8 follow the tag 1 pattern exactly, differing only in the tag number, so a
        // change to one block belongs in all of them.
        AnnotationBuilder builder4 = new AnnotationBuilder(4, null);
        builder4.tag = 4;
        Annotation property5 = builder4.build();
        Map<Class<? extends Annotation>, Annotation> map5 = new HashMap<>();
        map5.put(property5.annotationType(), property5);
        Collections.unmodifiableMap(new HashMap<>(map5));

        AnnotationBuilder builder5 = new AnnotationBuilder(4, null);
        builder5.tag = 5;
        Annotation property6 = builder5.build();
        Map<Class<? extends Annotation>, Annotation> map6 = new HashMap<>();
        map6.put(property6.annotationType(), property6);
        Collections.unmodifiableMap(new HashMap<>(map6));

        AnnotationBuilder builder6 = new AnnotationBuilder(4, null);
        builder6.tag = 6;
        Annotation property7 = builder6.build();
        Map<Class<? extends Annotation>, Annotation> map7 = new HashMap<>();
        map7.put(property7.annotationType(), property7);
        Collections.unmodifiableMap(new HashMap<>(map7));

        AnnotationBuilder builder7 = new AnnotationBuilder(4, null);
        builder7.tag = 7;
        Annotation property8 = builder7.build();
        Map<Class<? extends Annotation>, Annotation> map8 = new HashMap<>();
        map8.put(property8.annotationType(), property8);
        Collections.unmodifiableMap(new HashMap<>(map8));

        AnnotationBuilder builder8 = new AnnotationBuilder(4, null);
        builder8.tag = 8;
        Annotation property9 = builder8.build();
        Map<Class<? extends Annotation>, Annotation> map9 = new HashMap<>();
        map9.put(property9.annotationType(), property9);
        Collections.unmodifiableMap(new HashMap<>(map9));

        // The last builder is prepared the same way, and only what happens to its result differs.
        AnnotationBuilder builder9 = new AnnotationBuilder(4, null);
        builder9.tag = 9;
        // Tag 9 is the last one. Its result is held as an ProtobufTag and handed to
        // EncoderHelper.putEncoder instead of a one-entry map.
        ProtobufTag property10 = builder9.build();
        HashMap<Class<? extends Annotation>, Annotation> map10 = new HashMap<>();
        // Both argument pairs receive the same ProtobufTag and the same empty map. An exception
        // here or from any build() aborts class initialization with ExceptionInInitializerError,
        // and later uses of the class fail with NoClassDefFoundError.
        EncoderHelper.putEncoder(property10, map10, property10, map10);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value that is not an IdentityKey22 fails here with ClassCastException before the
        // throw. Null passes both casts.
        final IdentityKey22 entity = (IdentityKey22) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
