/*
 * Singleton encoder for MessageB. Its static initializer builds five annotations with tags 1 to 5,
 * each from an AnnotationBuilder created with 3 and null. Tags 1 to 4 each go alone into their own
 * HashMap under their annotationType(), and that map is copied and wrapped read-only. Tag 5 is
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

public final class MessageEncoderB implements ObjectEncoder {
    public static final MessageEncoderB INSTANCE;

    static {
        // INSTANCE is assigned before the annotation work begins. The block runs once at class
        // initialization, and an exception thrown here makes class initialization fail.
        MessageEncoderB messageEncoderB = new MessageEncoderB();
        INSTANCE = messageEncoderB;
        HashMap hashMap = new HashMap();
        // Every block keeps the same order: construct the builder, set tag, call build(), then put
        // the result under its own annotationType(). As a result each map holds exactly one entry.
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
        Annotation annotation = annotationBuilder.build();
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
        // The copy constructor takes a snapshot of the map before Collections.unmodifiableMap
        // wraps it, so later puts into hashMap would not show through the read-only view.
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
        Annotation annotation4 = annotationBuilder4.build();
        Map map4 = hashMap7;
        map4.put(annotation4.annotationType(), annotation4);
        HashMap hashMap8 = new HashMap(hashMap7);
        Map unmodifiableMap4 = Collections.unmodifiableMap(hashMap8);
        HashMap hashMap9 = new HashMap();
        AnnotationBuilder annotationBuilder5 = new AnnotationBuilder(3, null);
        // Tag values rise by one per block, from 1 through 5, in block order.
        annotationBuilder5.tag = 5;
        // The fifth result is typed ProtobufTag and goes to EncoderHelper.putEncoder rather than a
        // plain put. The same annotation and map are passed twice.
        ProtobufTag annotation5 = annotationBuilder5.build();
        HashMap hashMap10 = hashMap9;
        EncoderHelper.putEncoder(annotation5, hashMap10, annotation5, hashMap10);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // These casts throw ClassCastException unless given a MessageB and an ObjectEncoder2.
        MessageB messageB = (MessageB) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
