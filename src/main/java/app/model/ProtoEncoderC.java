/*
 * Defines a singleton Encoder whose static block prepares field annotations for tags 1 to 5 on
 * first class load. Tags 1 to 4 are each built and placed in a map keyed by annotation type.
 * encode expects a ProtoNodeB value and an ObjectEncoder2 writer.
 */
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

public final class ProtoEncoderC implements Encoder {

    /**
     * INSTANCE is set before the static block below runs, as static initialisers run in textual
     * order.
     */
    public static final ProtoEncoderC INSTANCE = new ProtoEncoderC();

    // Builds the field annotations for tags 1 to 5; the resulting maps are not kept.
    static {
        // Every builder takes the same constructor arguments; only the tag assigned next differs,
        // and it must be set before build.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        Map map1 = new HashMap<>();
        // Keying by annotationType means a second annotation of the same type would replace the
        // first.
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
        Annotation annotation3 = builder3.build();
        Map map3 = new HashMap<>();
        map3.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map3));
        AnnotationBuilder builder4 = new AnnotationBuilder(3, null);
        builder4.tag = 4;
        Annotation annotation4 = builder4.build();
        Map map4 = new HashMap<>();
        map4.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map4));
        AnnotationBuilder builder5 = new AnnotationBuilder(3, null);
        builder5.tag = 5;
        // Tag 5, the last one, goes through EncoderHelper.putEncoder instead of the put-and-copy steps
        // used for tags 1 to 4.
        ProtobufTag annotation5 = builder5.build();
        HashMap map5 = new HashMap<>();
        // Both argument pairs receive the same annotation and map.
        EncoderHelper.putEncoder(annotation5, map5, annotation5, map5);
    }

    /**
     * Overrides Encoder.encode, with the object to write first and the writer context second.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Casting value to ProtoNodeB and context to ObjectEncoder2 throws ClassCastException for any
        // other type.
        ProtoNodeB node = (ProtoNodeB) value;
        ObjectEncoder2 writer = (ObjectEncoder2) context;
        throw null;
    }

}
