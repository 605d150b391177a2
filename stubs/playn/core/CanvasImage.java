// Stand-in for playn.core.CanvasImage of the project's PlayN fork: the playn-core 1.9 interface,
// which in the fork is a WritableImage.
package playn.core;

/**
 * Image drawn through a Canvas.
 */
public interface CanvasImage extends WritableImage {

    Canvas canvas();

    /** Immutable copy of the current pixels. */
    Image snapshot();

    void setRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize);
}
