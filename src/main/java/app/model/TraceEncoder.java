/*
 * Singleton encoder for TraceRecord values. The static block builds tag annotations 1 to 3,
 * discards the maps for tags 1 and 2, and registers tag 3 with an empty map. encode casts both
 * arguments and then throws NullPointerException.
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

public final class TraceEncoder implements Encoder {
  public static final TraceEncoder INSTANCE;

  static {
    INSTANCE = new TraceEncoder();
    // The maps for tags 1 and 2 each hold one annotation keyed by its type, and their unmodifiable
    // copies are not assigned.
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
    // The same annotation and the same empty map fill both argument pairs.
    EncoderHelper.putEncoder(last, lastMap, last, lastMap);
  }

  @Override
  public void encode(Object obj, Object objectEncoder) throws IOException {
    // A non-TraceRecord input or a non-ObjectEncoder2 target throws ClassCastException before the
    // throw below.
    TraceRecord traceRecord = (TraceRecord) obj;
    ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) objectEncoder;
    throw null;
  }
}
