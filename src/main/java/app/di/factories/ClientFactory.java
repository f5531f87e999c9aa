/*
 * Factory with a shared INSTANCE whose method a builds a ua.b_2 from the value container.a returns
 * for ta.h_2.class.
 */
package app.di.factories;

public final class ClientFactory implements n8.g_2 {
    public static final ClientFactory INSTANCE = new ClientFactory();

    @Override
    public final Object a(n8.d_2 container) {
        return new ua.b_2(container.a(ta.h_2.class));
    }
}
