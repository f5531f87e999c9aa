package app.model;

import app.meta.TagBuilder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Expects GroupRecord values and has no instance fields, so the shared INSTANCE is the only copy
 * needed.
 */
public final class GroupEncoder implements aa.e_2 {
    public static final GroupEncoder INSTANCE = new GroupEncoder();

    // Field tags for the encoded fields.
    static {
        // Four tags are numbered 1 through 4 in build order, each from identical (3, null) builder
        // arguments.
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
        // Only the fourth tag reaches FieldTags.add, with the same map in both map positions.
        TagBuilder builder4 = new TagBuilder(3, null);
        builder4.number = 4;
        FieldTag tag = builder4.build();
        HashMap tagMap = new HashMap<>();
        FieldTags.add(tag, tagMap, tag, tagMap);
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        GroupRecord record = (GroupRecord) value;
        aa.f_2 encoderContext = (aa.f_2) context;
        throw null;
    }
}
