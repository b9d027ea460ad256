// Stand-in for androidx.camera.core.ImageAnalysis.Analyzer (b = analyze(ImageProxy)).
package v;

public interface y_2 {
    void b(d1_2 imageProxy);
}
