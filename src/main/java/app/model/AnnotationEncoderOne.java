package app.model;

import encoding.ObjectEncoder2;
import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoding.Encoder;

/**
 * Encoder for AnnotatedSubject values. INSTANCE is the shared instance.
 */
public final class AnnotationEncoderOne implements Encoder {
    public static final AnnotationEncoderOne INSTANCE;

    static {
        // Tags are numbered 1 to 3 with no gaps. The first two each get a single-entry map keyed
        // by annotation type.
        INSTANCE = new AnnotationEncoderOne();
        // Builds the field annotations; the resulting maps are not kept.
        AnnotationBuilder builder1 = new AnnotationBuilder(3, null);
        builder1.tag = 1;
        Annotation annotation1 = builder1.build();
        Map<Class<? extends Annotation>, Annotation> map1 = new HashMap<>();
        map1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map1));
        AnnotationBuilder builder2 = new AnnotationBuilder(3, null);
        builder2.tag = 2;
        Annotation annotation2 = builder2.build();
        Map<Class<? extends Annotation>, Annotation> map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map2));
        AnnotationBuilder builder3 = new AnnotationBuilder(3, null);
        builder3.tag = 3;
        // The last tag, 3, is built as a ProtobufTag and passed to EncoderHelper.putEncoder, with
        // one empty map in both map positions.
        ProtobufTag annotation3 = builder3.build();
        HashMap map3 = new HashMap<>();
        EncoderHelper.putEncoder(annotation3, map3, annotation3, map3);
    }

    @Override
    public final void encode(Object subject, Object writer) throws IOException {
        // subject must be an AnnotatedSubject and writer a ObjectEncoder2, or the casts throw
        // ClassCastException.
        AnnotatedSubject annotatedSubject = (AnnotatedSubject) subject;
        ObjectEncoder2 encoderWriter = (ObjectEncoder2) writer;
        throw null;
    }
}
