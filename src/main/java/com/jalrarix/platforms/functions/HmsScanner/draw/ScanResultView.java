/*
 * Draws scan results over a camera image: each box maps the code's border rectangle from image
 * space into view space and labels it with the decoded text. Results may be added from another
 * thread, so the list and the scale factors are read and written under one lock. onDraw first
 * refreshes the scale factors from the canvas size and imageWidth/imageHeight, then asks every box
 * to draw itself with them.
 */
package com.jalrarix.platforms.functions.HmsScanner.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

public class ScanResultView extends View {
    public final List<ScanResultBox> results;
    public final Object lock = new Object();

    // Image width.
    public float imageWidth;

    // Image height.
    public float imageHeight;

    /**
     * Both factors stay at 1.0 until imageWidth and imageHeight are both non-zero, so boxes are
     * drawn unscaled until the image size is set.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public ScanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        results = new ArrayList<>();
    }

    public void addResult(ScanResultBox result) {
        synchronized (lock) {
            results.add(result);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Recalculate the scale ratio once the image size is known.
            if ((imageWidth != 0) && (imageHeight != 0)) {
                // For example, a canvas 1080 wide over an image 1920 wide gives scaleX 0.5625.
                scaleX = canvas.getWidth() / imageWidth;
                scaleY = canvas.getHeight() / imageHeight;
            }
            for (ScanResultBox result : results) {
                result.drawResult(canvas);
            }
        }
    }

    public static class ScanResultBox {
        public final Paint boxPaint;
        public final Paint textPaint;
        public final HmsScan scanResult;
        public ScanResultView view;

        public ScanResultBox(ScanResultView view, HmsScan scanResult, int color) {
            this.view = view;
            this.scanResult = scanResult;
            // Calibration box
            boxPaint = new Paint();
            boxPaint.setColor(color);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(4f);

            // Text on the calibration box
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(35f);
        }

        public void drawResult(Canvas canvas) {
            if (scanResult == null) {
                return;
            }
            // Copies the integer border rectangle into a float rectangle.
            RectF showRect = new RectF(scanResult.getBorderRect());

            // Scale and rotate the box
            RectF rect = new RectF();
            // The image's vertical axis becomes the screen's horizontal, measured from the right
            // edge: x = canvasWidth − imageY × scaleX and y = imageX × scaleY. With canvas width
            // 1080, top 100 and scaleX 0.5, left becomes 1030.
            rect.left = canvas.getWidth() - showRect.top * view.scaleX;
            rect.top = showRect.left * view.scaleY;
            rect.right = canvas.getWidth() - showRect.bottom * view.scaleX;
            rect.bottom = showRect.right * view.scaleY;

            canvas.drawRect(rect, boxPaint);
            // The text's baseline starts at the mapped right and bottom coordinates.
            canvas.drawText(scanResult.getOriginalValue(), rect.right, rect.bottom, textPaint);
        }
    }
}
