/*
 * ObjectEncoder for TwelveModel, used through the shared INSTANCE. Loading the class runs the
 * static initializer once, building a tag annotation for each of fields 1 to 12 in order. Every
 * field gets its own AnnotationBuilder(3, null), so no tag carries over from one build to the
 * next. Each result is placed in a single-entry map keyed by its annotation type, and the tag-12
 * result, typed as ProtobufTag, is handed to EncoderHelper.putEncoder.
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

public final class ProtoEncoderTwelve implements ObjectEncoder {
    public static final ProtoEncoderTwelve INSTANCE = new ProtoEncoderTwelve();

    static {
        // Builds one tag annotation per field; the resulting maps are not kept.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        // The tag must be set after construction and before build; the builder starts from the
        // same arguments every time, so the tag is the only thing that differs between fields.
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        // A fresh map per field keeps each annotation alone under its type; putting all twelve
        // into one map keyed by annotationType would leave only the last, since they share one
        // type.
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
        Annotation annotation6 = builder6.build();
        Map map6 = new HashMap<>();
        map6.put(annotation6.annotationType(), annotation6);
        Collections.unmodifiableMap(new HashMap<>(map6));
        AnnotationBuilder builder7 = new AnnotationBuilder(3, null);
        builder7.tag = 7;
        Annotation annotation7 = builder7.build();
        Map map7 = new HashMap<>();
        map7.put(annotation7.annotationType(), annotation7);
        Collections.unmodifiableMap(new HashMap<>(map7));
        AnnotationBuilder builder8 = new AnnotationBuilder(3, null);
        builder8.tag = 8;
        Annotation annotation8 = builder8.build();
        Map map8 = new HashMap<>();
        map8.put(annotation8.annotationType(), annotation8);
        Collections.unmodifiableMap(new HashMap<>(map8));
        AnnotationBuilder builder9 = new AnnotationBuilder(3, null);
        builder9.tag = 9;
        Annotation annotation9 = builder9.build();
        Map map9 = new HashMap<>();
        map9.put(annotation9.annotationType(), annotation9);
        Collections.unmodifiableMap(new HashMap<>(map9));
        AnnotationBuilder builder10 = new AnnotationBuilder(3, null);
        // Two-digit tags follow the same steps as the single-digit ones; only the number assigned
        // here changes.
        builder10.tag = 10;
        Annotation annotation10 = builder10.build();
        Map map10 = new HashMap<>();
        map10.put(annotation10.annotationType(), annotation10);
        Collections.unmodifiableMap(new HashMap<>(map10));
        AnnotationBuilder builder11 = new AnnotationBuilder(3, null);
        builder11.tag = 11;
        Annotation annotation11 = builder11.build();
        Map map11 = new HashMap<>();
        map11.put(annotation11.annotationType(), annotation11);
        Collections.unmodifiableMap(new HashMap<>(map11));
        AnnotationBuilder builder12 = new AnnotationBuilder(3, null);
        builder12.tag = 12;
        // Unlike the eleven before it, this result is typed as ProtobufTag, which putEncoder
        // requires as its record and value.
        ProtobufTag record = builder12.build();
        HashMap recordMap = new HashMap<>();
        // recordMap is both target and source: putEncoder stores record under ProtobufTag.class,
        // then copies that one-entry map. A null record makes requireNonNull throw before the put,
        // so initialization of this class fails and later uses of it fail too.
        EncoderHelper.putEncoder(record, recordMap, record, recordMap);
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        // Casts fail with ClassCastException when object isn't a TwelveModel or context isn't an
        // ObjectEncoder2.
        TwelveModel model = (TwelveModel) object;
        ObjectEncoder2 encoderContext = (ObjectEncoder2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
