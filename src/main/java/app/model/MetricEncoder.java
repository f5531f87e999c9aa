/*
 * Encoder singleton for MetricRecord, registered by EncoderRegistry. Its static initializer runs
 * once, when the class is first initialized and after INSTANCE is created, and prepares protobuf
 * tag annotations through AnnotationBuilder. encode receives a record and an ObjectEncoder2
 * writer.
 */
package app.model;

import encoding.ObjectEncoder2;
import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import encoding.Encoder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MetricEncoder implements Encoder {
    public static final MetricEncoder INSTANCE = new MetricEncoder();

    static {
        // Builds tag annotations with values 1 to 5, one per block. Only the value-5 tag is passed
        // on to EncoderHelper.putEncoder. The blocks are copies of one another, so renumbering one
        // requires checking the rest.
        AnnotationBuilder annotationBuilder1 = new AnnotationBuilder(3, null);
        // Every builder is created with the same arguments, 3 and null, and differs only in the
        // tag set on the next line.
        annotationBuilder1.tag = 1;
        Annotation annotationBuild1 = annotationBuilder1.build();
        Map map1 = new HashMap();
        map1.put(annotationBuild1.annotationType(), annotationBuild1);
        Collections.unmodifiableMap(new HashMap(map1));
        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(3, null);
        annotationBuilder2.tag = 2;
        Annotation annotationBuild2 = annotationBuilder2.build();
        Map map2 = new HashMap();
        map2.put(annotationBuild2.annotationType(), annotationBuild2);
        Collections.unmodifiableMap(new HashMap(map2));
        AnnotationBuilder annotationBuilder3 = new AnnotationBuilder(3, null);
        annotationBuilder3.tag = 3;
        Annotation annotationBuild3 = annotationBuilder3.build();
        Map map3 = new HashMap();
        map3.put(annotationBuild3.annotationType(), annotationBuild3);
        Collections.unmodifiableMap(new HashMap(map3));
        AnnotationBuilder annotationBuilder4 = new AnnotationBuilder(3, null);
        annotationBuilder4.tag = 4;
        Annotation annotationBuild4 = annotationBuilder4.build();
        Map map4 = new HashMap();
        map4.put(annotationBuild4.annotationType(), annotationBuild4);
        Collections.unmodifiableMap(new HashMap(map4));
        AnnotationBuilder annotationBuilder5 = new AnnotationBuilder(3, null);
        annotationBuilder5.tag = 5;
        // build() is read here as a ProtobufTag, while the earlier blocks read it only as a plain
        // Annotation.
        ProtobufTag annotationBuild = annotationBuilder5.build();
        HashMap map = new HashMap();
        // putEncoder gets the value-5 tag and the same fresh, empty map in both argument
        // positions.
        EncoderHelper.putEncoder(annotationBuild, map, annotationBuild, map);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts rely on the pairing set up in EncoderRegistry: a value that is not a
        // MetricRecord, or a writer that is not an ObjectEncoder2, raises ClassCastException.
        MetricRecord record = (MetricRecord) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
