package app.collect;

import app.model.EncoderHelper;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes RequestDuration values. EncoderRegistryConfig registers INSTANCE for that class.
 */
public final class ProtoEncoderN2 implements ObjectEncoder<RequestDuration> {

  public static final ProtoEncoderN2 INSTANCE = new ProtoEncoderN2();

  // Builds the field tag property for the single field.
  static {
    // With one field, tag 1 is both the first and the last field. It goes straight to
    // EncoderHelper.putEncoder, so no plain annotation map is built.
    AnnotationBuilder builder1 = new AnnotationBuilder(4, null);
    builder1.tag = 1;
    ProtobufTag tag1 = builder1.build();
    HashMap properties1 = new HashMap<>();
    EncoderHelper.putEncoder(tag1, properties1, tag1, properties1);
  }

  @Override
  public final void encode(RequestDuration object, ObjectEncoder2 encoder2) throws IOException {
    throw null;
  }
}
