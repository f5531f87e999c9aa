/*
 * Exposes one shared Encoder instance whose encode casts its value to ClientMetricsRecord and its
 * target to ObjectEncoder2. When the class loads, the static block builds protobuf field
 * descriptors with field numbers 1, 2 and 3 through AnnotationBuilder and registers one of them
 * with EncoderHelper.putEncoder.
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

public final class ProtoEncoderOne
implements Encoder {
    public static final ProtoEncoderOne instance = new ProtoEncoderOne();

    @Override
    public final void encode(Object value, Object target) throws IOException {
        ClientMetricsRecord clientMetrics = (ClientMetricsRecord)value;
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
        // Each annotation is keyed in its map by its own annotationType().
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(map));
        AnnotationBuilder field3 = new AnnotationBuilder(3, null);
        field3.tag = 2;
        Annotation annotation2 = field3.build();
        Map map2 = new HashMap();
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap(map2));
        AnnotationBuilder field4 = new AnnotationBuilder(3, null);
        field4.tag = 3;
        // Only the tag-3 descriptor is passed on to EncoderHelper.putEncoder.
        ProtobufTag descriptor = field4.build();
        HashMap encoders = new HashMap();
        // The same descriptor and the same new map are passed in both argument pairs.
        EncoderHelper.putEncoder(descriptor, encoders, descriptor, encoders);
    }
}
