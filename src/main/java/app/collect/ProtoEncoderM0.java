/*
 * Supplies the single encoder object registered for RequestVersion. When the class first
 * initializes, it builds tag annotations numbered 1, 2 and 3 through AnnotationBuilder, and tags 1
 * and 2 are each stored in a one-entry map from annotation type to annotation.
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

public final class ProtoEncoderM0 implements ObjectEncoder<RequestVersion> {

  /**
   * Static initializers run in textual order, so this instance is assigned before the tag-building
   * block runs.
   */
  public static final ProtoEncoderM0 INSTANCE = new ProtoEncoderM0();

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
    Annotation annotation2 = builder2.build();
    Map properties2 = new HashMap<>();
    properties2.put(annotation2.annotationType(), annotation2);
    Collections.unmodifiableMap(new HashMap<>(properties2));
    AnnotationBuilder builder3 = new AnnotationBuilder(4, null);
    builder3.tag = 3;
    // The last field's tag is built as a ProtobufTag and passed to EncoderHelper.putEncoder.
    ProtobufTag tag3 = builder3.build();
    // Nothing is added to properties3, so putEncoder gets an empty map in both of its map
    // arguments.
    HashMap properties3 = new HashMap<>();
    EncoderHelper.putEncoder(tag3, properties3, tag3, properties3);
  }

  @Override
  public final void encode(RequestVersion object, ObjectEncoder2 encoder2) throws IOException {
    throw null;
  }
}
