/*
 * Fluent contract for encoding an object's fields, where each add call returns an encoder so calls
 * can chain. The int, long and object variants take a FieldDescriptor, and the deprecated versions
 * take a plain name, as does the boolean one.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoder2 {
    @Deprecated
    ObjectEncoder2 addBooleanField(String name, boolean value) throws IOException;

    ObjectEncoder2 addIntProperty(FieldDescriptor field, int value) throws IOException;

    ObjectEncoder2 addLongProperty(FieldDescriptor field, long value) throws IOException;

    @Deprecated
    ObjectEncoder2 addLongField(String name, long value) throws IOException;

    @Deprecated
    ObjectEncoder2 addIntField(String name, int value) throws IOException;

    ObjectEncoder2 addObjectProperty(FieldDescriptor field, Object value) throws IOException;

    @Deprecated
    ObjectEncoder2 addObjectField(String name, Object value) throws IOException;
}
