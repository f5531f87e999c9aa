/*
 * Sets up a singleton ObjectEncoder for Marker values. Its class initializer builds annotations
 * for field tags 1 to 7, each from a fresh AnnotationBuilder(4, null). Tags 1 to 6 each go into a
 * one-entry map keyed by annotationType(), which is copied into a new HashMap and wrapped
 * unmodifiable. Tag 7 is passed to EncoderHelper.putEncoder. encode casts the value to Marker and
 * the context to ObjectEncoder2 before its throw.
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

public final class AnnotationEmitter12 implements ObjectEncoder {
    /**
     * Constructed during class initialization, before the static block runs, as static
     * initializers execute in textual order.
     */
    public static final AnnotationEmitter12 INSTANCE = new AnnotationEmitter12();

    // Builds the field annotations for tags 1..7; the resulting maps are not kept.
    static {
        // A new builder for every tag, with tag assigned before build(), means no builder state is
        // shared between tags.
        AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
        builder1.tag = 1;
        Annotation info1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> allBitsSet1 = new HashMap<>();
        // Keying by the annotation's own annotationType() leaves the map with exactly one entry.
        allBitsSet1.put(info1.annotationType(), info1);
        Collections.unmodifiableMap(new HashMap<>(allBitsSet1));

        AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
        builder2.tag = 2;
        Annotation info3 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> tempTypePathNode = new HashMap<>();
        tempTypePathNode.put(info3.annotationType(), info3);
        Collections.unmodifiableMap(new HashMap<>(tempTypePathNode));

        AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
        builder3.tag = 3;
        Annotation info4 = builder3.build();
        Map<Class<? extends Annotation>, Annotation> debriefings1 = new HashMap<>();
        debriefings1.put(info4.annotationType(), info4);
        Collections.unmodifiableMap(new HashMap<>(debriefings1));

        // Tags 2 to 6 repeat the tag 1 pattern exactly, so a change to one block should be made to
        // all of them.
        AnnotationBuilder builder4 = new AnnotationBuilder(4, null);
        builder4.tag = 4;
        Annotation info5 = builder4.build();
        Map<Class<? extends Annotation>, Annotation> debriefings2 = new HashMap<>();
        debriefings2.put(info5.annotationType(), info5);
        Collections.unmodifiableMap(new HashMap<>(debriefings2));

        AnnotationBuilder builder5 = new AnnotationBuilder(4, null);
        builder5.tag = 5;
        Annotation info6 = builder5.build();
        Map<Class<? extends Annotation>, Annotation> hollowKeys1 = new HashMap<>();
        hollowKeys1.put(info6.annotationType(), info6);
        Collections.unmodifiableMap(new HashMap<>(hollowKeys1));

        AnnotationBuilder builder6 = new AnnotationBuilder(4, null);
        builder6.tag = 6;
        Annotation info7 = builder6.build();
        Map<Class<? extends Annotation>, Annotation> hollowKeys2 = new HashMap<>();
        hollowKeys2.put(info7.annotationType(), info7);
        Collections.unmodifiableMap(new HashMap<>(hollowKeys2));

        // The builder for the last tag is set up the same way as the others, and only how its
        // result is used differs.
        AnnotationBuilder builder7 = new AnnotationBuilder(4, null);
        builder7.tag = 7;
        // Tag 7 is last. Its result is held as an ProtobufTag and registered rather than
        // put in a map.
        ProtobufTag anchor = builder7.build();
        HashMap<Class<? extends Annotation>, Annotation> anchorMap = new HashMap<>();
        // EncoderHelper.putEncoder gets the same structure and the same empty map for both
        // argument pairs.
        EncoderHelper.putEncoder(anchor, anchorMap, anchor, anchorMap);
    }

    /**
     * The casts run before the throw, so the exception type tells which step failed.
     */
    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // A value that is not a Marker fails here with ClassCastException. A null value passes
        // this cast and the next.
        final Marker entity = (Marker) value;
        final ObjectEncoder2 writer1 = (ObjectEncoder2) context;

        // Always fails with a NullPointerException.
        throw null;
    }
}
