/*
 * Encodes Record9 values through the shared INSTANCE. Initializing the class builds five field
 * descriptors with AnnotationBuilder, tags 1 to 5, and registers the last through
 * EncoderHelper.putEncoder. This happens once, after INSTANCE is assigned, because static
 * initializers run in source order.
 */
package app.collect;

import encoding.ObjectEncoder2;
import app.model.EncoderHelper;
import encoding.ObjectEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class OctonaryEncoder implements ObjectEncoder {
  public static final OctonaryEncoder INSTANCE = new OctonaryEncoder();

  // Field descriptors tagged 1 through 5.
  static {
    // Every builder gets the same constructor arguments (4, null). Only the tag set next differs,
    // and it must be set before build.
    AnnotationBuilder builder = new AnnotationBuilder(4, null);
    builder.tag = 1;
    Annotation annotation = builder.build();
    Map map = new HashMap<>();
    // Keying by annotationType gives each map exactly one entry.
    map.put(annotation.annotationType(), annotation);
    Collections.unmodifiableMap(new HashMap<>(map));
    AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
    builder2.tag = 2;
    Annotation annotation2 = builder2.build();
    Map map2 = new HashMap<>();
    map2.put(annotation2.annotationType(), annotation2);
    Collections.unmodifiableMap(new HashMap<>(map2));
    AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
    builder3.tag = 3;
    Annotation annotation3 = builder3.build();
    Map map3 = new HashMap<>();
    map3.put(annotation3.annotationType(), annotation3);
    Collections.unmodifiableMap(new HashMap<>(map3));
    AnnotationBuilder builder4 = new AnnotationBuilder(4, null);
    builder4.tag = 4;
    Annotation annotation4 = builder4.build();
    Map map4 = new HashMap<>();
    map4.put(annotation4.annotationType(), annotation4);
    Collections.unmodifiableMap(new HashMap<>(map4));
    AnnotationBuilder builder5 = new AnnotationBuilder(4, null);
    builder5.tag = 5;
    // The last tag, 5, is built as a ProtobufTag and passed to EncoderHelper.putEncoder rather than
    // wrapped like tags 1 to 4.
    ProtobufTag lastTag = builder5.build();
    HashMap lastMap = new HashMap<>();
    // The same lastTag and lastMap fill both argument pairs.
    EncoderHelper.putEncoder(lastTag, lastMap, lastTag, lastMap);
  }

  @Override
  public final void encode(final Object value, final Object objectEncoder) throws IOException {
    // A value that is not a Record9, or a second argument that is not an ObjectEncoder2, fails
    // here with ClassCastException.
    Record9 obj = (Record9) value;
    ObjectEncoder2 encoderContext = (ObjectEncoder2) objectEncoder;
    throw null;
  }
}
