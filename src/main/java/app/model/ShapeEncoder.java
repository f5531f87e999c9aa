/*
 * Builds field tags numbered 1 to 3 once, when the class is first initialized, and passes the last
 * one to EncoderHelper.putEncoder. It also exposes one shared instance whose encode method takes a
 * ShapeDetail value and an ObjectEncoder2 context.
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

public final class ShapeEncoder implements ObjectEncoder {
    /**
     * Constructed before the static block runs, because static initializers execute in the order
     * they appear.
     */
    public static final ShapeEncoder INSTANCE = new ShapeEncoder();

    // Field tags for the encoded fields.
    static {
        // Tags are numbered 1, 2, 3 in build order, each from identical (3, null) builder
        // arguments; only number 3 reaches EncoderHelper.putEncoder.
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
        ProtobufTag tag = builder3.build();
        // This map is new and empty when EncoderHelper.putEncoder receives it.
        HashMap tagMap = new HashMap<>();
        EncoderHelper.putEncoder(tag, tagMap, tag, tagMap);
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a ShapeDetail, or a context that is not an ObjectEncoder2, fails
        // here with ClassCastException.
        ShapeDetail detail = (ShapeDetail) value;
        ObjectEncoder2 encoderContext = (ObjectEncoder2) context;
        throw null;
    }
}
