/*
 * Supplies the shared encoder for RequestFlags. Once, at first class initialization, it prepares
 * AnnotationBuilder tags for field numbers 1 to 4, and tags 1 to 3 are each placed in a one-entry
 * annotation map.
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

/**
 * EncoderRegistryConfig registers this for RequestFlags, and the generic type matches that class
 * literal.
 */
public final class ProtoEncoderN3 implements ObjectEncoder<RequestFlags> {

  /**
   * Assigned before the static block runs, because Java runs static initializers in textual order.
   */
  public static final ProtoEncoderN3 INSTANCE = new ProtoEncoderN3();

  // Builds the field tag properties, one per field number.
  static {
    // Each builder is created with the same arguments, 4 and null, and differs only in its tag
    // number.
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
    Annotation annotation3 = builder3.build();
    Map properties3 = new HashMap<>();
    properties3.put(annotation3.annotationType(), annotation3);
    Collections.unmodifiableMap(new HashMap<>(properties3));
    AnnotationBuilder builder4 = new AnnotationBuilder(4, null);
    builder4.tag = 4;
    // Only the last field, number 4, is built as a ProtobufTag and passed to
    // EncoderHelper.putEncoder.
    ProtobufTag tag4 = builder4.build();
    // This map is empty when passed, and putEncoder gets tag4 and properties4 twice each.
    HashMap properties4 = new HashMap<>();
    EncoderHelper.putEncoder(tag4, properties4, tag4, properties4);
  }

  @Override
  public final void encode(RequestFlags object, ObjectEncoder2 encoder2) throws IOException {
    throw null;
  }
}
