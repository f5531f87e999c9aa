/*
 * Stand-in for CameraX's camera-lifecycle, not served here (see androidx.camera.core.AspectRatio):
 * binds use cases to a lifecycle; the provider is ready at once.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * Owner and selector are ignored: use cases stay bound until unbindAll, while CameraX unbinds
     * them when the owner is destroyed.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        return new Camera() {
        };
    }

    /** The camera's side: a frame for each bound image analysis. */
    public void deliver(androidx.camera.core.ImageProxy frame) {
        for (UseCase useCase : bound) {
            if (useCase instanceof androidx.camera.core.ImageAnalysis) {
                ((androidx.camera.core.ImageAnalysis) useCase).deliver(frame);
            }
        }
    }

    public void unbindAll() {
        bound.clear();
    }
}
