/*
 * Picasso request handler that serves images bundled in the app's assets, matching file URIs whose
 * first path segment is android_asset. The AssetManager is fetched lazily from the context on the
 * first load and then reused.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

public class b_2 extends RequestHandler {
    public AssetManager c;
    public final Object b = new Object();
    public final Context a;

    public b_2(Context xCtx) {
        a = xCtx;
    }

    @Override
    public boolean canHandleRequest(Request request) {
        Uri uri = request.uri;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public Result load(Request xRequest, int j) throws IOException {
        if (c == null) {
            // Locking on b means racing first loads fetch the manager only once.
            synchronized (b) {
                if (c == null) {
                    c = a.getAssets();
                }
            }
        }
        // 22 is the length of the "file:///android_asset/" prefix
        return new Result(okio.Okio.source(c.open(xRequest.uri.toString().substring(22))), Picasso.LoadedFrom.DISK);
    }
}
