package app.model;

import encoding.Encoder;
import encoding.Writer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConfigEncoder implements Encoder {
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

    static {
        // Builds tag annotations with values 1 to 3. Only the value-3 tag is passed on to
        // MapUtil.putEncoder.
        protobuf.AnnotationBuilder annotationBuilder1 = new protobuf.AnnotationBuilder(3, null);
        annotationBuilder1.value = 1;
        Annotation annotationBuild1 = annotationBuilder1.build();
        Map map1 = new HashMap();
        map1.put(annotationBuild1.annotationType(), annotationBuild1);
        Collections.unmodifiableMap(new HashMap(map1));
        protobuf.AnnotationBuilder annotationBuilder2 = new protobuf.AnnotationBuilder(3, null);
        annotationBuilder2.value = 2;
        Annotation annotationBuild2 = annotationBuilder2.build();
        Map map2 = new HashMap();
        map2.put(annotationBuild2.annotationType(), annotationBuild2);
        Collections.unmodifiableMap(new HashMap(map2));
        protobuf.AnnotationBuilder annotationBuilder3 = new protobuf.AnnotationBuilder(3, null);
        annotationBuilder3.value = 3;
        TagAnnotation annotationBuild = annotationBuilder3.build();
        HashMap map = new HashMap();
        MapUtil.putEncoder(annotationBuild, map, annotationBuild, map);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Registered in EncoderRegistry as the encoder for ConfigRecord.
        ConfigRecord record = (ConfigRecord) obj;
        Writer writer = (Writer) obj2;
        throw null;
    }
}
