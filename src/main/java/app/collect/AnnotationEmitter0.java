/*
 * Sets up a singleton ObjectEncoder for EntrySetView values. Its class initializer builds one
 * annotation for each field tag from 1 to 6, each from a fresh AnnotationBuilder(4, null). Tags 1
 * to 5 each go into a one-entry map keyed by annotationType(), which is then copied into a new
 * HashMap and wrapped unmodifiable. Tag 6 goes to EncoderHelper.putEncoder. encode casts both of
 * its arguments before it reaches its throw.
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

public final class AnnotationEmitter0 implements ObjectEncoder {
    /**
     * Created during class initialization just before the static block runs, because static
     * initializers execute in textual order.
     */
    public static final AnnotationEmitter0 INSTANCE = new AnnotationEmitter0();

    // Builds the field annotations for tags 1..6; the resulting maps are not kept.
    static {
        // Each tag gets its own builder, and tag is assigned before build(), so no builder state
        // carries from one tag to the next.
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation root1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> IDENTITY2 = new HashMap<>();
        // The key is the built annotation's own annotationType(), so the map ends up with exactly
        // one entry.
        IDENTITY2.put(root1.annotationType(), root1);
        Collections.unmodifiableMap(new HashMap<>(IDENTITY2));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation root2 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> PREV = new HashMap<>();
        PREV.put(root2.annotationType(), root2);
        Collections.unmodifiableMap(new HashMap<>(PREV));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        Annotation root3 = builder3.build();
        Map<Class<? extends Annotation>, Annotation> NEXT_MAP = new HashMap<>();
        NEXT_MAP.put(root3.annotationType(), root3);
        Collections.unmodifiableMap(new HashMap<>(NEXT_MAP));

        AnnotationBuilder builder4 = new AnnotationBuilder(4, null);
        builder4.tag = 4;
        Annotation root4 = builder4.build();
        Map<Class<? extends Annotation>, Annotation> NEXT_ENTRY = new HashMap<>();
        NEXT_ENTRY.put(root4.annotationType(), root4);
        Collections.unmodifiableMap(new HashMap<>(NEXT_ENTRY));

        AnnotationBuilder builder5 = new AnnotationBuilder(4, null);
        builder5.tag = 5;
        Annotation root5 = builder5.build();
        Map<Class<? extends Annotation>, Annotation> PREV_ENTRY = new HashMap<>();
        PREV_ENTRY.put(root5.annotationType(), root5);
        Collections.unmodifiableMap(new HashMap<>(PREV_ENTRY));

        AnnotationBuilder builder6 = new AnnotationBuilder(4, null);
        builder6.tag = 6;
        // Tag 6 is the last one, so its result is an ProtobufTag handed to
        // EncoderHelper.putEncoder instead of a map.
        ProtobufTag root6 = builder6.build();
        HashMap<Class<? extends Annotation>, Annotation> rootMap = new HashMap<>();
        // An exception from this call or from any build() above aborts class initialization with
        // ExceptionInInitializerError. Later uses of the class then fail with
        // NoClassDefFoundError.
        EncoderHelper.putEncoder(root6, rootMap, root6, rootMap);
    }

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value that is not an EntrySetView fails here with ClassCastException, before the
        // throw. A null value passes both casts.
        final EntrySetView entity = (EntrySetView) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
