// Stand-in for playn.android.GameViewGL of the project's PlayN fork (the PlayN Android host): a plain
// GLSurfaceView that hands its surface events to the host (which runs the game's frames) and to
// one extra listener; it draws nothing itself.
package playn.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view.
 */
public class GameViewGL extends GLSurfaceView {

    private final RendererListener host;
    private volatile RendererListener listener;

    public GameViewGL(Context context, RendererListener host) {
        super(context);
        this.host = host;
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                GameViewGL.this.host.onSurfaceCreated(gl, config);
                RendererListener l = listener;
                if (l != null) l.onSurfaceCreated(gl, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GameViewGL.this.host.onSurfaceChanged(gl, width, height);
                RendererListener l = listener;
                if (l != null) l.onSurfaceChanged(gl, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GameViewGL.this.host.onDrawFrame(gl);
                RendererListener l = listener;
                if (l != null) l.onDrawFrame(gl);
            }
        });
    }

    /** Sets the one extra listener of surface events (null removes it). */
    public void setRendererListener(RendererListener listener) {
        this.listener = listener;
    }
}
