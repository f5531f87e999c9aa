/*
 * Names a field and attaches a map of properties keyed by class. Instances compare equal when both
 * the name and the property map are equal, and of gives a descriptor with no properties.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        // Collections.emptyMap is immutable and equal to any other empty map, so of("x") equals a
        // descriptor built with an empty HashMap.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        // Combines both parts as name hash times 31 plus map hash, matching equals, so equal
        // descriptors always hash alike.
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FieldDescriptor{name=");
        sb.append(this.name);
        sb.append(", properties=");
        // Only the property values are printed, not their class keys.
        sb.append(this.properties.values());
        sb.append("}");
        return sb.toString();
    }
}
