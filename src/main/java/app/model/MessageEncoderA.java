package app.model;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless singleton. INSTANCE is assigned before the static block builds its annotation maps.
 */
public final class MessageEncoderA implements aa.e_2 {
    public static final MessageEncoderA INSTANCE;

    static {
        MessageEncoderA messageEncoderA = new MessageEncoderA();
        INSTANCE = messageEncoderA;
        HashMap hashMap = new HashMap();
        // The builders get b values 1, 2 and 3 in turn, each in a map of its own.
        x.q0_2 annotationBuilder = new x.q0_2(3, null);
        annotationBuilder.b = 1;
        Annotation annotation = annotationBuilder.i();
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
        // Copied into a new HashMap before wrapping, so the unmodifiable view cannot see later
        // puts to the source map.
        HashMap hashMap2 = new HashMap(hashMap);
        Map unmodifiableMap = Collections.unmodifiableMap(hashMap2);
        HashMap hashMap3 = new HashMap();
        x.q0_2 annotationBuilder2 = new x.q0_2(3, null);
        annotationBuilder2.b = 2;
        Annotation annotation2 = annotationBuilder2.i();
        Map map2 = hashMap3;
        map2.put(annotation2.annotationType(), annotation2);
        HashMap hashMap4 = new HashMap(hashMap3);
        Map unmodifiableMap2 = Collections.unmodifiableMap(hashMap4);
        HashMap hashMap5 = new HashMap();
        x.q0_2 annotationBuilder3 = new x.q0_2(3, null);
        annotationBuilder3.b = 3;
        ConfigRecord annotation3 = annotationBuilder3.i();
        HashMap hashMap6 = hashMap5;
        MapUtil.putEncoder(annotation3, hashMap6, annotation3, hashMap6);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        MessageA messageA = (MessageA) obj;
        aa.f_2 writer = (aa.f_2) obj2;
        throw null;
    }
}
