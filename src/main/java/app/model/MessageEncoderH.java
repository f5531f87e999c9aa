package app.model;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless singleton with the longest run here: eight annotations, b = 1 through 8.
 */
public final class MessageEncoderH implements aa.e_2 {
    public static final MessageEncoderH INSTANCE;

    static {
        MessageEncoderH messageEncoderH = new MessageEncoderH();
        INSTANCE = messageEncoderH;
        HashMap hashMap = new HashMap();
        // Each of the eight steps creates a fresh builder with the same constructor arguments and
        // sets only b, from 1 up to 8.
        x.q0_2 annotationBuilder = new x.q0_2(3, null);
        annotationBuilder.b = 1;
        Annotation annotation = annotationBuilder.i();
        Map map = hashMap;
        map.put(annotation.annotationType(), annotation);
        // Each map is copied before wrapping, so the unmodifiable view cannot see later puts to
        // the source map.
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
        Annotation annotation4 = annotationBuilder4.i();
        Map map4 = hashMap7;
        map4.put(annotation4.annotationType(), annotation4);
        HashMap hashMap8 = new HashMap(hashMap7);
        Map unmodifiableMap4 = Collections.unmodifiableMap(hashMap8);
        HashMap hashMap9 = new HashMap();
        x.q0_2 annotationBuilder5 = new x.q0_2(3, null);
        annotationBuilder5.b = 5;
        Annotation annotation5 = annotationBuilder5.i();
        Map map5 = hashMap9;
        map5.put(annotation5.annotationType(), annotation5);
        HashMap hashMap10 = new HashMap(hashMap9);
        Map unmodifiableMap5 = Collections.unmodifiableMap(hashMap10);
        HashMap hashMap11 = new HashMap();
        x.q0_2 annotationBuilder6 = new x.q0_2(3, null);
        annotationBuilder6.b = 6;
        Annotation annotation6 = annotationBuilder6.i();
        Map map6 = hashMap11;
        map6.put(annotation6.annotationType(), annotation6);
        HashMap hashMap12 = new HashMap(hashMap11);
        Map unmodifiableMap6 = Collections.unmodifiableMap(hashMap12);
        HashMap hashMap13 = new HashMap();
        x.q0_2 annotationBuilder7 = new x.q0_2(3, null);
        // Adding a step means a new builder, map, copy and wrap, with the next b value in the
        // sequence.
        annotationBuilder7.b = 7;
        Annotation annotation7 = annotationBuilder7.i();
        Map map7 = hashMap13;
        map7.put(annotation7.annotationType(), annotation7);
        HashMap hashMap14 = new HashMap(hashMap13);
        Map unmodifiableMap7 = Collections.unmodifiableMap(hashMap14);
        HashMap hashMap15 = new HashMap();
        x.q0_2 annotationBuilder8 = new x.q0_2(3, null);
        annotationBuilder8.b = 8;
        // The b = 8 result is typed ConfigRecord and goes to MapUtil.putEncoder instead of a plain
        // put. The same annotation and map are passed twice.
        ConfigRecord annotation8 = annotationBuilder8.i();
        HashMap hashMap16 = hashMap15;
        MapUtil.putEncoder(annotation8, hashMap16, annotation8, hashMap16);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // These casts throw ClassCastException unless given a MessageH and an aa.f_2.
        MessageH messageH = (MessageH) obj;
        aa.f_2 writer = (aa.f_2) obj2;
        throw null;
    }
}
