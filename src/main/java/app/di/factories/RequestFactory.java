/*
 * Factory with a shared INSTANCE whose method a builds an ra.a_2 from the value container.a
 * returns for ta.h_2.class.
 */
package app.di.factories;

public final class RequestFactory implements n8.g_2 {
    public static final RequestFactory INSTANCE = new RequestFactory();

    @Override
    public final Object a(n8.d_2 container) {
        return new ra.a_2(container.a(ta.h_2.class));
    }
}
