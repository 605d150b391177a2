// Stand-in for playn.android.RendererListener of the project's PlayN fork (the PlayN Android host):
// hears the game view's GL surface events.
package playn.android;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Listener of the game view's renderer: surface creation, size changes and frames.
 */
public interface RendererListener {

    void onSurfaceCreated(GL10 gl, EGLConfig config);

    void onSurfaceChanged(GL10 gl, int width, int height);

    void onDrawFrame(GL10 gl);
}
