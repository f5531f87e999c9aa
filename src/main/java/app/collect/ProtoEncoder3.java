/*
 * Singleton ValueEncoder for ValueTypeH6 values. Loading the class first creates INSTANCE, then
 * runs the static block, which builds a ProtobufTag for each of tags 1 to 6 in ascending order.
 * Tags 1 to 5 are each put into a one-entry map that is copied into a read-only view; tag 6 and a
 * still-empty map go to EncoderHelper.putEncoder. The encode method casts both of its untyped
 * arguments first.
 */
package app.collect;

import app.model.EncoderHelper;
import encoding.ValueEncoderContext;
import encoding.ValueEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class ProtoEncoder3 implements ValueEncoder {
    public static final ProtoEncoder3 INSTANCE = new ProtoEncoder3();

    // Builds the Protobuf tag annotation of each field; the resulting maps are not kept.
    static {
        // Every builder takes the same constructor arguments; only the tag set afterwards differs,
        // and a fresh builder per tag keeps one field's tag from carrying into the next.
        AnnotationBuilder builder = new AnnotationBuilder(4, null);
        builder.tag = 1;
        final ProtobufTag build = builder.build();
        final HashMap<Class<?>, ProtobufTag> hashMap = new HashMap<Class<?>, ProtobufTag>();
        final Annotation annotation = build;
        // annotationType on a ProtobufTag returns ProtobufTag.class, so the map holds exactly one
        // entry keyed by that class.
        hashMap.put(annotation.annotationType(), build);
        // The HashMap copy constructor detaches the view from hashMap, so later puts into hashMap
        // would not show through it.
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
        // hashMap6 is still empty when handed to putEncoder, since no put precedes the call.
        final HashMap<Class<?>, ProtobufTag> hashMap6 = new HashMap<Class<?>, ProtobufTag>();
        // Tag 6 is the last one. It is registered through EncoderHelper.putEncoder instead of the inline
        // map steps used for tags 1 to 5.
        EncoderHelper.putEncoder(build6, hashMap6, build6, hashMap6);
    }

    /**
     * Both arguments arrive as Object. A value that is not a ValueTypeH6, or a context that is not
     * an ValueEncoderContext, fails the cast with ClassCastException.
     */
    @Override
    public final void encode(Object o, Object o2) throws IOException {
        // The value is cast before the context, so when both are wrong the ClassCastException
        // reports the value's type.
        final ValueTypeH6 valueTypeH6 = (ValueTypeH6)o;
        final ValueEncoderContext encoderContext = (ValueEncoderContext)o2;
        throw null;
    }
}
