/*
 * Encodes AnnotationAttribute values through the shared INSTANCE. When the class is first
 * initialized, the static block builds eight field descriptors from AnnotationBuilder, tags 1 to
 * 8. It registers the last of them through EncoderHelper.putEncoder. Static initializers run in
 * source order, so INSTANCE is assigned before any descriptor is built. encode reads no state that
 * the static block sets.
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

/**
 * Encoder whose encode casts its value to AnnotationAttribute and its second argument to
 * ObjectEncoder2. Any other value type fails with ClassCastException.
 */
public final class AnnotationSetupEncoder implements ObjectEncoder {
  /**
   * Single shared encoder. The class has no instance fields, so every use of INSTANCE behaves
   * alike.
   */
  public static final AnnotationSetupEncoder INSTANCE = new AnnotationSetupEncoder();

  // Field descriptors tagged 1 through 8.
  static {
    // Every descriptor starts from a new AnnotationBuilder with the same constructor arguments (4,
    // null). Only the tag assigned afterwards tells them apart, so tag must be set before build is
    // called.
    AnnotationBuilder builder = new AnnotationBuilder(4, null);
    builder.tag = 1;
    Annotation annotation = builder.build();
    Map map = new HashMap<>();
    // The map is keyed by the annotation's own type, so it holds exactly one entry for each
    // descriptor.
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
    Annotation annotation5 = builder5.build();
    Map map5 = new HashMap<>();
    map5.put(annotation5.annotationType(), annotation5);
    Collections.unmodifiableMap(new HashMap<>(map5));
    AnnotationBuilder builder6 = new AnnotationBuilder(4, null);
    builder6.tag = 6;
    Annotation annotation6 = builder6.build();
    Map map6 = new HashMap<>();
    map6.put(annotation6.annotationType(), annotation6);
    Collections.unmodifiableMap(new HashMap<>(map6));
    AnnotationBuilder builder7 = new AnnotationBuilder(4, null);
    builder7.tag = 7;
    Annotation annotation7 = builder7.build();
    Map map7 = new HashMap<>();
    map7.put(annotation7.annotationType(), annotation7);
    Collections.unmodifiableMap(new HashMap<>(map7));
    AnnotationBuilder builder8 = new AnnotationBuilder(4, null);
    builder8.tag = 8;
    // The eighth and last tag is built as a ProtobufTag and handed to EncoderHelper.putEncoder, not
    // wrapped like tags 1 to 7.
    ProtobufTag lastTag = builder8.build();
    HashMap lastMap = new HashMap<>();
    // lastTag and lastMap are each passed twice, in the same order, so both argument pairs refer
    // to the same two objects.
    EncoderHelper.putEncoder(lastTag, lastMap, lastTag, lastMap);
  }

  @Override
  public final void encode(final Object value, final Object objectEncoder) throws IOException {
    // Both casts run before any other step of encode.
    AnnotationAttribute obj = (AnnotationAttribute) value;
    ObjectEncoder2 encoderContext = (ObjectEncoder2) objectEncoder;
    throw null;
  }
}
