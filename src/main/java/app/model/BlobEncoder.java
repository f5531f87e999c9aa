package app.model;

import app.meta.TagBuilder;
import java.io.IOException;
import java.util.HashMap;

public final class BlobEncoder implements aa.e_2 {
    public static final BlobEncoder INSTANCE = new BlobEncoder();

    // Field tag for the encoded field.
    static {
        // Only one tag, number 1, is built and registered.
        TagBuilder builder1 = new TagBuilder(3, null);
        builder1.number = 1;
        FieldTag tag = builder1.build();
        HashMap tagMap = new HashMap<>();
        FieldTags.add(tag, tagMap, tag, tagMap);
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        BlobRecord store = (BlobRecord) value;
        aa.f_2 encoderContext = (aa.f_2) context;
        throw null;
    }
}
