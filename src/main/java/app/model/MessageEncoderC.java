/*
 * Singleton encoder for MessageC. Its static initializer builds two annotations from
 * AnnotationBuilder instances created with 3 and null. Tag 1 is stored under its annotationType()
 * in a single-entry map that is copied and wrapped read-only. Tag 2 is passed to
 * EncoderHelper.putEncoder with a fresh HashMap.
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

public final class MessageEncoderC implements ObjectEncoder {
    public static final MessageEncoderC INSTANCE;

    static {
        // INSTANCE is assigned before the annotation work begins. The block runs once, when the
        // class is initialized.
        MessageEncoderC messageEncoderC = new MessageEncoderC();
        INSTANCE = messageEncoderC;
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
        // The last annotation goes to EncoderHelper.putEncoder instead of a direct put.
        ProtobufTag annotation2 = annotationBuilder2.build();
        HashMap hashMap4 = hashMap3;
        EncoderHelper.putEncoder(annotation2, hashMap4, annotation2, hashMap4);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts throw ClassCastException unless the arguments are a MessageC and an
        // ObjectEncoder2.
        MessageC messageC = (MessageC) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
