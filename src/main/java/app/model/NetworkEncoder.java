/*
 * Singleton ObjectEncoder whose input type is ImmutableListIterator. The static initializer builds
 * three field annotations with AnnotationBuilder, tags 1 to 3. Tags 1 and 2 each go into a
 * single-entry map keyed by annotation type, while tag 3 is built as a ProtobufTag and passed with
 * a new empty map to EncoderHelper.putEncoder.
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

public final class NetworkEncoder implements ObjectEncoder {
    public static final NetworkEncoder INSTANCE = new NetworkEncoder();

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Objects other than an ImmutableListIterator, or a sink other than an ObjectEncoder2,
        // fail with ClassCastException here.
        ImmutableListIterator immutableListIterator = (ImmutableListIterator) obj;
        ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) obj2;
        throw null;
    }

    static {
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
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
        ProtobufTag build3 = annotationBuilder3.build();
        HashMap hashMap3 = new HashMap();
        EncoderHelper.putEncoder(build3, hashMap3, build3, hashMap3);
    }
}
