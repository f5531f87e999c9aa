package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes ValueTypeI6 values. Its only field gets tag 1, which is registered through
 * EncoderHelper.putEncoder.
 */
public final class ProtoEncoderC3 implements ValueEncoder {
    public static final ProtoEncoderC3 INSTANCE = new ProtoEncoderC3();

    // Builds the Protobuf tag annotation of the field.
    static {
        final AnnotationBuilder annotationBuilder = new AnnotationBuilder(4, null);
        annotationBuilder.tag = 1;
        final ProtobufTag build = annotationBuilder.build();
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        EncoderHelper.putEncoder(build, hashMap, build, hashMap);
    }

    /**
     * The casts fail with ClassCastException unless given a ValueTypeI6 and an ValueEncoderContext.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        final ValueTypeI6 valueTypeI6 = (ValueTypeI6)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
