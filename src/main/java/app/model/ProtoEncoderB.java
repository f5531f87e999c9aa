/*
 * Defines a singleton Encoder whose static block prepares field annotations for tags 1 to 9 when
 * the class is first loaded. Each tag gets its own AnnotationBuilder, made with the same arguments
 * 3 and null, and differs only in the tag number set before build. Tags 1 to 8 each go into a map
 * keyed by annotation type. encode expects an EmptyMarker2 value and an ObjectEncoder2 writer.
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

public final class ProtoEncoderB implements Encoder {

    /**
     * Callers share this one instance; the class has no instance fields.
     */
    public static final ProtoEncoderB INSTANCE = new ProtoEncoderB();

    // Builds the field annotations for tags 1 to 9; the resulting maps are not kept.
    static {
        // INSTANCE is created before this block runs, since static initialisers run in textual
        // order; an exception here leaves the class unusable.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        builder1.tag = 1;
        // build reads the tag assigned on the line above, so the tag must be set before build is
        // called.
        Annotation annotation1 = builder1.build();
        Map map1 = new HashMap<>();
        // The key is the annotation's own type, so each of these maps holds exactly one entry.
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
        // Tag 9, the last one, goes through EncoderHelper.putEncoder instead of the put-and-copy steps
        // used for tags 1 to 8. A field added later would follow this last step.
        ProtobufTag annotation9 = builder9.build();
        HashMap map9 = new HashMap<>();
        // The same annotation and the same map fill both argument pairs of putEncoder.
        EncoderHelper.putEncoder(annotation9, map9, annotation9, map9);
    }

    /**
     * Overrides Encoder.encode; value is the object to write and context is the writer it goes to.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Casting value to EmptyMarker2 and context to ObjectEncoder2 throws ClassCastException for any
        // other type.
        EmptyMarker2 marker = (EmptyMarker2) value;
        ObjectEncoder2 writer = (ObjectEncoder2) context;
        throw null;
    }

}
