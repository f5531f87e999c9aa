/* Stand-in for CameraX, not served here (see AspectRatio): frames for an analyzer, on its executor. */
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** The camera's side: a frame for the analyzer, on the analyzer's executor. */
    public void deliver(ImageProxy frame) {
        if (analyzer != null) {
            Analyzer target = analyzer;
            executor.execute(() -> target.analyze(frame));
        }
    }

    public static final class Builder {
        private final ImageAnalysis analysis = new ImageAnalysis();

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        /**
         * Ignored: every delivered frame reaches the analyzer, while CameraX under
         * keep-only-latest drops frames that come while it is busy.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return analysis;
        }
    }
}
