/*
 * Factory with a shared INSTANCE whose method a builds a ta.b_2 from the value container.a returns
 * for ta.a_2.class.
 */
package app.di.factories;

public final class CacheFactory implements n8.g_2 {
    public static final CacheFactory INSTANCE = new CacheFactory();

    @Override
    public final Object a(n8.d_2 container) {
        return new ta.b_2(container.a(ta.a_2.class));
    }
}
