// Stand-in for androidx.camera.core.ImageAnalysis: the bound camera hands each frame to the analyzer on its
// executor; with STRATEGY_KEEP_ONLY_LATEST a new frame goes out only after the last one was closed.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public final int backpressureStrategy;
    public volatile Analyzer analyzer;
    public volatile Executor analyzerExecutor;

    private ImageAnalysis(int backpressureStrategy) {
        this.backpressureStrategy = backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
    }

    public static final class Builder {
        private int strategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(strategy);
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
