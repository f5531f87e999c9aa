/*
 * Factory with a shared INSTANCE that builds an sa.c_2.a_2 pairing sa.a_2.class with the value
 * container.c returns for ra.a_2.class.
 */
package app.di.factories;

public final class ProviderFactory implements n8.g_2 {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    @Override
    public final Object a(n8.d_2 container) {
        return new sa.c_2.a_2(
                sa.a_2.class, container.c(ra.a_2.class));
    }
}
