package app.model;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless singleton built with four annotations, b = 1 through 4.
 */
public final class MessageEncoderG implements aa.e_2 {
    public static final MessageEncoderG INSTANCE;

    static {
        MessageEncoderG messageEncoderG = new MessageEncoderG();
        INSTANCE = messageEncoderG;
        HashMap hashMap = new HashMap();
        x.q0_2 annotationBuilder = new x.q0_2(3, null);
        // Each b value gets its own builder and map, so no annotation shares a map with another.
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
        Annotation annotation2 = annotationBuilder2.i();
        Map map2 = hashMap3;
        map2.put(annotation2.annotationType(), annotation2);
        HashMap hashMap4 = new HashMap(hashMap3);
        Map unmodifiableMap2 = Collections.unmodifiableMap(hashMap4);
        HashMap hashMap5 = new HashMap();
        x.q0_2 annotationBuilder3 = new x.q0_2(3, null);
        annotationBuilder3.b = 3;
        Annotation annotation3 = annotationBuilder3.i();
        Map map3 = hashMap5;
        map3.put(annotation3.annotationType(), annotation3);
        HashMap hashMap6 = new HashMap(hashMap5);
        Map unmodifiableMap3 = Collections.unmodifiableMap(hashMap6);
        HashMap hashMap7 = new HashMap();
        x.q0_2 annotationBuilder4 = new x.q0_2(3, null);
        annotationBuilder4.b = 4;
        // The b = 4 result is a ConfigRecord and goes to MapUtil.putEncoder, which receives the
        // same annotation and map twice.
        ConfigRecord annotation4 = annotationBuilder4.i();
        HashMap hashMap8 = hashMap7;
        MapUtil.putEncoder(annotation4, hashMap8, annotation4, hashMap8);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // These casts throw ClassCastException unless given a MessageG and an aa.f_2.
        MessageG messageG = (MessageG) obj;
        aa.f_2 writer = (aa.f_2) obj2;
        throw null;
    }
}
