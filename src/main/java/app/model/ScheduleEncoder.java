/*
 * Singleton ObjectEncoder whose input type is AbstractImmutableCollection. Its static initializer
 * walks seven fields in tag order 1 to 7, building one annotation per field with AnnotationBuilder
 * under identical constructor arguments. Tags 1 through 6 each end up in their own single-entry
 * map keyed by annotation type. Tag 7 is instead built as a ProtobufTag and handed, with a new
 * empty map, to EncoderHelper.putEncoder. All of this runs once, at class initialization.
 */
package app.model;

import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ScheduleEncoder implements ObjectEncoder {
    public static final ScheduleEncoder INSTANCE = new ScheduleEncoder();

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Any input that is not an AbstractImmutableCollection, or a sink that is not an
        // ObjectEncoder2, causes a ClassCastException at these casts.
        AbstractImmutableCollection abstractImmutableCollection = (AbstractImmutableCollection) obj;
        ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) obj2;
        throw null;
    }

    static {
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
        // Keying a map by annotationType() gives one entry per annotation class; each field gets
        // its own map, so the six annotations never share one.
        Annotation build = annotationBuilder.build();
        Map hashMap = new HashMap();
        hashMap.put(build.annotationType(), build);
        Collections.unmodifiableMap(new HashMap(hashMap));
        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(3, null);
        annotationBuilder2.tag = 2;
        Annotation build2 = annotationBuilder2.build();
        Map hashMap2 = new HashMap();
        hashMap2.put(build2.annotationType(), build2);
        Collections.unmodifiableMap(new HashMap(hashMap2));
        AnnotationBuilder annotationBuilder3 = new AnnotationBuilder(3, null);
        annotationBuilder3.tag = 3;
        Annotation build3 = annotationBuilder3.build();
        Map hashMap3 = new HashMap();
        hashMap3.put(build3.annotationType(), build3);
        Collections.unmodifiableMap(new HashMap(hashMap3));
        AnnotationBuilder annotationBuilder4 = new AnnotationBuilder(3, null);
        annotationBuilder4.tag = 4;
        Annotation build4 = annotationBuilder4.build();
        Map hashMap4 = new HashMap();
        hashMap4.put(build4.annotationType(), build4);
        Collections.unmodifiableMap(new HashMap(hashMap4));
        AnnotationBuilder annotationBuilder5 = new AnnotationBuilder(3, null);
        annotationBuilder5.tag = 5;
        Annotation build5 = annotationBuilder5.build();
        Map hashMap5 = new HashMap();
        hashMap5.put(build5.annotationType(), build5);
        Collections.unmodifiableMap(new HashMap(hashMap5));
        AnnotationBuilder annotationBuilder6 = new AnnotationBuilder(3, null);
        annotationBuilder6.tag = 6;
        Annotation build6 = annotationBuilder6.build();
        Map hashMap6 = new HashMap();
        hashMap6.put(build6.annotationType(), build6);
        Collections.unmodifiableMap(new HashMap(hashMap6));
        AnnotationBuilder annotationBuilder7 = new AnnotationBuilder(3, null);
        annotationBuilder7.tag = 7;
        // The last builder's result is typed ProtobufTag and is the only one passed to putEncoder;
        // the same tag and map each appear twice in its argument list.
        ProtobufTag build7 = annotationBuilder7.build();
        HashMap hashMap7 = new HashMap();
        EncoderHelper.putEncoder(build7, hashMap7, build7, hashMap7);
    }
}
