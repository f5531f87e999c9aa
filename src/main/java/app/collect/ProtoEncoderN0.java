/*
 * Exposes the one encoder object for Preconditions and, during class initialization, prepares
 * AnnotationBuilder tags for field numbers 1 to 7. The static block runs once, the first time the
 * class is initialized, for example when EncoderRegistryConfig reads INSTANCE.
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
 * Registered for Preconditions in EncoderRegistryConfig, and the ObjectEncoder type argument
 * matches that class literal.
 */
public final class ProtoEncoderN0 implements ObjectEncoder<Preconditions> {

  /**
   * Assigned before the static block executes, because static initializers run from top to bottom.
   */
  public static final ProtoEncoderN0 INSTANCE = new ProtoEncoderN0();

  // Builds the field tag properties, one per field number.
  static {
    // Every builder here is made with the same arguments, 4 and null; only the tag number differs
    // from field to field.
    AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
    builder1.tag = 1;
    Annotation annotation1 = builder1.build();
    Map properties1 = new HashMap<>();
    // Keying by annotationType() gives each map exactly one entry, the annotation's interface
    // mapped to the annotation itself.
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
    Annotation annotation4 = builder4.build();
    Map properties4 = new HashMap<>();
    properties4.put(annotation4.annotationType(), annotation4);
    Collections.unmodifiableMap(new HashMap<>(properties4));
    AnnotationBuilder builder5 = new AnnotationBuilder(4, null);
    builder5.tag = 5;
    Annotation annotation5 = builder5.build();
    Map properties5 = new HashMap<>();
    properties5.put(annotation5.annotationType(), annotation5);
    Collections.unmodifiableMap(new HashMap<>(properties5));
    AnnotationBuilder builder6 = new AnnotationBuilder(4, null);
    builder6.tag = 6;
    Annotation annotation6 = builder6.build();
    Map properties6 = new HashMap<>();
    properties6.put(annotation6.annotationType(), annotation6);
    Collections.unmodifiableMap(new HashMap<>(properties6));
    AnnotationBuilder builder7 = new AnnotationBuilder(4, null);
    builder7.tag = 7;
    // Only the last field, number 7, is built as a ProtobufTag and passed to
    // EncoderHelper.putEncoder. The six before it use the plain annotation map.
    ProtobufTag tag7 = builder7.build();
    // properties7 is empty when passed, and putEncoder receives tag7 and properties7 twice each.
    HashMap properties7 = new HashMap<>();
    EncoderHelper.putEncoder(tag7, properties7, tag7, properties7);
  }

  @Override
  public final void encode(Preconditions object, ObjectEncoder2 encoder2) throws IOException {
    throw null;
  }
}
