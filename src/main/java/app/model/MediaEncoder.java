package app.model;

import app.meta.TagBuilder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Expects EncoderKey values and has no instance fields, so the shared INSTANCE is the only copy
 * needed.
 */
public final class MediaEncoder implements aa.e_2 {
    public static final MediaEncoder INSTANCE = new MediaEncoder();

    // Field tags for the encoded fields.
    static {
        // Six tags are numbered 1 through 6 in build order, each from a builder with the same (3,
        // null) arguments.
        TagBuilder builder1 = new TagBuilder(3, null);
        builder1.number = 1;
        Annotation annotation1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map1));
        TagBuilder builder2 = new TagBuilder(3, null);
        builder2.number = 2;
        Annotation annotation2 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map2));
        TagBuilder builder3 = new TagBuilder(3, null);
        builder3.number = 3;
        Annotation annotation3 = builder3.build();
        Map<Class<? extends Annotation>, Annotation> map3 = new HashMap<>();
        map3.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map3));
        TagBuilder builder4 = new TagBuilder(3, null);
        builder4.number = 4;
        Annotation annotation4 = builder4.build();
        Map<Class<? extends Annotation>, Annotation> map4 = new HashMap<>();
        map4.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map4));
        TagBuilder builder5 = new TagBuilder(3, null);
        builder5.number = 5;
        Annotation annotation5 = builder5.build();
        Map<Class<? extends Annotation>, Annotation> map5 = new HashMap<>();
        map5.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap<>(map5));
        // Only the sixth tag reaches FieldTags.add, with the same map given in both of its map
        // positions.
        TagBuilder builder6 = new TagBuilder(3, null);
        builder6.number = 6;
        FieldTag tag = builder6.build();
        HashMap tagMap = new HashMap<>();
        FieldTags.add(tag, tagMap, tag, tagMap);
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        EncoderKey key = (EncoderKey) value;
        aa.f_2 encoderContext = (aa.f_2) context;
        throw null;
    }
}
