/*
 * Singleton encoder for NetworkRecord values. The static block builds tag annotations 1 to 6,
 * discards the one-entry maps for tags 1 to 5, and registers tag 6 with an empty map through
 * EncoderHelper.putEncoder. encode casts both arguments and then always throws
 * NullPointerException.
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

public final class FieldEncoderF implements Encoder {
  public static final FieldEncoderF INSTANCE;

  static {
    INSTANCE = new FieldEncoderF();
    // Each of the tags 1 to 5 gets its own builder and its own map, and the unmodifiable copy made
    // from that map is not kept.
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
    a = builder.build();
    m = new HashMap<Class<? extends Annotation>, Annotation>();
    m.put(a.annotationType(), a);
    Collections.unmodifiableMap(new HashMap<Class<? extends Annotation>, Annotation>(m));
    builder = new AnnotationBuilder(3, null);
    builder.tag = 6;
    // Only the last annotation, tag 6, is passed to EncoderHelper.putEncoder. The first five go through
    // the map copy.
    ProtobufTag last = builder.build();
    HashMap lastMap = new HashMap();
    // The same annotation and map instance appear in both argument pairs of the call.
    EncoderHelper.putEncoder(last, lastMap, last, lastMap);
  }

  @Override
  public final void encode(Object obj, Object objectEncoder) throws IOException {
    // Input that is not a NetworkRecord, or a target that is not a ObjectEncoder2, throws
    // ClassCastException here.
    NetworkRecord networkRecord = (NetworkRecord) obj;
    ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) objectEncoder;
    // Every call that passes the casts ends here with NullPointerException, and nothing is written
    // to objectEncoder2.
    throw null;
  }
}
