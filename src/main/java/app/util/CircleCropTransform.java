/*
 * Picasso transformation that crops a bitmap to its largest centered square and draws that square
 * as an anti-aliased circle on a new bitmap of the same side length. The constant key lets Picasso
 * tell results of this transformation apart in its cache.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Image transform function for a circle center crop
 */
public class CircleCropTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        // Offsets center the square; for a 400×300 source, size is 300, x = (400 − 300) / 2 = 50
        // and y = 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers the whole bitmap, so the
        // source is recycled only when a separate square was made.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap,
                BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The circle fills the square; for size 300 the radius is 150 and the center is (150,
        // 150).
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The square is only needed as the shader's input, so it is recycled once the circle has
        // been drawn into the new bitmap.
        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Every instance returns the same key, so all of them share cache entries.
        return "circle";
    }
}
