// Stand-in for playn.android.AndroidGraphics of the project's PlayN fork (the PlayN Android host):
// the engine's plain graphics stand-in sized by the game view and the display, with the Android GL
// context stand-in, its framebuffer surfaces and the engine's Android text manager.
package playn.android;

import android.util.DisplayMetrics;

import com.bralevo.ngm.uicore.graphic.text.AndroidTextManager;
import com.bralevo.ngm.uicore.graphic.text.TextManager;
import com.bralevo.ngm.uicore.platform.stub.graphics.GraphicsStub;

import playn.core.SurfaceImage;
import playn.core.gl.SurfaceImageGL;

/**
 * Graphics of the Android game view; sizes are in density-independent units.
 */
public class AndroidGraphics extends GraphicsStub {

    private final AndroidPlatform platform;
    private final GameViewController host;
    private AndroidGLContext ctx;
    private AndroidTextManager textManager;

    public AndroidGraphics(AndroidPlatform platform, GameViewController host) {
        super(platform);
        this.platform = platform;
        this.host = host;
    }

    public AndroidPlatform getPlatform() {
        return platform;
    }

    private DisplayMetrics metrics() {
        return host.getContext().getResources().getDisplayMetrics();
    }

    @Override
    public float scaleFactor() {
        return host.scaleFactor();
    }

    @Override
    public int width() {
        // View pixels over density, truncated: 1081 px at density 3.0 gives 360.
        return (int) (host.gameView().getWidth() / scaleFactor());
    }

    @Override
    public int height() {
        return (int) (host.gameView().getHeight() / scaleFactor());
    }

    @Override
    public int screenWidth() {
        // Same conversion for the whole display, e.g. 1440 px at density 4.0 gives 360.
        return (int) (metrics().widthPixels / scaleFactor());
    }

    @Override
    public int screenHeight() {
        return (int) (metrics().heightPixels / scaleFactor());
    }

    @Override
    public synchronized AndroidGLContext ctx() {
        // Made on first use with the scale factor at that moment; the lock makes concurrent first
        // callers share one context.
        if (ctx == null) ctx = new AndroidGLContext(platform, scaleFactor());
        return ctx;
    }

    @Override
    public SurfaceImage createSurface(float width, float height) {
        return new SurfaceImageGL(ctx(), width, height);
    }

    @Override
    public synchronized TextManager getTextManager() {
        // Made on first use; the lock keeps it to a single instance.
        if (textManager == null) textManager = new AndroidTextManager(this);
        return textManager;
    }
}
