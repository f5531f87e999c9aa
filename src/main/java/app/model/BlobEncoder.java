/*
 * Registers field tag 1 through EncoderHelper.putEncoder once, when the class is first
 * initialized. It also exposes one shared instance whose encode method receives a BlobRecord and
 * an ObjectEncoder2 context.
 */
package app.model;

import encoding.ObjectEncoder2;
import encoding.ObjectEncoder;
import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import java.io.IOException;
import java.util.HashMap;

public final class BlobEncoder implements ObjectEncoder {
    /**
     * Created before the static block runs, because static initializers execute in textual order.
     */
    public static final BlobEncoder INSTANCE = new BlobEncoder();

    // Field tag for the encoded field.
    static {
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        builder1.tag = 1;
        ProtobufTag tag = builder1.build();
        HashMap tagMap = new HashMap<>();
        // The tag map is new and empty when it is passed.
        EncoderHelper.putEncoder(tag, tagMap, tag, tagMap);
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        BlobRecord store = (BlobRecord) value;
        ObjectEncoder2 encoderContext = (ObjectEncoder2) context;
        throw null;
    }
}
