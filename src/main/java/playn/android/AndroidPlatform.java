// Stand-in for playn.android.AndroidPlatform of the project's PlayN fork (the PlayN Android host): a
// plain platform that runs the game's init and ticks on the game view's GL thread; input, network
// and audio are the engine's own stub services (the engine has its own Android media players);
// touches on the game view go to the touch listener on the GL thread.
package playn.android;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.bralevo.ngm.uicore.platform.stub.AudioStub;
import com.bralevo.ngm.uicore.platform.stub.KeyboardStub;
import com.bralevo.ngm.uicore.platform.stub.NetStub;
import com.bralevo.ngm.uicore.platform.stub.PointerStub;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import playn.core.AbstractPlatform;
import playn.core.Audio;
import playn.core.Game;
import playn.core.Json;
import playn.core.Keyboard;
import playn.core.LogImpl;
import playn.core.Mouse;
import playn.core.MouseStub;
import playn.core.Net;
import playn.core.PlayN;
import playn.core.Pointer;
import playn.core.Events;
import playn.core.Touch;
import playn.core.TouchImpl;
import playn.core.json.JsonImpl;

/**
 * The PlayN platform of a game hosted by a GameViewController.
 */
public class AndroidPlatform extends AbstractPlatform implements RendererListener, View.OnTouchListener {

    private final GameViewController host;
    /** Replaced by the game clients through reflection (by this name). */
    private AndroidAssets assets;
    private final AndroidGraphics graphics;
    private final Audio audio = new AudioStub();
    private final Json json = new JsonImpl();
    private final Keyboard keyboard = new KeyboardStub();
    private final Net net = new NetStub();
    private final Pointer pointer = new PointerStub();
    private final Mouse mouse = new MouseStub();
    private final Touch touch = new TouchImpl();
    private Game game;
    private boolean started;
    private long lastFrame;

    public AndroidPlatform(GameViewController host) {
        // ERROR, WARN and INFO map to the Android priorities of the same name; every other level
        // logs as DEBUG, with any stack trace appended to the message.
        super(new LogImpl() {
            @Override
            protected void logImpl(Level level, String msg, Throwable e) {
                int prio = level == Level.ERROR ? android.util.Log.ERROR
                        : level == Level.WARN ? android.util.Log.WARN
                        : level == Level.INFO ? android.util.Log.INFO : android.util.Log.DEBUG;
                android.util.Log.println(prio, "playn", e == null ? msg : msg + "\n" + android.util.Log.getStackTraceString(e));
            }
        });
        this.host = host;
        this.assets = new AndroidAssets(this);
        this.graphics = new AndroidGraphics(this, host);
        // Registers this platform for PlayN's static accessors; a platform made later replaces it.
        PlayN.setPlatform(this);
    }

    public GameViewController host() {
        return host;
    }

    /** Keeps the game; its init runs at once, its ticks on each frame of the game view. */
    @Override
    public void run(Game game) {
        this.game = game;
        // init runs at once on the caller's thread; since game is set first, ticking starts with
        // the next frame.
        game.init();
    }

    /** Stops ticking the game and tells the lifecycle listener that it exits. */
    @Override
    public void stop() {
        // Cleared before onExit so that no further frame ticks the game.
        game = null;
        onExit();
    }

    @Override
    public Type type() {
        return Type.ANDROID;
    }

    @Override
    public float random() {
        return (float) Math.random();
    }

    @Override
    public void openURL(String url) {
        host.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void setPropagateEvents(boolean propagate) {
        // pointer events go to the engine's own event manager
    }

    @Override
    public Audio audio() {
        return audio;
    }

    @Override
    public AndroidGraphics graphics() {
        return graphics;
    }

    @Override
    public AndroidAssets assets() {
        return assets;
    }

    @Override
    public Json json() {
        return json;
    }

    @Override
    public Keyboard keyboard() {
        return keyboard;
    }

    @Override
    public Net net() {
        return net;
    }

    @Override
    public Pointer pointer() {
        return pointer;
    }

    @Override
    public Mouse mouse() {
        return mouse;
    }

    @Override
    public Touch touch() {
        return touch;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** A new GL surface after the first one: GL objects of the old one are gone. */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The first surface has nothing to restore; a later one means the GL context was made
        // again, so refreshables drop their old objects, then rebuild.
        if (started) {
            graphics.ctx().onSurfaceLost();
            graphics.ctx().onSurfaceCreated();
        }
    }

    /** The first size of the view starts the game (host.main()). */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // started is set before main, so only the first size starts the game and later size
        // changes don't.
        if (!started) {
            started = true;
            host.main();
        }
    }

    /** Runs the queued actions and one tick of the game, within the frame-rate cap. */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Caps frames to one per budget: with a 33 ms budget, the last frame at 1000 and now 1020,
        // it sleeps 13 ms.
        long wait = lastFrame + getMaxFrameBudget() - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared, so the GL thread can still see
                // it.
                Thread.currentThread().interrupt();
            }
        }
        // Taken after the sleep, so the budget counts from the start of each frame.
        lastFrame = System.currentTimeMillis();
        // Queued actions run before the tick, so the tick sees their effects.
        runQueue.execute();
        // Read once, so a concurrent stop() can't null it between the check and the tick.
        Game g = game;
        if (g != null) {
            try {
                g.tick();
            } catch (RuntimeException e) {
                onFatalError(e);
            }
        }
    }

    /** Hands the touches of the event (in density-independent units) to the touch listener. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final Touch.Listener listener = touch.listener();
        // Returning false leaves the event to the view's other handling.
        if (listener == null || !touch.isEnabled()) return false;
        final int action = event.getActionMasked();
        final Touch.Event[] touches;
        // Move and cancel report every pointer; down and up report only the pointer that changed.
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
            touches = new Touch.Event[event.getPointerCount()];
            for (int i = 0; i < touches.length; i++) touches[i] = touchEvent(event, i);
        } else {
            touches = new Touch.Event[]{touchEvent(event, event.getActionIndex())};
        }
        ((GLSurfaceView) view).queueEvent(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread; the events were built before queueing because the
                // MotionEvent may be reused once onTouch returns. Other actions call no listener
                // method.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        listener.onTouchStart(touches);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        listener.onTouchMove(touches);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        listener.onTouchEnd(touches);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        listener.onTouchCancel(touches);
                        break;
                }
            }
        });
        return true;
    }

    private Touch.Event touchEvent(MotionEvent event, int index) {
        // Pixels to density-independent units: x = 540 at density 3.0 gives 180.
        float scale = graphics.scaleFactor();
        return new Touch.Event.Impl(new Events.Flags.Impl(), event.getEventTime(),
                event.getX(index) / scale, event.getY(index) / scale, event.getPointerId(index),
                event.getPressure(index), event.getSize(index));
    }
}
