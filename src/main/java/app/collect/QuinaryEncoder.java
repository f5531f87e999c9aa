/*
 * Encodes Record8 values through the shared INSTANCE. Initializing the class builds two field
 * descriptors with AnnotationBuilder and registers the second through EncoderHelper.putEncoder.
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

public final class QuinaryEncoder implements ObjectEncoder {
  public static final QuinaryEncoder INSTANCE = new QuinaryEncoder();

  // Field descriptors tagged 1 and 2.
  static {
    // Both builders get constructor arguments (4, null), and the tag must be set before build.
    AnnotationBuilder builder = new AnnotationBuilder(4, null);
    builder.tag = 1;
    Annotation annotation = builder.build();
    Map map = new HashMap<>();
    map.put(annotation.annotationType(), annotation);
    Collections.unmodifiableMap(new HashMap<>(map));
    AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
    builder2.tag = 2;
    // The last tag, 2, is built as a ProtobufTag and passed to EncoderHelper.putEncoder.
    ProtobufTag lastTag = builder2.build();
    HashMap lastMap = new HashMap<>();
    EncoderHelper.putEncoder(lastTag, lastMap, lastTag, lastMap);
  }

  @Override
  public final void encode(final Object value, final Object objectEncoder) throws IOException {
    // A value that is not a Record8 fails here with ClassCastException before any encoding step.
    Record8 obj = (Record8) value;
    ObjectEncoder2 encoderContext = (ObjectEncoder2) objectEncoder;
    throw null;
  }
}
