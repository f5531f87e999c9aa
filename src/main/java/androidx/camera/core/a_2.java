/*
 * Adapts an android.media.Image to the r_2 interface by passing size, format, crop and close calls
 * through to the wrapped image. Each plane is wrapped once in an a_3 at construction, and the
 * image info in c is built once from the image's timestamp, so both stay fixed for the proxy's
 * lifetime. The proxy's accessors lock on the proxy itself, except u(), which reads a final field;
 * each a_3 locks on its own plane wrapper.
 */
package androidx.camera.core;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

import app.camera.ImmutableImageInfo;
import app.camera.ListItrImpl;
import app.camera.metadata.ImageTags;

public final class a_2 implements r_2 {
    public final Image a;
    public final ListItrImpl c;
    /**
     * Built once; h() hands out this same array on every call.
     */
    public final a_3[] b;

    public static final class a_3 implements r_2.a_2 {
        public final Image.Plane a;

        public a_3(Image.Plane plane) {
            this.a = plane;
        }

        public synchronized ByteBuffer a() {
            return this.a.getBuffer();
        }

        public synchronized int b() {
            return this.a.getPixelStride();
        }

        public synchronized int c() {
            return this.a.getRowStride();
        }
    }

    public a_2(Image image) {
        this.a = image;
        Image.Plane[] imagePlanes = image.getPlanes();
        // A null plane array leaves b empty rather than null, so callers of h() can iterate
        // without a null check.
        if (imagePlanes != null) {
            this.b = new a_3[imagePlanes.length];
            for (int i = 0; i < imagePlanes.length; i++) {
                this.b[i] = new a_3(imagePlanes[i]);
            }
        } else {
            this.b = new a_3[0];
        }
        this.c = new ImmutableImageInfo(ImageTags.DEFAULT, image.getTimestamp(), 0);
    }

    @Override
    public synchronized void close() {
        // Once this runs, Android's Image throws IllegalStateException from its getters, so width,
        // height, format and plane reads must happen before close.
        this.a.close();
    }

    @Override
    public synchronized Image L() {
        return this.a;
    }

    @Override
    public ListItrImpl u() {
        return this.c;
    }

    @Override
    public synchronized int d() {
        return this.a.getWidth();
    }

    @Override
    public synchronized int b() {
        return this.a.getHeight();
    }

    @Override
    public synchronized int e() {
        return this.a.getFormat();
    }

    @Override
    public synchronized r_2.a_2[] h() {
        return this.b;
    }

    @Override
    public synchronized void p(Rect rect) {
        this.a.setCropRect(rect);
    }
}
