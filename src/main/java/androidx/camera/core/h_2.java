/*
 * Passes every r_2 call through to a wrapped r_2 and lets listeners learn when the proxy is
 * closed. Subclasses override only what they need. close first closes the wrapped proxy, then
 * hands this wrapper, not the inner one, to each registered listener. The pass-through methods and
 * listener registration share the wrapper's monitor.
 */
package androidx.camera.core;

import android.graphics.Rect;
import android.media.Image;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.camera.ListItrImpl;

public abstract class h_2 implements r_2 {
    public final r_2 a;
    /**
     * Because this is a HashSet, a listener registered twice is notified once, and the
     * notification order is unspecified.
     */
    public final Set<h_2.a_2> b = new HashSet<>();

    public interface a_2 {
        void c(r_2 imageProxy);
    }

    public h_2(r_2 imageProxy) {
        this.a = imageProxy;
    }

    @Override
    public void close() {
        synchronized (this) {
            this.a.close();
        }
        // Listeners are notified on a copy, outside the lock
        HashSet<h_2.a_2> hashSet;
        synchronized (this) {
            // The snapshot lets listeners or other threads call j during notification without a
            // ConcurrentModificationException; listeners added after the copy are not called for
            // this close.
            hashSet = new HashSet<>(this.b);
        }
        Iterator<h_2.a_2> it = hashSet.iterator();
        while (it.hasNext()) {
            // An exception from one listener propagates out of close and skips the remaining
            // listeners.
            it.next().c(this);
        }
    }

    /**
     * A listener added after close is only called if close runs again.
     */
    public synchronized void j(h_2.a_2 listener) {
        this.b.add(listener);
    }

    @Override
    public synchronized Image L() {
        return this.a.L();
    }

    @Override
    public synchronized ListItrImpl u() {
        return this.a.u();
    }

    @Override
    public synchronized int d() {
        return this.a.d();
    }

    @Override
    public synchronized int b() {
        return this.a.b();
    }

    @Override
    public synchronized int e() {
        return this.a.e();
    }

    @Override
    public synchronized r_2.a_2[] h() {
        return this.a.h();
    }

    @Override
    public synchronized void p(Rect rect) {
        this.a.p(rect);
    }
}
