/*
 * Stand-in for ShapeOfView's RoundRectView (com.github.florent37:shapeofview), which no registry
 * here serves: a FrameLayout that clips its children to a rectangle with rounded corners.
 */
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class RoundRectView extends FrameLayout {

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed 8 dp corners; the real view reads per-corner radii from its layout attributes.
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
