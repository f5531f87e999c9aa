/*
 * Factory with a shared INSTANCE whose method a builds a ta.d_2 from the value container.c returns
 * for i_2.class.
 */
package app.di.factories;

import ta.i_2;

public final class DelegateFactory implements n8.g_2 {
    public static final DelegateFactory INSTANCE = new DelegateFactory();

    @Override
    public final Object a(n8.d_2 container) {
        return new ta.d_2(container.c(i_2.class));
    }
}
