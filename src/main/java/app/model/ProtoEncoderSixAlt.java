/*
 * ObjectEncoder for SixAltModel, used through the shared INSTANCE. Loading the class runs the
 * static initializer once, building a tag annotation for each of fields 1 to 6 in order. Each
 * field uses a new AnnotationBuilder(3, null) with its tag set before build, and each result sits
 * in its own single-entry map keyed by annotation type. The tag-6 result is typed as ProtobufTag
 * and handed to EncoderHelper.putEncoder.
 */
package app.model;

import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProtoEncoderSixAlt implements ObjectEncoder {
    public static final ProtoEncoderSixAlt INSTANCE = new ProtoEncoderSixAlt();

    static {
        // Builds one tag annotation per field; the resulting maps are not kept.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        // Setting tag between construction and build is what gives this annotation field number 1.
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        Map map1 = new HashMap<>();
        // Keyed by annotationType, so a lookup by the annotation's class finds this one entry.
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
        Annotation annotation5 = builder5.build();
        Map map5 = new HashMap<>();
        map5.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap<>(map5));
        AnnotationBuilder builder6 = new AnnotationBuilder(3, null);
        builder6.tag = 6;
        ProtobufTag record = builder6.build();
        HashMap recordMap = new HashMap<>();
        // recordMap is both target and source: putEncoder stores record under ProtobufTag.class
        // and then copies that one-entry map. A null record makes requireNonNull throw before the
        // put, failing initialization of this class.
        EncoderHelper.putEncoder(record, recordMap, record, recordMap);
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        // Casts fail with ClassCastException when object isn't a SixAltModel or context isn't an
        // ObjectEncoder2.
        SixAltModel model = (SixAltModel) object;
        ObjectEncoder2 encoderContext = (ObjectEncoder2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
