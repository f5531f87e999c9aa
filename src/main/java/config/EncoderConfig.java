/*
 * Maps value classes to their ObjectEncoder; register returns an EncoderConfig, which allows
 * registrations to be chained.
 */
package config;

import encoding.ObjectEncoder;

/** Collects the encoder of each value class. */
public interface EncoderConfig {
    EncoderConfig register(Class type, ObjectEncoder encoder);
}
