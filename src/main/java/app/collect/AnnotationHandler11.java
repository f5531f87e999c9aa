/*
 * Builds five AnnotationBuilder annotations with tags 1 through 5 while the class initializes, and
 * passes the tag-5 one to EncoderHelper.putEncoder. Blocks 1 to 4 put their annotation into a
 * block-local map. INSTANCE is created first, and encode casts its arguments to ValueTypeT3 and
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
 * Stateless ObjectEncoder for ValueTypeT3 values. Callers share INSTANCE.
 */
public final class AnnotationHandler11 implements ObjectEncoder
{
  /**
   * Static initializers run top to bottom, so this is assigned before the static block.
   */
  public static final AnnotationHandler11 INSTANCE = new AnnotationHandler11();

  /**
   * Runs once at class initialization. A throw from build() or putEncoder fails initialization,
   * and the class is unusable afterwards. The braces give each block its own bld, annotation and
   * map.
   */
  static
  {
    {
      // The builder arguments are (4, null) in all five blocks. tag alone varies, from 1 to 5, and
      // is set before build().
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 1;
      Annotation annotation = bld.build();

      // Keyed by annotationType(), so it holds exactly the one annotation built above.
      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 2;
      Annotation annotation = bld.build();

      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 3;
      Annotation annotation = bld.build();

      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 4;
      Annotation annotation = bld.build();

      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 5;
      // This block stores build()'s result as ProtobufTag instead of Annotation.
      ProtobufTag annotation = bld.build();

      // Raw HashMap with no entries at the time of the call.
      HashMap mapped_annotations = new HashMap<>();
      // Only the tag-5 annotation reaches EncoderHelper.putEncoder. The same annotation and map
      // are passed in both argument pairs.
      EncoderHelper.putEncoder(annotation, mapped_annotations, annotation, mapped_annotations);
    }
  }

  @Override
  public final void encode(Object obj, Object encoder_obj) throws IOException
  {
    // null passes this cast. Another class for obj, or a non-ObjectEncoder2 encoder_obj, throws
    // ClassCastException.
    ValueTypeT3 o = (ValueTypeT3) obj;
    ObjectEncoder2 encoder  = (ObjectEncoder2) encoder_obj;
    throw new NullPointerException();
  }
}
