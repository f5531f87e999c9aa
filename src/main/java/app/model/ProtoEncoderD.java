package app.model;

import encoding.ObjectEncoder2;
import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoding.Encoder;

/**
 * Encoder for ProtoNodeC values through the single shared INSTANCE.
 */
public final class ProtoEncoderD implements Encoder {

    public static final ProtoEncoderD INSTANCE = new ProtoEncoderD();

    // Builds the field annotations for tags 1 to 3; the resulting maps are not kept.
    static {
        // Every builder takes the same arguments. Only the tag differs, running 1 to 3 without
        // gaps.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        Map map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map1));
        AnnotationBuilder builder2 = new AnnotationBuilder(3, null);
        builder2.tag = 2;
        Annotation annotation2 = builder2.build();
        Map map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map2));
        AnnotationBuilder builder3 = new AnnotationBuilder(3, null);
        builder3.tag = 3;
        // Tag 3, the last one, goes through EncoderHelper.putEncoder instead of the put-and-copy steps
        // used for tags 1 and 2.
        ProtobufTag annotation3 = builder3.build();
        HashMap map3 = new HashMap<>();
        EncoderHelper.putEncoder(annotation3, map3, annotation3, map3);
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Casting value to ProtoNodeC and context to ObjectEncoder2 throws ClassCastException for any
        // other type.
        ProtoNodeC node = (ProtoNodeC) value;
        ObjectEncoder2 writer = (ObjectEncoder2) context;
        throw null;
    }
}
