/*
 * Factory with a shared INSTANCE that passes the set container.b returns for sa.c_2.a_2.class into
 * a new sa.c_2.
 */
package app.di.factories;

import java.util.Set;

public final class CollectionFactory implements n8.g_2 {
    public static final CollectionFactory INSTANCE = new CollectionFactory();

    @Override
    public final Object a(n8.d_2 container) {
        Set components = container.b(sa.c_2.a_2.class);
        return new sa.c_2(components);
    }
}
