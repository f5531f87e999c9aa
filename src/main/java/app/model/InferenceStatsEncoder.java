/*
 * Encodes InferenceStats objects as three named properties on an ObjectEncoder2. For each property
 * the static initializer builds an annotation with tag 1, 2 or 3, puts it in a map keyed by its
 * annotation type, and wraps the name and EncoderHelper.copyOf of that map in a FieldDescriptor.
 * encode then writes the model's type, count and stats against those descriptors in tag order.
 */
package app.model;

import app.collect.AnnotationBuilder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoder2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class InferenceStatsEncoder implements ObjectEncoder {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();
    /**
     * The three descriptors pair the names logEventKey, eventCount and inferenceDurationStats with
     * tags 1, 2 and 3.
     */
    public static final FieldDescriptor logEventKeyField;
    public static final FieldDescriptor eventCountField;
    public static final FieldDescriptor inferenceDurationStatsField;

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        InferenceStats inferenceStats = (InferenceStats) obj;
        ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) obj2;
        // Each model field goes to the descriptor whose tag matches its position: type to 1, count
        // to 2, stats to 3; swapping descriptors here would pair values with the wrong name and
        // tag.
        objectEncoder2.addObjectProperty(logEventKeyField, inferenceStats.type);
        objectEncoder2.addObjectProperty(eventCountField, inferenceStats.count);
        objectEncoder2.addObjectProperty(inferenceDurationStatsField, inferenceStats.stats);
    }

    static {
        // Only the tag differs between the three builders; the constructor arguments 3 and null
        // are the same each time.
        AnnotationBuilder annotationBuilder = new AnnotationBuilder(3, null);
        annotationBuilder.tag = 1;
        Annotation build = annotationBuilder.build();
        HashMap hashMap = new HashMap();
        hashMap.put(build.annotationType(), build);
        logEventKeyField = new FieldDescriptor("logEventKey", EncoderHelper.copyOf(hashMap));
        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(3, null);
        annotationBuilder2.tag = 2;
        Annotation build2 = annotationBuilder2.build();
        HashMap hashMap2 = new HashMap();
        hashMap2.put(build2.annotationType(), build2);
        eventCountField = new FieldDescriptor("eventCount", EncoderHelper.copyOf(hashMap2));
        AnnotationBuilder annotationBuilder3 = new AnnotationBuilder(3, null);
        annotationBuilder3.tag = 3;
        Annotation build3 = annotationBuilder3.build();
        HashMap hashMap3 = new HashMap();
        hashMap3.put(build3.annotationType(), build3);
        inferenceDurationStatsField = new FieldDescriptor("inferenceDurationStats", EncoderHelper.copyOf(hashMap3));
    }
}
