// Stand-in for playn.android.AndroidGLContext of the project's PlayN fork (the PlayN Android host):
// the engine's plain GL context stand-in plus what Android images need: listeners of GL surface
// loss and re-creation, video (external OES) textures and the current video texture.
package playn.android;

import com.bralevo.ngm.uicore.platform.stub.graphics.GLContextStub;

import java.util.ArrayList;
import java.util.List;

/**
 * GL context of the Android game view.
 */
public class AndroidGLContext extends GLContextStub {

    /** Something that keeps GL objects and must hear when the GL surface is lost and made again. */
    public interface Refreshable {
        void onSurfaceLost();

        void onSurfaceCreated();
    }

    /** The video texture drawn by the next video quad. */
    public int oesTex;

    /**
     * Guarded by this object's lock; notifications iterate a copy taken under the lock.
     */
    private final List<Refreshable> refreshables = new ArrayList<Refreshable>();
    private int lastVideoTex;

    public AndroidGLContext(AndroidPlatform platform, float scaleFactor) {
        super(platform, scaleFactor);
    }

    public synchronized void addRefreshable(Refreshable refreshable) {
        refreshables.add(refreshable);
    }

    public synchronized void removeRefreshable(Refreshable refreshable) {
        refreshables.remove(refreshable);
    }

    /** Tells the refreshables that the GL surface (and its objects) is gone. */
    public void onSurfaceLost() {
        // Iterating a copy lets a refreshable add or remove listeners while it is notified, and
        // runs the callbacks outside the lock.
        for (Refreshable r : snapshot()) r.onSurfaceLost();
    }

    /** Tells the refreshables that a new GL surface is there. */
    public void onSurfaceCreated() {
        for (Refreshable r : snapshot()) r.onSurfaceCreated();
    }

    private synchronized List<Refreshable> snapshot() {
        return new ArrayList<Refreshable>(refreshables);
    }

    /** A new texture id for a video (external) texture. */
    public int createVideoTexture(boolean repeatX, boolean repeatY, boolean mipmaps) {
        int tex = createTexture(repeatX, repeatY, mipmaps);
        // When createTexture yields 0, a counter hands out 1, 2, 3 and so on, so the caller never
        // gets 0.
        return tex != 0 ? tex : ++lastVideoTex;
    }
}
