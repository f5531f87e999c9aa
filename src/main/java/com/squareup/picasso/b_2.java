package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

/**
 * Serves file URIs whose first path segment is android_asset. Empty paths are rejected before that
 * segment is read.
 */
public class b_2 extends p_2 {
    public AssetManager c;
    public final Object b = new Object();
    public final Context a;

    public b_2(Context xCtx) {
        a = xCtx;
    }

    @Override
    public boolean c(n_2 request) {
        Uri uri = request.c;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public p_2.a_2 f(n_2 xRequest, int j) throws IOException {
        if (c == null) {
            synchronized (b) {
                if (c == null) {
                    c = a.getAssets();
                }
            }
        }
        // 22 is the length of the "file:///android_asset/" prefix
        return new p_2.a_2(ye.o_2.f(c.open(xRequest.c.toString().substring(22))), l_2.d_2.DISK);
    }
}
