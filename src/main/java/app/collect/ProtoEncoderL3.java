/*
 * Holds the single encoder object for RequestSource. When the class is first initialized, it
 * builds tag annotations for field numbers 1 and 2 through AnnotationBuilder, and field 1 ends up
 * in a one-entry map keyed by its annotation type.
 */
package app.collect;

import app.model.EncoderHelper;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProtoEncoderL3 implements ObjectEncoder<RequestSource> {

  /**
   * Static initializers run in textual order, so INSTANCE exists before the static block below
   * runs.
   */
  public static final ProtoEncoderL3 INSTANCE = new ProtoEncoderL3();

  // Builds the field tag properties, one per field number.
  static {
    AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
    builder1.tag = 1;
    Annotation annotation1 = builder1.build();
    Map properties1 = new HashMap<>();
    properties1.put(annotation1.annotationType(), annotation1);
    Collections.unmodifiableMap(new HashMap<>(properties1));
    AnnotationBuilder builder2 = new AnnotationBuilder(4, null);
    builder2.tag = 2;
    // The last field's tag is built as a ProtobufTag and passed to EncoderHelper.putEncoder.
    ProtobufTag tag2 = builder2.build();
    // properties2 is handed to putEncoder empty, because nothing is added to it here.
    HashMap properties2 = new HashMap<>();
    EncoderHelper.putEncoder(tag2, properties2, tag2, properties2);
  }

  @Override
  public final void encode(RequestSource object, ObjectEncoder2 encoder2) throws IOException {
    throw null;
  }
}
