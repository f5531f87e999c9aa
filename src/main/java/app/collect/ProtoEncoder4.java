/*
 * Singleton ValueEncoder for SizeValueS7 values, the widest of these encoders with twelve field
 * tags. INSTANCE is set by its field initializer before the static block runs, so it exists while
 * the tags are being built. The block then creates one ProtobufTag per tag from 1 to 12 in order;
 * tags 1 to 11 each go into a one-entry map keyed by annotation type, which is copied and wrapped
 * read-only, and tag 12 is passed with an empty map to EncoderHelper.putEncoder. encode takes
 * untyped arguments and casts both.
 */
package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class ProtoEncoder4 implements ValueEncoder {
    public static final ProtoEncoder4 INSTANCE = new ProtoEncoder4();

    // Builds the Protobuf tag annotation of each field; the resulting maps are not kept.
    static {
        // The builder arguments 4 and null are the same for all twelve tags; only the tag field
        // set next varies.
        final AnnotationBuilder annotationBuilder = new AnnotationBuilder(4, null);
        annotationBuilder.tag = 1;
        final ProtobufTag build = annotationBuilder.build();
        // A shared map would not work here: every entry uses the key ProtobufTag.class, so each
        // put would replace the previous tag and only the last would remain.
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        // Viewing the tag as an Annotation changes no behaviour; annotationType still dispatches
        // to ProtobufTag, which returns ProtobufTag.class.
        final Annotation annotation = build;
        hashMap.put(annotation.annotationType(), build);
        // The HashMap copy is taken before wrapping, so the read-only view does not change if
        // hashMap is modified later; the view itself rejects put with
        // UnsupportedOperationException.
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap));
        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(4, null);
        annotationBuilder2.tag = 2;
        final ProtobufTag build2 = annotationBuilder2.build();
        final HashMap<Class<?>, ProtobufTag> hashMap2 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation2 = build2;
        hashMap2.put(annotation2.annotationType(), build2);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap2));
        AnnotationBuilder annotationBuilder3 = new AnnotationBuilder(4, null);
        annotationBuilder3.tag = 3;
        final ProtobufTag build3 = annotationBuilder3.build();
        final HashMap<Class<?>, ProtobufTag> hashMap3 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation3 = build3;
        hashMap3.put(annotation3.annotationType(), build3);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap3));
        AnnotationBuilder annotationBuilder4 = new AnnotationBuilder(4, null);
        annotationBuilder4.tag = 4;
        final ProtobufTag build4 = annotationBuilder4.build();
        final HashMap<Class<?>, ProtobufTag> hashMap4 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation4 = build4;
        hashMap4.put(annotation4.annotationType(), build4);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap4));
        AnnotationBuilder annotationBuilder5 = new AnnotationBuilder(4, null);
        annotationBuilder5.tag = 5;
        final ProtobufTag build5 = annotationBuilder5.build();
        final HashMap<Class<?>, ProtobufTag> hashMap5 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation5 = build5;
        hashMap5.put(annotation5.annotationType(), build5);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap5));
        AnnotationBuilder annotationBuilder6 = new AnnotationBuilder(4, null);
        annotationBuilder6.tag = 6;
        final ProtobufTag build6 = annotationBuilder6.build();
        final HashMap<Class<?>, ProtobufTag> hashMap6 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation6 = build6;
        hashMap6.put(annotation6.annotationType(), build6);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap6));
        AnnotationBuilder annotationBuilder7 = new AnnotationBuilder(4, null);
        // Tags continue without gaps, 1 through 12, each assigned right after its builder is
        // created and before build is called.
        annotationBuilder7.tag = 7;
        final ProtobufTag build7 = annotationBuilder7.build();
        final HashMap<Class<?>, ProtobufTag> hashMap7 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation7 = build7;
        hashMap7.put(annotation7.annotationType(), build7);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap7));
        AnnotationBuilder annotationBuilder8 = new AnnotationBuilder(4, null);
        // An exception from any build call aborts class initialization, and later uses of the
        // class then throw NoClassDefFoundError.
        annotationBuilder8.tag = 8;
        final ProtobufTag build8 = annotationBuilder8.build();
        final HashMap<Class<?>, ProtobufTag> hashMap8 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation8 = build8;
        hashMap8.put(annotation8.annotationType(), build8);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap8));
        AnnotationBuilder annotationBuilder9 = new AnnotationBuilder(4, null);
        annotationBuilder9.tag = 9;
        final ProtobufTag build9 = annotationBuilder9.build();
        final HashMap<Class<?>, ProtobufTag> hashMap9 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation9 = build9;
        hashMap9.put(annotation9.annotationType(), build9);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap9));
        AnnotationBuilder annotationBuilder10 = new AnnotationBuilder(4, null);
        annotationBuilder10.tag = 10;
        final ProtobufTag build10 = annotationBuilder10.build();
        final HashMap<Class<?>, ProtobufTag> hashMap10 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation10 = build10;
        hashMap10.put(annotation10.annotationType(), build10);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap10));
        AnnotationBuilder annotationBuilder11 = new AnnotationBuilder(4, null);
        annotationBuilder11.tag = 11;
        final ProtobufTag build11 = annotationBuilder11.build();
        final HashMap<Class<?>, ProtobufTag> hashMap11 = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation11 = build11;
        hashMap11.put(annotation11.annotationType(), build11);
        Collections.unmodifiableMap(new HashMap<Object, Object>(hashMap11));
        // Tag 12 closes the list. Unlike tags 1 to 11, it is registered through
        // EncoderHelper.putEncoder.
        AnnotationBuilder annotationBuilder12 = new AnnotationBuilder(4, null);
        annotationBuilder12.tag = 12;
        final ProtobufTag build12 = annotationBuilder12.build();
        // hashMap12 receives no put before the call below, so putEncoder sees it empty.
        final HashMap<Class<?>, ProtobufTag> hashMap12 = new HashMap<Class<?>, ProtobufTag>();
        // The tag and the map are each passed twice, in the order tag, map, tag, map.
        EncoderHelper.putEncoder(build12, hashMap12, build12, hashMap12);
    }

    /**
     * Both arguments are cast before use. The value must be a SizeValueS7 and the context an
     * ValueEncoderContext, or a ClassCastException is thrown.
     */
    @Override
    public final void encode(Object o, Object o2) throws IOException {
        // The value is cast first, so a wrong value fails before the context is checked; a null
        // value passes the cast, since casting null never throws.
        final SizeValueS7 sizeValueS7 = (SizeValueS7)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
