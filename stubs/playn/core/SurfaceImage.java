// Stand-in for playn.core.SurfaceImage of the project's PlayN fork: the playn-core 1.9 interface,
// which in the fork is a WritableImage.
package playn.core;

/**
 * Image drawn through a GPU {@link Surface}.
 */
public interface SurfaceImage extends WritableImage {

    Surface surface();

    /** Frees the framebuffer and texture; the image must not be used after. */
    void destroy();
}
