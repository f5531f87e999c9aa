/*
 * Exposes one shared Encoder instance whose encode casts its value to MetricRecord and its target
 * to ObjectEncoder2. When the class loads, the static block builds protobuf field descriptors with
 * field numbers 1 and 2 through AnnotationBuilder and registers one of them with
 * EncoderHelper.putEncoder.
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

public final class ProtoEncoderFour
implements Encoder {
    public static final ProtoEncoderFour instance = new ProtoEncoderFour();

    @Override
    public final void encode(Object value, Object target) throws IOException {
        MetricRecord metric = (MetricRecord)value;
        ObjectEncoder2 protobufWriter = (ObjectEncoder2)target;
        throw null;
    }

    static {
        // Each descriptor comes from its own AnnotationBuilder(3, null), and its tag is set before
        // build() is called.
        AnnotationBuilder field1 = new AnnotationBuilder(3, null);
        field1.tag = 1;
        Annotation field1Annot = field1.build();
        Map annotationMap1 = new HashMap();
        // Each annotation is keyed in its map by its own annotationType().
        annotationMap1.put(field1Annot.annotationType(), field1Annot);
        Collections.unmodifiableMap(new HashMap(annotationMap1));
        AnnotationBuilder field2 = new AnnotationBuilder(3, null);
        field2.tag = 2;
        // Only the tag-2 descriptor is passed on to EncoderHelper.putEncoder.
        ProtobufTag config = field2.build();
        HashMap map = new HashMap();
        // The same descriptor and the same new map are passed in both argument pairs.
        EncoderHelper.putEncoder(config, map, config, map);
    }
}
