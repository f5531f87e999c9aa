/*
 * Singleton encoder for TraceSpan values. The static block builds tag annotations 1 to 3, discards
 * the maps for tags 1 and 2, and registers tag 3 with an empty map. encode casts its arguments and
 * then throws NullPointerException.
 */
package app.model;

import encoding.ObjectEncoder2;
import app.collect.ProtobufTag;
import app.collect.AnnotationBuilder;
import encoding.Encoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldEncoderD implements Encoder {
  public static final FieldEncoderD INSTANCE;

  static {
    INSTANCE = new FieldEncoderD();
    // Each discarded map holds one annotation keyed by its annotation type, and its unmodifiable
    // copy is not assigned anywhere.
    AnnotationBuilder builder = new AnnotationBuilder(3, null);
    builder.tag = 1;
    Annotation a = builder.build();
    Map<Class<? extends Annotation>, Annotation> m =
        new HashMap<Class<? extends Annotation>, Annotation>();
    m.put(a.annotationType(), a);
    Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(m));
    builder = new AnnotationBuilder(3, null);
    builder.tag = 2;
    a = builder.build();
    m = new HashMap<Class<? extends Annotation>, Annotation>();
    m.put(a.annotationType(), a);
    Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(m));
    builder = new AnnotationBuilder(3, null);
    builder.tag = 3;
    // Only the last annotation, tag 3, is passed to EncoderHelper.putEncoder.
    ProtobufTag last = builder.build();
    HashMap lastMap = new HashMap();
    // The same tag-3 annotation and the same empty map fill both argument pairs.
    EncoderHelper.putEncoder(last, lastMap, last, lastMap);
  }

  @Override
  public final void encode(Object dataToBeEncoded, Object objectEncoder) throws IOException {
    // A non-TraceSpan input or a non-ObjectEncoder2 target throws ClassCastException before the
    // throw is reached.
    TraceSpan traceSpan = (TraceSpan) dataToBeEncoded;
    ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) objectEncoder;
    throw null;
  }
}
