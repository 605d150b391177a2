// Stand-in for playn.core.Graphics of the project's PlayN fork: the playn-core 1.9 interface whose
// context is the fork's GL20Context and whose text goes through the engine's TextManager (the
// font and text layout factories of 1.9 are gone).
package playn.core;

import com.bralevo.ngm.uicore.graphic.text.TextManager;

import playn.core.gl.GL20Context;

/**
 * Display size, layer and image factories and the GL context of the platform.
 */
public interface Graphics {

    int width();

    int height();

    int screenHeight();

    int screenWidth();

    /**
     * Factor between logical and device pixels. Sizes passed to the factories below are in logical
     * pixels.
     */
    float scaleFactor();

    GroupLayer rootLayer();

    /** The GL context, or null on a platform without GL. */
    GL20Context ctx();

    GroupLayer createGroupLayer();

    /**
     * Group layer whose children are clipped to width x height.
     */
    GroupLayer.Clipped createGroupLayer(float width, float height);

    ImmediateLayer.Clipped createImmediateLayer(int width, int height, ImmediateLayer.Renderer renderer);

    ImmediateLayer createImmediateLayer(ImmediateLayer.Renderer renderer);

    ImageLayer createImageLayer();

    ImageLayer createImageLayer(Image image);

    CanvasImage createImage(float width, float height);

    SurfaceImage createSurface(float width, float height);

    Gradient createLinearGradient(float x0, float y0, float x1, float y1, int[] colors, float[] positions);

    Gradient createRadialGradient(float x, float y, float r, int[] colors, float[] positions);

    /**
     * All text layout and rendering goes through this manager. This interface has no font or text
     * layout factories.
     */
    TextManager getTextManager();
}
