/*
 * Sets up a singleton ObjectEncoder for DelayedAction values. Its class initializer builds
 * annotations for field tags 1 to 3, each from its own AnnotationBuilder(4, null). Tags 1 and 2
 * each go into a one-entry map keyed by annotationType(), copied and wrapped unmodifiable. Tag 3
 * is passed to EncoderHelper.putEncoder. encode casts its arguments before its throw.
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

public final class AnnotationEmitter5 implements ObjectEncoder {
    /**
     * Created during class initialization ahead of the static block, as static initializers run in
     * textual order.
     */
    public static final AnnotationEmitter5 INSTANCE = new AnnotationEmitter5();

    // Builds the field annotations for tags 1..3; the resulting maps are not kept.
    static {
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation property5 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> map5 = new HashMap<>();
        map5.put(property5.annotationType(), property5);
        Collections.unmodifiableMap(new HashMap<>(map5));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation property6 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> map6 = new HashMap<>();
        map6.put(property6.annotationType(), property6);
        Collections.unmodifiableMap(new HashMap<>(map6));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        // The final tag yields an ProtobufTag that goes to EncoderHelper.putEncoder.
        ProtobufTag property7 = builder3.build();
        HashMap<Class<? extends Annotation>, Annotation> map7 = new HashMap<>();
        // The same ProtobufTag and the same empty map are passed twice. A failure here or in a
        // build() aborts class initialization with ExceptionInInitializerError.
        EncoderHelper.putEncoder(property7, map7, property7, map7);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value of another type fails here with ClassCastException. Null passes both casts.
        final DelayedAction entity = (DelayedAction) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
