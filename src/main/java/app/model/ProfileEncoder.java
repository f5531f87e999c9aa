package app.model;

import app.meta.TagBuilder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Expects ProfileRecord values and has no instance fields, so the shared INSTANCE is the only copy
 * needed.
 */
public final class ProfileEncoder implements aa.e_2 {
    public static final ProfileEncoder INSTANCE = new ProfileEncoder();

    // Field tags for the encoded fields.
    static {
        // Tags are numbered 1, 2, 3 in build order, each from identical (3, null) builder
        // arguments; only number 3 reaches FieldTags.add.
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
        FieldTag tag = builder3.build();
        HashMap tagMap = new HashMap<>();
        FieldTags.add(tag, tagMap, tag, tagMap);
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        ProfileRecord record = (ProfileRecord) value;
        aa.f_2 encoderContext = (aa.f_2) context;
        throw null;
    }
}
