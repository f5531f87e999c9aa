/*
 * Sets up a singleton ObjectEncoder for Placeholder2 values. Its class initializer builds
 * annotations for field tags 1 to 3, each from its own AnnotationBuilder(4, null). The first two
 * are each put in a one-entry map keyed by annotationType(), copied and wrapped unmodifiable. The
 * third goes to EncoderHelper.putEncoder with one empty map used for both pairs. encode casts its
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

public final class AnnotationEmitter11 implements ObjectEncoder {
    /**
     * Initialized before the static block, because static initializers execute in textual order.
     */
    public static final AnnotationEmitter11 INSTANCE = new AnnotationEmitter11();

    // Builds the field annotations for tags 1..3; the resulting maps are not kept.
    static {
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation immutableTupleRootAnnotation = builder1.build();
        Map<Class<? extends Annotation>, Annotation> tempTypePathNode = new HashMap<>();
        tempTypePathNode.put(immutableTupleRootAnnotation.annotationType(), immutableTupleRootAnnotation);
        Collections.unmodifiableMap(new HashMap<>(tempTypePathNode));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation termination = builder2.build();
        Map<Class<? extends Annotation>, Annotation> tempTypePathNode2 = new HashMap<>();
        tempTypePathNode2.put(termination.annotationType(), termination);
        Collections.unmodifiableMap(new HashMap<>(tempTypePathNode2));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        // The final tag yields an ProtobufTag registered through EncoderHelper.
        ProtobufTag node = builder3.build();
        HashMap<Class<? extends Annotation>, Annotation> nodeMap = new HashMap<>();
        // A failure in this call or any build() aborts class initialization with
        // ExceptionInInitializerError.
        EncoderHelper.putEncoder(node, nodeMap, node, nodeMap);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value of another type fails here with ClassCastException. Null passes both casts.
        final Placeholder2 entity = (Placeholder2) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
