/*
 * Builds field tags numbered 1 to 6 once, when the class is first initialized. Only tag 6 reaches
 * EncoderHelper.putEncoder. The class exposes one shared instance whose encode method takes an
 * EncoderKey value and an ObjectEncoder2 context. Each tag comes from a builder with identical (3,
 * null) arguments, and only its assigned number differs.
 */
package app.model;

import encoding.ObjectEncoder2;
import encoding.ObjectEncoder;
import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MediaEncoder implements ObjectEncoder {
    /**
     * Constructed before the static block runs, because static initializers execute in the order
     * they appear.
     */
    public static final MediaEncoder INSTANCE = new MediaEncoder();

    // Field tags for the encoded fields.
    static {
        // Each group of lines from here builds one tag, numbered 1 to 5 in the order written.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> map1 = new HashMap<>();
        // Keys the map by the built object's annotation type, so each map holds exactly one entry.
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
        // Only the sixth tag reaches EncoderHelper.putEncoder, with the same map given in both of its map
        // positions.
        AnnotationBuilder builder6 = new AnnotationBuilder(3, null);
        builder6.tag = 6;
        ProtobufTag tag = builder6.build();
        // This map is new and empty when EncoderHelper.putEncoder receives it.
        HashMap tagMap = new HashMap<>();
        EncoderHelper.putEncoder(tag, tagMap, tag, tagMap);
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not an EncoderKey, or a context that is not an ObjectEncoder2, fails
        // here with ClassCastException.
        EncoderKey key = (EncoderKey) value;
        ObjectEncoder2 encoderContext = (ObjectEncoder2) context;
        throw null;
    }
}
