/*
 * Singleton encoder for MessageF. Its static initializer builds annotations with tags 1, 2 and 3,
 * each from an AnnotationBuilder constructed with 3 and null. Tags 1 and 2 are each stored alone
 * in a HashMap under their annotationType(), and the map is then copied and wrapped read-only. Tag
 * 3, typed ProtobufTag, is handed to EncoderHelper.putEncoder along with a fresh HashMap.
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

public final class MessageEncoderF implements ObjectEncoder {
    public static final MessageEncoderF INSTANCE;

    static {
        // INSTANCE is assigned before any annotation is built. The whole block runs once, when the
        // class is initialized.
        MessageEncoderF messageEncoderF = new MessageEncoderF();
        INSTANCE = messageEncoderF;
        HashMap hashMap = new HashMap();
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
        Annotation annotation = annotationBuilder.build();
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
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
        ProtobufTag annotation3 = annotationBuilder3.build();
        HashMap hashMap6 = hashMap5;
        EncoderHelper.putEncoder(annotation3, hashMap6, annotation3, hashMap6);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts throw ClassCastException unless the arguments are a MessageF and an
        // ObjectEncoder2.
        MessageF messageF = (MessageF) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
