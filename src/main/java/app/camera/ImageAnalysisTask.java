/*
 * Moves image analysis onto an executor. analyze wraps processor, image, listener, output and the
 * completer it is given in an AnalyzeImageRunnable, queues it, and at once returns the fixed label
 * "analyzeImage". The analysis therefore runs later on the executor rather than inside this call.
 */
package app.camera;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ImageAnalysisTask implements futures.FutureAdapter.KeyValueCreator {
    public final androidx.camera.core.j_2 processor;
    public final Executor executor;
    public final androidx.camera.core.r_2 image;
    public final androidx.camera.core.i_2.a_2 listener;
    public final androidx.camera.core.r_2 output;

    public ImageAnalysisTask(androidx.camera.core.j_2 processor, Executor executor, androidx.camera.core.r_2 image,
            androidx.camera.core.i_2.a_2 listener, androidx.camera.core.r_2 output) {
        this.processor = processor;
        this.executor = executor;
        this.image = image;
        this.listener = listener;
        this.output = output;
    }

    @Override
    public final Object analyze(futures.FutureAdapter.ListIteratorType completer) {
        androidx.camera.core.j_2 processor = this.processor;
        Executor executor = this.executor;
        androidx.camera.core.r_2 image = this.image;
        androidx.camera.core.i_2.a_2 listener = this.listener;
        androidx.camera.core.r_2 output = this.output;
        // A null processor fails here with NullPointerException, before anything is queued.
        Objects.requireNonNull(processor);
        executor.execute(new AnalyzeImageRunnable(processor, image, listener, output, completer));
        return "analyzeImage";
    }
}
