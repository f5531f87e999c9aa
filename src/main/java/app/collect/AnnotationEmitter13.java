/*
 * Sets up a singleton ObjectEncoder for Placeholder4 values. Its class initializer builds
 * annotations for field tags 1 to 6, each from a separate AnnotationBuilder(4, null). Tags 1 to 5
 * each become a one-entry map keyed by annotationType(), copied and wrapped unmodifiable. Tag 6 is
 * handed to EncoderHelper.putEncoder with a single empty map used for both pairs. encode casts its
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

public final class AnnotationEmitter13 implements ObjectEncoder {
    /**
     * Created during class initialization ahead of the static block, since static initializers run
     * in textual order.
     */
    public static final AnnotationEmitter13 INSTANCE = new AnnotationEmitter13();

    // Builds the field annotations for tags 1..6; the resulting maps are not kept.
    static {
        // Every tag uses its own builder, and tag is assigned before build(), so the tags cannot
        // share builder state.
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation annotationStructure = builder1.build();
        Map<Class<? extends Annotation>, Annotation> tempTypePathNode = new HashMap<>();
        // annotationType() as key means the map holds exactly one entry.
        tempTypePathNode.put(annotationStructure.annotationType(), annotationStructure);
        Collections.unmodifiableMap(new HashMap<>(tempTypePathNode));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation structure3 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> map2 = new HashMap<>();
        map2.put(structure3.annotationType(), structure3);
        Collections.unmodifiableMap(new HashMap<>(map2));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        Annotation structure4 = builder3.build();
        Map<Class<? extends Annotation>, Annotation> map3 = new HashMap<>();
        map3.put(structure4.annotationType(), structure4);
        Collections.unmodifiableMap(new HashMap<>(map3));

        AnnotationBuilder builder4 = new AnnotationBuilder(4, null);
        builder4.tag = 4;
        Annotation structure5 = builder4.build();
        Map<Class<? extends Annotation>, Annotation> map4 = new HashMap<>();
        map4.put(structure5.annotationType(), structure5);
        Collections.unmodifiableMap(new HashMap<>(map4));

        AnnotationBuilder builder5 = new AnnotationBuilder(4, null);
        builder5.tag = 5;
        Annotation structure6 = builder5.build();
        Map<Class<? extends Annotation>, Annotation> map5 = new HashMap<>();
        map5.put(structure6.annotationType(), structure6);
        Collections.unmodifiableMap(new HashMap<>(map5));

        AnnotationBuilder builder6 = new AnnotationBuilder(4, null);
        builder6.tag = 6;
        // The last tag, 6, yields an ProtobufTag that goes to EncoderHelper.putEncoder
        // instead of a map.
        ProtobufTag structure7 = builder6.build();
        HashMap<Class<? extends Annotation>, Annotation> map6 = new HashMap<>();
        // The same ProtobufTag and the same empty map fill both argument pairs. Any exception here
        // or from a build() aborts class initialization with ExceptionInInitializerError.
        EncoderHelper.putEncoder(structure7, map6, structure7, map6);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value that is not a Placeholder4 fails here with ClassCastException before the throw.
        // Null passes both casts.
        final Placeholder4 entity = (Placeholder4) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
