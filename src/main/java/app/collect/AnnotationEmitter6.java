/*
 * Sets up a singleton ObjectEncoder for Marker2 values. Its class initializer builds annotations
 * for field tags 1 to 3, each from a new AnnotationBuilder(4, null). Tags 1 and 2 are each put in
 * a one-entry map keyed by annotationType(), then copied and wrapped unmodifiable. Tag 3 is handed
 * to EncoderHelper.putEncoder with one empty map used for both pairs. encode casts its arguments
 * before its throw.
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

public final class AnnotationEmitter6 implements ObjectEncoder {
    /**
     * Initialized before the static block, since static initializers execute in textual order.
     */
    public static final AnnotationEmitter6 INSTANCE = new AnnotationEmitter6();

    // Builds the field annotations for tags 1..3; the resulting maps are not kept.
    static {
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation timeoutAnnotation1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> map1 = new HashMap<>();
        map1.put(timeoutAnnotation1.annotationType(), timeoutAnnotation1);
        Collections.unmodifiableMap(new HashMap<>(map1));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation timeout2 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> fullSet2 = new HashMap<>();
        fullSet2.put(timeout2.annotationType(), timeout2);
        Collections.unmodifiableMap(new HashMap<>(fullSet2));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        // The last tag's result is an ProtobufTag, registered rather than put in a map.
        ProtobufTag timeout3 = builder3.build();
        HashMap<Class<? extends Annotation>, Annotation> map3 = new HashMap<>();
        // An exception from this call or any build() aborts class initialization with
        // ExceptionInInitializerError.
        EncoderHelper.putEncoder(timeout3, map3, timeout3, map3);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value that is not a Marker2 fails here with ClassCastException. A null value passes
        // both casts.
        final Marker2 entity = (Marker2) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
