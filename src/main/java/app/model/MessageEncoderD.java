package app.model;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless singleton. Unlike most encoders here, its b values start at 3 rather than 1.
 */
public final class MessageEncoderD implements aa.e_2 {
    public static final MessageEncoderD INSTANCE;

    static {
        MessageEncoderD messageEncoderD = new MessageEncoderD();
        INSTANCE = messageEncoderD;
        HashMap hashMap = new HashMap();
        x.q0_2 annotationBuilder = new x.q0_2(3, null);
        // The builders use b = 3, 4 and 5 in order. Each gets a fresh builder and map.
        annotationBuilder.b = 3;
        Annotation annotation = annotationBuilder.i();
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
        // Copied before wrapping, so the unmodifiable view cannot change through hashMap.
        HashMap hashMap2 = new HashMap(hashMap);
        Map unmodifiableMap = Collections.unmodifiableMap(hashMap2);
        HashMap hashMap3 = new HashMap();
        x.q0_2 annotationBuilder2 = new x.q0_2(3, null);
        annotationBuilder2.b = 4;
        Annotation annotation2 = annotationBuilder2.i();
        Map map2 = hashMap3;
        map2.put(annotation2.annotationType(), annotation2);
        HashMap hashMap4 = new HashMap(hashMap3);
        Map unmodifiableMap2 = Collections.unmodifiableMap(hashMap4);
        HashMap hashMap5 = new HashMap();
        x.q0_2 annotationBuilder3 = new x.q0_2(3, null);
        annotationBuilder3.b = 5;
        // The b = 5 result is a ConfigRecord and is passed to MapUtil.putEncoder.
        ConfigRecord annotation3 = annotationBuilder3.i();
        HashMap hashMap6 = hashMap5;
        MapUtil.putEncoder(annotation3, hashMap6, annotation3, hashMap6);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        MessageD messageD = (MessageD) obj;
        aa.f_2 writer = (aa.f_2) obj2;
        throw null;
    }
}
