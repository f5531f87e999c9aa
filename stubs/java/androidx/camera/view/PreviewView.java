/*
 * A FrameLayout whose surface provider drops every request, so it never shows a preview.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

/**
 * Stand-in for CameraX's PreviewView (androidx.camera:camera-view, not served by the registry): the
 * frame that shows the camera preview: the constructor that layout inflation uses and the
 * surface provider a preview is shown on (no frames reach it on this machine).
 */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return request -> {
        };
    }
}
