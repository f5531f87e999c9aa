/*
 * ObjectEncoder for TwoAltModel, used through the shared INSTANCE. The static initializer builds
 * one annotation for tag 1 and one for tag 2, each from a new AnnotationBuilder(3, null), and
 * passes the tag-2 result, typed as ProtobufTag, to EncoderHelper.putEncoder.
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

public final class ProtoEncoderTwoAlt implements ObjectEncoder {
    public static final ProtoEncoderTwoAlt INSTANCE = new ProtoEncoderTwoAlt();

    static {
        // Builds one tag annotation per field; the resulting maps are not kept.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        Map map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map1));
        AnnotationBuilder builder2 = new AnnotationBuilder(3, null);
        builder2.tag = 2;
        ProtobufTag record = builder2.build();
        HashMap recordMap = new HashMap<>();
        // recordMap is both target and source: putEncoder stores record under ProtobufTag.class,
        // then copies it; a null record fails class initialization.
        EncoderHelper.putEncoder(record, recordMap, record, recordMap);
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        // Casts fail with ClassCastException when object isn't a TwoAltModel or context isn't an
        // ObjectEncoder2.
        TwoAltModel model = (TwoAltModel) object;
        ObjectEncoder2 encoderContext = (ObjectEncoder2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
