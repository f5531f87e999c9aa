/*
 * Factory that creates a ta.a_2 and adds to its b field an o_2 built from it, its a and b fields,
 * and n_2.a. It then starts a named daemon thread running an m_2 over those two fields and returns
 * the ta.a_2.
 */
package app.di.factories;

import m5.m_2;

import ta.n_2;
import ta.o_2;

public final class CleanerFactory implements n8.g_2 {
    public static final CleanerFactory INSTANCE = new CleanerFactory();

    @Override
    public final Object a(n8.d_2 container) {
        ta.a_2 cleaner = new ta.a_2();
        o_2 ref = new o_2(
                cleaner, cleaner.a, cleaner.b, n_2.a);
        cleaner.b.add(ref);
        m_2 cleanup = new m_2(cleaner.a, cleaner.b);
        Thread t = new Thread(cleanup, "MlKitCleaner");
        // As a daemon, this background thread does not keep the process from exiting.
        t.setDaemon(true);
        t.start();
        return cleaner;
    }
}
