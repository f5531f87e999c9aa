/*
 * Singleton encoder that writes a ModelHolder's model value as one errorCode property. It uses a
 * field descriptor built once at class load and carrying a tag annotation with tag 1.
 */
package app.model;

import encoding.ObjectEncoder2;
import app.collect.AnnotationBuilder;
import encoding.Encoder;
import encoding.FieldDescriptor;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class ErrorCodeEncoder implements Encoder {
  public static final ErrorCodeEncoder INSTANCE;
  public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

  static {
    INSTANCE = new ErrorCodeEncoder();
    // The annotation goes into a map keyed by its annotation type, and that map passes through
    // EncoderHelper.copyOf to become the descriptor's annotation set.
    AnnotationBuilder builder = new AnnotationBuilder(3, null);
    builder.tag = 1;
    Annotation a = builder.build();
    HashMap m = new HashMap();
    m.put(a.annotationType(), a);
    ERROR_CODE_DESCRIPTOR = new FieldDescriptor("errorCode", EncoderHelper.copyOf(m));
  }

  @Override
  public void encode(Object dataToBeEncoded, Object objectEncoder) throws IOException {
    // An input that is not a ModelHolder throws ClassCastException here, and so does a target that
    // is not an ObjectEncoder2.
    ModelHolder clientInfo = (ModelHolder) dataToBeEncoded;
    ((ObjectEncoder2) objectEncoder).addObjectProperty(ERROR_CODE_DESCRIPTOR, clientInfo.model);
  }
}
