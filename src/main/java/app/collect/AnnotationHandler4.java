/*
 * Builds three AnnotationBuilder annotations with tags 1 to 3 while the class initializes, and
 * passes the tag-3 one to EncoderHelper.putEncoder. encode casts its arguments to
 * BarcodeCreatorBase and ObjectEncoder2.
 */
package app.collect;

import encoding.ObjectEncoder2;
import encoding.ObjectEncoder;
import app.model.EncoderHelper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless ObjectEncoder for BarcodeCreatorBase values. Callers share INSTANCE.
 */
public final class AnnotationHandler4 implements ObjectEncoder
{
  /**
   * Static initializers execute in order, so INSTANCE is set before the static block.
   */
  public static final AnnotationHandler4 INSTANCE = new AnnotationHandler4();
  /**
   * Executes once during class initialization. A throw from build() or putEncoder makes
   * initialization fail, and the class cannot be used afterwards. The braced blocks keep their
   * locals separate.
   */
  static
  {
    {
      // Builders in all three blocks take (4, null). The tag set before build() goes 1, 2, 3.
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 1;
      Annotation annotation = bld.build();

      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    // second
    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 2;
      Annotation annotation = bld.build();

      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    // third
    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 3;
      // Only this block holds build()'s result as ProtobufTag.
      ProtobufTag annotation = bld.build();

      // No entries are added before putEncoder receives this raw map.
      HashMap mapped_annotations = new HashMap<>();
      // Only the tag-3 annotation reaches EncoderHelper.putEncoder, with the same map passed
      // twice.
      EncoderHelper.putEncoder(annotation, mapped_annotations, annotation, mapped_annotations);
    }
  }

  @Override
  public final void encode(Object obj, Object encoder_obj) throws IOException
  {
    // A null obj is accepted by the cast. Any other class throws ClassCastException.
    BarcodeCreatorBase o = (BarcodeCreatorBase) obj;
    ObjectEncoder2 encoder  = (ObjectEncoder2) encoder_obj;
    throw new NullPointerException();
  }
}
