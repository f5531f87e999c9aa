package app.model;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stateless singleton with a single annotation, b = 1. It goes straight to MapUtil.putEncoder with
 * the same annotation and map passed twice.
 */
public final class MessageEncoderI implements aa.e_2 {
    public static final MessageEncoderI INSTANCE;

    static {
        MessageEncoderI messageEncoderI = new MessageEncoderI();
        INSTANCE = messageEncoderI;
        HashMap hashMap = new HashMap();
        x.q0_2 annotationBuilder = new x.q0_2(3, null);
        annotationBuilder.b = 1;
        ConfigRecord annotation = annotationBuilder.i();
        HashMap hashMap2 = hashMap;
        MapUtil.putEncoder(annotation, hashMap2, annotation, hashMap2);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        MessageI messageI = (MessageI) obj;
        aa.f_2 writer = (aa.f_2) obj2;
        throw null;
    }
}
