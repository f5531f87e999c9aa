/*
 * Singleton encoder for SessionEvent values. The static block builds tag annotations 1 to 5. The
 * maps for tags 1 to 4 are built and discarded, and tag 5 is registered through
 * EncoderHelper.putEncoder with an empty map. encode casts its two arguments and then always
 * throws NullPointerException, so no session fields are written.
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

public final class SessionEncoder2 implements Encoder {
  public static final SessionEncoder2 INSTANCE;

  static {
    INSTANCE = new SessionEncoder2();
    // Each of the tags 1 to 4 gets a new builder and a one-entry map keyed by annotation type, and
    // the unmodifiable copy of that map is not stored.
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
    a = builder.build();
    m = new HashMap<Class<? extends Annotation>, Annotation>();
    m.put(a.annotationType(), a);
    Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(m));
    builder = new AnnotationBuilder(3, null);
    builder.tag = 4;
    a = builder.build();
    m = new HashMap<Class<? extends Annotation>, Annotation>();
    m.put(a.annotationType(), a);
    Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(m));
    builder = new AnnotationBuilder(3, null);
    builder.tag = 5;
    // The last annotation, tag 5, goes through EncoderHelper.putEncoder rather than the map copy used
    // for the first four.
    ProtobufTag last = builder.build();
    HashMap lastMap = new HashMap();
    // The single annotation and the single empty map are passed twice, once for each argument
    // pair.
    EncoderHelper.putEncoder(last, lastMap, last, lastMap);
  }

  @Override
  public void encode(Object dataToBeEncoded, Object objectEncoder) throws IOException {
    // Input that is not a SessionEvent, or a target that is not a ObjectEncoder2, throws
    // ClassCastException here.
    SessionEvent eventRecord = (SessionEvent) dataToBeEncoded;
    ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) objectEncoder;
    // Every call that gets past both casts ends here, before anything reaches objectEncoder2.
    throw null;
  }
}
