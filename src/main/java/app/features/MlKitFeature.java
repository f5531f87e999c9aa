/*
 * Enumerates five ML Kit features, from face detection to toxicity detection.
 */
package app.features;

public enum MlKitFeature {
  FACE_DETECTION,
  SMART_REPLY,
  TRANSLATE,
  ENTITY_EXTRACTION,
  TOXICITY_DETECTION
}
