package app.model;

import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.util.HashMap;

public final class ProtoEncoderOne2 implements ObjectEncoder {
    public static final ProtoEncoderOne2 INSTANCE = new ProtoEncoderOne2();

    static {
        // Builds the tag annotation of the single field; the resulting map is not kept.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        builder1.tag = 1;
        // putEncoder rejects a null record, so a null build result fails class initialisation.
        ProtobufTag record = builder1.build();
        HashMap recordMap = new HashMap<>();
        EncoderHelper.putEncoder(record, recordMap, record, recordMap);
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        // A wrong object or context type fails here with ClassCastException.
        OneModel model = (OneModel) object;
        ObjectEncoder2 encoderContext = (ObjectEncoder2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
