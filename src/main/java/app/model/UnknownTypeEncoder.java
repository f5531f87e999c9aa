/*
 * Fallback encoder whose encode always fails, throwing an EncodingException that names the
 * canonical class of the value it was given.
 */
package app.model;

import encoding.ObjectEncoder2;
import encoding.EncodingException;
import encoding.ObjectEncoder;

public final class UnknownTypeEncoder implements ObjectEncoder {
  public static final UnknownTypeEncoder INSTANCE;

  static {
    INSTANCE = new UnknownTypeEncoder();
  }

  @Override
  public final void encode(Object obj, Object objectEncoder) {
    ObjectEncoder2 objectEncoder2 = (ObjectEncoder2) objectEncoder;
    // A null value throws NullPointerException here instead. A local or anonymous class has no
    // canonical name, so the message then ends in "null".
    Class<?> cls = obj.getClass();
    throw new EncodingException("Couldn't find encoder for type " + cls.getCanonicalName());
  }
}
