/*
 * Builds two AnnotationBuilder annotations, with tags 1 and 2, during class initialization, and
 * passes the tag-2 one to EncoderHelper.putEncoder. encode casts its arguments to ValueTypeT1 and
 * ObjectEncoder2.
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
 * Stateless ObjectEncoder for ValueTypeT1 values. Callers share INSTANCE.
 */
public final class AnnotationHandler9 implements ObjectEncoder
{
  /**
   * Set before the static block runs, since static initializers execute in textual order.
   */
  public static final AnnotationHandler9 INSTANCE = new AnnotationHandler9();

  static
  {
    {
      // Both blocks build with (4, null). tag is 1 here and 2 in the second block, each assigned
      // before build().
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 1;
      Annotation annotation = bld.build();

      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 2;
      ProtobufTag annotation = bld.build();

      // Empty raw map at the call.
      HashMap mapped_annotations = new HashMap<>();
      // Only the tag-2 annotation reaches EncoderHelper.putEncoder, with the same map passed
      // twice.
      EncoderHelper.putEncoder(annotation, mapped_annotations, annotation, mapped_annotations);
    }
  }

  @Override
  public final void encode(Object obj, Object encoder_obj) throws IOException
  {
    // null passes the cast. Any other class throws ClassCastException.
    ValueTypeT1 o = (ValueTypeT1) obj;
    ObjectEncoder2 encoder  = (ObjectEncoder2) encoder_obj;
    throw new NullPointerException();
  }
}
