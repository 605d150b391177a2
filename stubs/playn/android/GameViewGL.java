// Stand-in for playn.android.GameViewGL of the project's PlayN fork (the PlayN Android host): a
// GLSurfaceView whose GL thread hands its surface events to the host (which runs the game's
// frames) and to one extra listener. This host has no GL surface or EGL, so the view sets no
// renderer and delivers its own surface lifecycle from its size: its own GL thread reports the
// surface created and sized when the view is laid out, and then frames, as the render mode asks;
// it draws nothing itself.
package playn.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayDeque;

/**
 * The game's GL view.
 */
public class GameViewGL extends GLSurfaceView {

    private final RendererListener host;
    private volatile RendererListener listener;
    private Holder holder;
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean renderRequested;
    private boolean paused;
    /** The running GL thread; null while the view is out of its window. */
    private Thread glThread;
    /** The surface size to report (width, height), set on each new size of the view. */
    private int width;
    private int height;
    private boolean sizeChanged;
    private boolean created;

    public GameViewGL(Context context, RendererListener host) {
        super(context);
        this.host = host;
        startGLThread();
    }

    private synchronized void startGLThread() {
        glThread = new Thread(this::guardedRun, "GLThread");
        glThread.setDaemon(true);
        glThread.start();
    }

    /** Sets the one extra listener of surface events (null removes it). */
    public void setRendererListener(RendererListener listener) {
        this.listener = listener;
    }

    /** The surface of this view: its frame is the view's size (GLSurfaceView asks while it is built). */
    @Override
    public SurfaceHolder getHolder() {
        if (holder == null) {
            holder = new Holder();
        }
        return holder;
    }

    /** GLSurfaceView.RENDERMODE_CONTINUOUSLY or RENDERMODE_WHEN_DIRTY. */
    @Override
    public synchronized void setRenderMode(int renderMode) {
        // Any value is stored here, while GLSurfaceView throws IllegalArgumentException for a mode
        // other than its two.
        this.renderMode = renderMode;
        notifyAll();
    }

    @Override
    public synchronized void requestRender() {
        renderRequested = true;
        notifyAll();
    }

    /** Runs the action on the GL thread. */
    @Override
    public synchronized void queueEvent(Runnable r) {
        // A null r fails here with the deque's NullPointerException, while GLSurfaceView throws
        // IllegalArgumentException.
        events.add(r);
        notifyAll();
    }

    /** Stops the frames (events still run). */
    @Override
    public synchronized void onPause() {
        paused = true;
    }

    @Override
    public synchronized void onResume() {
        paused = false;
        notifyAll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (this) {
            width = w;
            height = h;
            sizeChanged = w > 0 && h > 0;
            notifyAll();
        }
    }

    /** Back in a window after leaving it: a new GL thread and a new surface, as GLSurfaceView does. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (this) {
            if (glThread == null) {
                created = false;
                sizeChanged = width > 0 && height > 0;
                startGLThread();
            }
        }
    }

    /**
     * The view left its window: the GL thread ends, and this waits until it has ended (its running
     * event completes first), as GLSurfaceView's does.
     */
    @Override
    protected void onDetachedFromWindow() {
        Thread ending;
        synchronized (this) {
            ending = glThread;
            glThread = null;
            notifyAll();
        }
        if (ending != null) {
            try {
                ending.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        super.onDetachedFromWindow();
    }

    /** The GL thread: queued events first, then the surface events and a frame when one is due. */
    private void guardedRun() {
        while (true) {
            Runnable event = null;
            boolean create = false;
            boolean change = false;
            boolean draw = false;
            int w;
            int h;
            synchronized (this) {
                while (true) {
                    if (glThread != Thread.currentThread()) {
                        return;
                    }
                    if (!events.isEmpty()) {
                        event = events.remove();
                        break;
                    }
                    if (sizeChanged) {
                        sizeChanged = false;
                        create = !created;
                        created = true;
                        change = true;
                        break;
                    }
                    if (created && !paused && (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || renderRequested)) {
                        renderRequested = false;
                        draw = true;
                        break;
                    }
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                w = width;
                h = height;
            }
            RendererListener l = listener;
            if (event != null) {
                event.run();
            }
            if (create) {
                // The GL and config arguments are always null here, while GLSurfaceView passes its
                // live GL10 and EGLConfig.
                host.onSurfaceCreated(null, null);
                if (l != null) l.onSurfaceCreated(null, null);
            }
            if (change) {
                host.onSurfaceChanged(null, w, h);
                if (l != null) l.onSurfaceChanged(null, w, h);
            }
            if (draw) {
                host.onDrawFrame(null);
                if (l != null) l.onDrawFrame(null);
            }
        }
    }

    /** The view's surface as a SurfaceHolder: its frame is the view's current size. */
    private class Holder implements SurfaceHolder {

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, getWidth(), getHeight());
        }

        /**
         * Callbacks are dropped, so none hears surface events, unlike SurfaceView's holder.
         */
        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Canvas lockCanvas() {
            return null;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Surface getSurface() {
            // No Surface is ever given here, unlike SurfaceView's holder.
            return null;
        }
    }
}
