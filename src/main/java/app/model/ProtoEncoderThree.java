/*
 * Exposes one shared Encoder instance whose encode casts its value to MetricsRecord and its target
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

public final class ProtoEncoderThree
implements Encoder {
    public static final ProtoEncoderThree instance = new ProtoEncoderThree();

    @Override
    public final void encode(Object value, Object target) throws IOException {
        MetricsRecord metrics = (MetricsRecord)value;
        ObjectEncoder2 protobufWriter = (ObjectEncoder2)target;
        throw null;
    }

    static {
        // Each descriptor comes from its own AnnotationBuilder(3, null), and its tag is set before
        // build() is called.
        AnnotationBuilder field = new AnnotationBuilder(3, null);
        field.tag = 1;
        Annotation annotation = field.build();
        Map map = new HashMap();
        // The annotation is keyed in its map by its own annotationType().
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(map));
        AnnotationBuilder field3 = new AnnotationBuilder(3, null);
        field3.tag = 2;
        // Only the tag-2 descriptor is passed on to EncoderHelper.putEncoder.
        ProtobufTag descriptor = field3.build();
        HashMap encoders = new HashMap();
        // The same descriptor and the same new map are passed in both argument pairs.
        EncoderHelper.putEncoder(descriptor, encoders, descriptor, encoders);
    }
}
