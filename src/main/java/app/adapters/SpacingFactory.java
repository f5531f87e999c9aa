package app.adapters;

import v2.f_2;
import w2.d_2;

/**
 * Runs helper.a() first, then builds the f_2 from the arguments unchanged.
 */
public final class SpacingFactory {
    
    public static f_2 create(d_2 helper, int firstSpace, int bottom, float spacing) {

        helper.a();

        return new f_2(firstSpace, bottom, spacing);
    }

}
