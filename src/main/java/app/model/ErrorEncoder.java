/*
 * Singleton ObjectEncoder for ErrorData. Its static initializer builds two field annotations with
 * AnnotationBuilder, tags 1 and 2: the first is put into a single-entry map keyed by its
 * annotation type, and the second, a ProtobufTag, goes with a new empty map to
 * EncoderHelper.putEncoder.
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

public final class ErrorEncoder implements ObjectEncoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Arguments must be an ErrorData and an ObjectEncoder2; other types throw
        // ClassCastException at these casts.
        ErrorData errorData = (ErrorData) obj;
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
        ProtobufTag build2 = annotationBuilder2.build();
        HashMap hashMap2 = new HashMap();
        EncoderHelper.putEncoder(build2, hashMap2, build2, hashMap2);
    }
}
