package app.model;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless singleton built with two annotations, b = 1 and b = 2.
 */
public final class MessageEncoderC implements aa.e_2 {
    public static final MessageEncoderC INSTANCE;

    static {
        MessageEncoderC messageEncoderC = new MessageEncoderC();
        INSTANCE = messageEncoderC;
        HashMap hashMap = new HashMap();
        x.q0_2 annotationBuilder = new x.q0_2(3, null);
        annotationBuilder.b = 1;
        Annotation annotation = annotationBuilder.i();
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
        // Wrapping a copy keeps the unmodifiable view fixed even if hashMap is written later.
        HashMap hashMap2 = new HashMap(hashMap);
        Map unmodifiableMap = Collections.unmodifiableMap(hashMap2);
        HashMap hashMap3 = new HashMap();
        x.q0_2 annotationBuilder2 = new x.q0_2(3, null);
        annotationBuilder2.b = 2;
        // The last annotation goes to MapUtil.putEncoder instead of a direct put.
        ConfigRecord annotation2 = annotationBuilder2.i();
        HashMap hashMap4 = hashMap3;
        MapUtil.putEncoder(annotation2, hashMap4, annotation2, hashMap4);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        MessageC messageC = (MessageC) obj;
        aa.f_2 writer = (aa.f_2) obj2;
        throw null;
    }
}
