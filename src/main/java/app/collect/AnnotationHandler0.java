/*
 * Builds four AnnotationBuilder annotations with tags 1 to 4 while the class initializes, and
 * hands the tag-4 one to EncoderHelper.putEncoder. The shared INSTANCE is created before that work
 * runs. encode casts its two arguments to ClickListenerAdapter and ObjectEncoder2.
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
 * Stateless ObjectEncoder for ClickListenerAdapter values. Callers share INSTANCE.
 */
public final class AnnotationHandler0 implements ObjectEncoder
{
  /**
   * Static initializers run in textual order, so INSTANCE is already assigned when the static
   * block below starts.
   */
  public static final AnnotationHandler0 INSTANCE = new AnnotationHandler0();

  /**
   * Runs once, when the class is first initialized. If build() or putEncoder throws here, class
   * initialization fails and the class cannot be used afterwards. The inner braces scope bld,
   * annotation and mapped_annotations to each block, so every block can reuse those names.
   */
  static
  {
    {
      // Every block constructs its builder with the same (4, null) arguments. Only tag changes: it
      // takes 1, 2, 3 and then 4, and it is set before build() is called.
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 1;
      Annotation annotation = bld.build();

      // Keyed by annotationType(), so this map holds the single entry for the annotation just
      // built.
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
      Annotation annotation = bld.build();

      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    // last
    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 4;
      // Unlike the earlier blocks, this block keeps build()'s result in a ProtobufTag variable.
      ProtobufTag annotation = bld.build();

      // Raw and empty: nothing is put into it before the call.
      HashMap mapped_annotations = new HashMap<>();
      // Only the tag-4 annotation reaches EncoderHelper.putEncoder. The same annotation and map
      // are passed in both argument pairs.
      EncoderHelper.putEncoder(annotation, mapped_annotations, annotation, mapped_annotations);
    }
  }

  @Override
  public final void encode(Object obj, Object encoder_obj) throws IOException
  {
    // A null obj passes this cast. An object of any other class throws ClassCastException, and the
    // same holds for encoder_obj and ObjectEncoder2.
    ClickListenerAdapter o = (ClickListenerAdapter) obj;
    ObjectEncoder2 encoder  = (ObjectEncoder2) encoder_obj;
    throw new NullPointerException();
  }
}
