// Stand-in for playn.core.PixelFilter of the project's PlayN fork (not in any released playn-core).
package playn.core;

/**
 * Changes a block of pixels in place, see {@link WritableImage#filterPixels}.
 */
public interface PixelFilter {

    void filterPixels(PixelBuffer buffer);
}
