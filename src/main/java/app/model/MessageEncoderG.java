/*
 * Singleton encoder for MessageG. Its static initializer builds four annotations with tags 1 to 4
 * from AnnotationBuilder instances created with 3 and null. Tags 1 to 3 each sit alone in a
 * HashMap under their annotationType(), and each map is copied and wrapped read-only. Tag 4 is
 * passed to EncoderHelper.putEncoder.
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

public final class MessageEncoderG implements ObjectEncoder {
    public static final MessageEncoderG INSTANCE;

    static {
        // INSTANCE is assigned before the annotation work begins. The block runs once at class
        // initialization, and an exception thrown here makes class initialization fail.
        MessageEncoderG messageEncoderG = new MessageEncoderG();
        INSTANCE = messageEncoderG;
        HashMap hashMap = new HashMap();
        // Every block follows the same order: construct the builder, set tag, call build(), then
        // put the result under its annotationType(). As a result each map holds exactly one entry.
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
        Annotation annotation = annotationBuilder.build();
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
        // The copy constructor takes a snapshot of the map before Collections.unmodifiableMap
        // wraps it, so the read-only view does not follow later changes to hashMap.
        HashMap hashMap2 = new HashMap(hashMap);
        Map unmodifiableMap = Collections.unmodifiableMap(hashMap2);
        HashMap hashMap3 = new HashMap();
        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(3, null);
        annotationBuilder2.tag = 2;
        Annotation annotation2 = annotationBuilder2.build();
        Map map2 = hashMap3;
        map2.put(annotation2.annotationType(), annotation2);
        HashMap hashMap4 = new HashMap(hashMap3);
        Map unmodifiableMap2 = Collections.unmodifiableMap(hashMap4);
        HashMap hashMap5 = new HashMap();
        AnnotationBuilder annotationBuilder3 = new AnnotationBuilder(3, null);
        annotationBuilder3.tag = 3;
        Annotation annotation3 = annotationBuilder3.build();
        Map map3 = hashMap5;
        map3.put(annotation3.annotationType(), annotation3);
        HashMap hashMap6 = new HashMap(hashMap5);
        Map unmodifiableMap3 = Collections.unmodifiableMap(hashMap6);
        HashMap hashMap7 = new HashMap();
        AnnotationBuilder annotationBuilder4 = new AnnotationBuilder(3, null);
        annotationBuilder4.tag = 4;
        // The b = 4 result is a ProtobufTag and goes to EncoderHelper.putEncoder, which receives the
        // same annotation and map twice.
        ProtobufTag annotation4 = annotationBuilder4.build();
        HashMap hashMap8 = hashMap7;
        EncoderHelper.putEncoder(annotation4, hashMap8, annotation4, hashMap8);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // These casts throw ClassCastException unless given a MessageG and an ObjectEncoder2.
        MessageG messageG = (MessageG) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
