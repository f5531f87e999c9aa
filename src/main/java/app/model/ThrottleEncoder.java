/*
 * Singleton ObjectEncoder for ThrottleData. Its static initializer builds one ProtobufTag with tag
 * 1 using AnnotationBuilder and passes it, with a new empty map, to EncoderHelper.putEncoder.
 */
package app.model;

import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.util.HashMap;

public final class ThrottleEncoder implements ObjectEncoder {
    public static final ThrottleEncoder INSTANCE = new ThrottleEncoder();

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Arguments must be a ThrottleData and an ObjectEncoder2, or these casts throw
        // ClassCastException.
        ThrottleData throttleData = (ThrottleData) obj;
        ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) obj2;
        throw null;
    }

    static {
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
        ProtobufTag build = annotationBuilder.build();
        HashMap hashMap = new HashMap();
        EncoderHelper.putEncoder(build, hashMap, build, hashMap);
    }
}
