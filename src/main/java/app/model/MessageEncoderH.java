/*
 * Singleton encoder for MessageH. Its static initializer builds eight annotations with tags 1 to
 * 8, each from an AnnotationBuilder created with 3 and null. Tags 1 to 7 each go alone into their
 * own HashMap under their annotationType(), and each map is copied and wrapped read-only. Tag 8 is
 * the only one passed to EncoderHelper.putEncoder.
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

public final class MessageEncoderH implements ObjectEncoder {
    public static final MessageEncoderH INSTANCE;

    static {
        // INSTANCE is assigned before the annotation work begins. The block runs once at class
        // initialization, and an exception thrown anywhere in it makes class initialization fail.
        MessageEncoderH messageEncoderH = new MessageEncoderH();
        INSTANCE = messageEncoderH;
        HashMap hashMap = new HashMap();
        // Every block follows the same order: construct the builder, set tag, call build(), then
        // put the result under its own annotationType(). As a result each map holds exactly one
        // entry.
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
        Annotation annotation = annotationBuilder.build();
        // map is the same object as hashMap, seen through the Map interface, so the put lands in
        // hashMap.
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
        // The copy constructor takes a snapshot of the single-entry map before
        // Collections.unmodifiableMap wraps it, so later puts into hashMap would not appear in the
        // read-only view.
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
        // The tag set here is the only value that differs from block to block; the builder
        // arguments 3 and null stay the same throughout.
        annotationBuilder5.tag = 5;
        Annotation annotation5 = annotationBuilder5.build();
        Map map5 = hashMap9;
        map5.put(annotation5.annotationType(), annotation5);
        HashMap hashMap10 = new HashMap(hashMap9);
        Map unmodifiableMap5 = Collections.unmodifiableMap(hashMap10);
        // Each block uses its own builder and map variables, so no state carries over from one
        // block to the next.
        HashMap hashMap11 = new HashMap();
        AnnotationBuilder annotationBuilder6 = new AnnotationBuilder(3, null);
        annotationBuilder6.tag = 6;
        Annotation annotation6 = annotationBuilder6.build();
        Map map6 = hashMap11;
        map6.put(annotation6.annotationType(), annotation6);
        HashMap hashMap12 = new HashMap(hashMap11);
        Map unmodifiableMap6 = Collections.unmodifiableMap(hashMap12);
        HashMap hashMap13 = new HashMap();
        AnnotationBuilder annotationBuilder7 = new AnnotationBuilder(3, null);
        annotationBuilder7.tag = 7;
        Annotation annotation7 = annotationBuilder7.build();
        Map map7 = hashMap13;
        map7.put(annotation7.annotationType(), annotation7);
        HashMap hashMap14 = new HashMap(hashMap13);
        Map unmodifiableMap7 = Collections.unmodifiableMap(hashMap14);
        HashMap hashMap15 = new HashMap();
        AnnotationBuilder annotationBuilder8 = new AnnotationBuilder(3, null);
        // Tags rise by one per block, from 1 through 8, in block order.
        annotationBuilder8.tag = 8;
        // The b = 8 result is typed ProtobufTag and goes to EncoderHelper.putEncoder instead of a plain
        // put. The same annotation and map are passed twice.
        ProtobufTag annotation8 = annotationBuilder8.build();
        HashMap hashMap16 = hashMap15;
        EncoderHelper.putEncoder(annotation8, hashMap16, annotation8, hashMap16);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // These casts throw ClassCastException unless given a MessageH and an ObjectEncoder2.
        MessageH messageH = (MessageH) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
