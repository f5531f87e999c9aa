package app.collect;

import encoding.e_2;
import encoding.f_2;
import builders.AnnotationBuilder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless e_2 handler for ClickListenerAdapter values. Callers share INSTANCE.
 */
public final class AnnotationHandler0 implements e_2
{
  public static final AnnotationHandler0 INSTANCE = new AnnotationHandler0();

  /**
   * Runs once at class initialization. Each block builds an annotation from a fresh
   * AnnotationBuilder(4, null), and the blocks set tag to 1 through 4 in order.
   */
  static
  {
    {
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
      Annotation annotation = bld.build();

      Map<Class<? extends Annotation>, Annotation> mapped_annotations = new HashMap<>();
      mapped_annotations.put(annotation.annotationType(), annotation);
      Collections.unmodifiableMap(new HashMap<>(mapped_annotations));
    }

    // last
    {
      AnnotationBuilder bld = new AnnotationBuilder(4, null);
      bld.tag = 4;
      TagAnnotation annotation = bld.build();

      HashMap mapped_annotations = new HashMap<>();
      // Only the tag-4 annotation reaches AnnotationMapper.register. The same annotation and map
      // are passed in both argument pairs.
      AnnotationMapper.register(annotation, mapped_annotations, annotation, mapped_annotations);
    }
  }

  @Override
  public final void a(Object obj, Object encoder_obj) throws IOException
  {
    // An argument of any other type fails here with ClassCastException.
    ClickListenerAdapter o = (ClickListenerAdapter) obj;
    f_2 encoder  = (f_2) encoder_obj;
    throw new NullPointerException();
  }
}
