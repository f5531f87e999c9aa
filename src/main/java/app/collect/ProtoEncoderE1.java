package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes ValueKey values. Its single field gets tag 1, which is registered through
 * EncoderHelper.putEncoder.
 */
public final class ProtoEncoderE1 implements ValueEncoder {
    public static final ProtoEncoderE1 INSTANCE = new ProtoEncoderE1();

    // Builds the Protobuf tag annotation of the field.
    static {
        final AnnotationBuilder annotationBuilder = new AnnotationBuilder(4, null);
        annotationBuilder.tag = 1;
        final ProtobufTag build = annotationBuilder.build();
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        EncoderHelper.putEncoder(build, hashMap, build, hashMap);
    }

    /**
     * A value that is not a ValueKey, or a context that is not an ValueEncoderContext, throws
     * ClassCastException at the casts.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        final ValueKey valueKey = (ValueKey)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
