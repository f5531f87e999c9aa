/*
 * Abstract base whose equals, hashCode and toString read no instance state, only fixed nulls. Any
 * two RemoteModel instances hash alike, equality rests on g_2.a applied to nulls, and toString
 * prints modelName, baseModel and modelType as null.
 */
package app.model2;

import i6.f0_2;

import java.util.Arrays;
import java.util.EnumMap;

import q5.g_2;

public abstract class RemoteModel {

    static {
        new EnumMap<>(ua.a_2.class);
        new EnumMap<>(ua.a_2.class);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RemoteModel)) {
            return false;
        }
        return g_2.a(null, null) && g_2.a(null, null) && g_2.a(null, null);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    @Override
    public String toString() {
        f0_2 printer = new f0_2("RemoteModel");
        printer.a("modelName", null);
        printer.a("baseModel", null);
        printer.a("modelType", null);
        return printer.toString();
    }

}
