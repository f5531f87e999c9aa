/*
 * Singleton encoder for MessageD. Its static initializer builds annotations with tags 3, 4 and 5,
 * starting at 3 rather than 1, each from an AnnotationBuilder made with 3 and null. Tags 3 and 4
 * are put under their annotationType() in single-entry maps that are copied and wrapped read-only.
 * Tag 5 goes to EncoderHelper.putEncoder.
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

public final class MessageEncoderD implements ObjectEncoder {
    public static final MessageEncoderD INSTANCE;

    static {
        // INSTANCE is assigned before the annotation work begins. The block runs once, when the
        // class is initialized.
        MessageEncoderD messageEncoderD = new MessageEncoderD();
        INSTANCE = messageEncoderD;
        HashMap hashMap = new HashMap();
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 3;
        Annotation annotation = annotationBuilder.build();
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
        // The read-only wrapper sees this copy, so later puts into hashMap would not reach it.
        HashMap hashMap2 = new HashMap(hashMap);
        Map unmodifiableMap = Collections.unmodifiableMap(hashMap2);
        HashMap hashMap3 = new HashMap();
        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(3, null);
        annotationBuilder2.tag = 4;
        Annotation annotation2 = annotationBuilder2.build();
        Map map2 = hashMap3;
        map2.put(annotation2.annotationType(), annotation2);
        HashMap hashMap4 = new HashMap(hashMap3);
        Map unmodifiableMap2 = Collections.unmodifiableMap(hashMap4);
        HashMap hashMap5 = new HashMap();
        AnnotationBuilder annotationBuilder3 = new AnnotationBuilder(3, null);
        annotationBuilder3.tag = 5;
        // The b = 5 result is a ProtobufTag and is passed to EncoderHelper.putEncoder.
        ProtobufTag annotation3 = annotationBuilder3.build();
        HashMap hashMap6 = hashMap5;
        EncoderHelper.putEncoder(annotation3, hashMap6, annotation3, hashMap6);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts throw ClassCastException unless the arguments are a MessageD and an
        // ObjectEncoder2.
        MessageD messageD = (MessageD) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
