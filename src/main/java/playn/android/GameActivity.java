// Stand-in for playn.android.GameActivity of the project's PlayN fork (the PlayN Android host): an
// activity that shows the game view and runs the game on it (main() once the view has a size).
package playn.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Activity host of a PlayN game.
 */
public abstract class GameActivity extends Activity implements GameViewController {

    private AndroidPlatform platform;
    private GameViewGL gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform comes first because the view is built with it; as touch listener it
        // receives the view's touches through onTouch.
        platform = new AndroidPlatform(this);
        gameView = new GameViewGL(this, platform);
        gameView.setOnTouchListener(platform);
        setContentView(gameView);
    }

    /** Shows the game view; override to wrap it in other views. */
    protected void setContentView(GameViewGL view) {
        super.setContentView(view);
    }

    @Override
    protected void onPause() {
        // The view pauses before the platform; onResume does the reverse, so the view only resumes
        // once the platform has.
        super.onPause();
        gameView.onPause();
        platform.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
        gameView.onResume();
    }

    @Override
    public AndroidPlatform platform() {
        return platform;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public GameViewGL gameView() {
        return gameView;
    }

    @Override
    public float scaleFactor() {
        // Pixels per density-independent unit of this display, e.g. 3.0 turns 1080 px into 360.
        return getResources().getDisplayMetrics().density;
    }

    @Override
    public void setRendererListener(RendererListener listener) {
        gameView.setRendererListener(listener);
    }

    @Override
    public boolean hasPermission(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Bitmap.Config preferredBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public String prefsName() {
        // The runtime class name, so each game subclass has its own preferences, and renaming the
        // class changes which file is used.
        return getClass().getName();
    }
}
