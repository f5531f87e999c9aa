/*
 * Encodes AbstractMapEntry values through the shared INSTANCE. Initializing the class builds three
 * field descriptors with AnnotationBuilder and registers the third with EncoderHelper.putEncoder.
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

public final class SecondaryEncoder implements ObjectEncoder {
  public static final SecondaryEncoder INSTANCE = new SecondaryEncoder();

  // Field descriptors tagged 1 through 3.
  static {
    // Each descriptor uses a fresh AnnotationBuilder with arguments (4, null). Its tag must be set
    // before build so the result carries it.
    AnnotationBuilder builder = new AnnotationBuilder(4, null);
    builder.tag = 1;
    Annotation annotation = builder.build();
    Map map = new HashMap<>();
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
    // The last tag, 3, is built as a ProtobufTag and passed to EncoderHelper.putEncoder.
    ProtobufTag lastTag = builder3.build();
    HashMap lastMap = new HashMap<>();
    EncoderHelper.putEncoder(lastTag, lastMap, lastTag, lastMap);
  }

  @Override
  public final void encode(final Object value, final Object objectEncoder) throws IOException {
    // A value that is not an AbstractMapEntry fails here with ClassCastException before any
    // encoding step.
    AbstractMapEntry obj = (AbstractMapEntry) value;
    ObjectEncoder2 encoderContext = (ObjectEncoder2) objectEncoder;
    throw null;
  }
}
