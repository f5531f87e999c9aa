/*
 * Encoder singleton for DetailRecord, registered by EncoderRegistry. Its static initializer runs
 * once, when the class is first initialized and after INSTANCE is created, and prepares protobuf
 * tag annotations through AnnotationBuilder. encode receives a record and an object writer.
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

public final class DetailEncoder implements Encoder {
    public static final DetailEncoder INSTANCE = new DetailEncoder();

    static {
        // Builds tag annotations with values 1 to 3. Only the value-3 tag is passed on to
        // EncoderHelper.putEncoder.
        AnnotationBuilder annotationBuilder1 = new AnnotationBuilder(3, null);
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
        ProtobufTag annotationBuild = annotationBuilder3.build();
        HashMap map = new HashMap();
        // putEncoder gets the value-3 tag and the same fresh, empty map in both argument
        // positions.
        EncoderHelper.putEncoder(annotationBuild, map, annotationBuild, map);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts rely on the pairing set up in EncoderRegistry: a value that is not a
        // DetailRecord, or a writer that is not an ObjectEncoder2, raises ClassCastException.
        DetailRecord record = (DetailRecord) obj;
        ObjectEncoder2 writer = (ObjectEncoder2) obj2;
        throw null;
    }
}
