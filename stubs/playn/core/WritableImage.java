// Stand-in for playn.core.WritableImage of the project's PlayN fork (not in any released playn-core).
package playn.core;

/**
 * Image whose pixels can be read and written in blocks.
 */
public interface WritableImage extends Image {

    /** Copy of the pixels of the given rectangle. */
    PixelBuffer getPixels(int x, int y, int width, int height);

    /** Writes buffer's pixels with their top-left corner at x, y. */
    void setPixels(PixelBuffer buffer, int x, int y);

    /** Runs filter over the pixels of the given rectangle and writes the result back. */
    void filterPixels(PixelFilter filter, int x, int y, int width, int height);
}
