/*
 * Factory with a shared INSTANCE whose method a returns a new i_2 on every call and reads nothing
 * from the container.
 */
package app.di.factories;

import ta.i_2;

public final class SessionFactory implements n8.g_2 {
    public static final SessionFactory INSTANCE = new SessionFactory();

    @Override
    public final Object a(n8.d_2 container) {
        return new i_2();
    }
}
