/*
 * Sets up a singleton ObjectEncoder for Placeholder values. Its class initializer builds
 * annotations for field tags 1 to 3, each from a new AnnotationBuilder(4, null). Tags 1 and 2 are
 * each put in a one-entry map keyed by annotationType(), then copied and wrapped unmodifiable. Tag
 * 3 is handed to EncoderHelper.putEncoder. encode casts its arguments before its throw.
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

public final class AnnotationEmitter1 implements ObjectEncoder {
    /**
     * Built during class initialization, ahead of the static block, since static initializers run
     * in textual order.
     */
    public static final AnnotationEmitter1 INSTANCE = new AnnotationEmitter1();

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
        // The last tag's result is an ProtobufTag and goes to EncoderHelper.putEncoder
        // instead of a one-entry map.
        ProtobufTag node = builder3.build();
        HashMap<Class<? extends Annotation>, Annotation> nodeMap = new HashMap<>();
        // An exception here or from a build() call aborts class initialization with
        // ExceptionInInitializerError.
        EncoderHelper.putEncoder(node, nodeMap, node, nodeMap);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value that is not a Placeholder fails here with ClassCastException. A null value
        // passes both casts and reaches the throw.
        final Placeholder entity = (Placeholder) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
