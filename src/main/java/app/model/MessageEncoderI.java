/*
 * Holds the MessageI encoder singleton, which is created once when the class initializes, in the
 * same static block that makes the annotation registration call.
 */
package app.model;

import encoding.ObjectEncoder2;
import encoding.ObjectEncoder;
import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import java.io.IOException;
import java.util.HashMap;

/**
 * Stateless singleton with a single annotation, b = 1. It goes straight to EncoderHelper.putEncoder with
 * the same annotation and map passed twice.
 */
public final class MessageEncoderI implements ObjectEncoder {
    public static final MessageEncoderI INSTANCE;

    static {
        MessageEncoderI messageEncoderI = new MessageEncoderI();
        INSTANCE = messageEncoderI;
        HashMap hashMap = new HashMap();
        // The builder is constructed with 3 and null, and build() runs only after tag is assigned.
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
        ProtobufTag annotation = annotationBuilder.build();
        HashMap hashMap2 = hashMap;
        EncoderHelper.putEncoder(annotation, hashMap2, annotation, hashMap2);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts throw ClassCastException unless the arguments are a MessageI and an
        // ObjectEncoder2.
        MessageI messageI = (MessageI) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
