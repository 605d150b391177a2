// Stand-in for playn.android.GameFragment of the project's PlayN fork (the PlayN Android host): a
// fragment whose view is the game view, running the game on it (main() once the view has a size).
package playn.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Fragment host of a PlayN game; subclasses return gameView() from onCreateView.
 */
public abstract class GameFragment extends Fragment implements GameViewController {

    private AndroidPlatform platform;
    private GameViewGL gameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment attached here, since the view is built on getActivity(); the subclass
        // puts it on screen from onCreateView.
        platform = new AndroidPlatform(this);
        gameView = new GameViewGL(getActivity(), platform);
        gameView.setOnTouchListener(platform);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same order as GameActivity: the view pauses before the platform, and resumes after it.
        gameView.onPause();
        platform.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        platform.onResume();
        gameView.onResume();
    }

    /** The host activity. */
    @Override
    public Activity getContext() {
        // getActivity() is null while the fragment is detached.
        return getActivity();
    }

    /** The fragment's context (Fragment.getContext()): its host activity. */
    public Activity getContext_2() {
        return (Activity) super.getContext();
    }

    /** Runs the action on the UI thread of the host activity. */
    public void runOnUiThread(Runnable action) {
        // Requires the fragment to be attached, since it goes through getActivity().
        getActivity().runOnUiThread(action);
    }

    @Override
    public AndroidPlatform platform() {
        return platform;
    }

    @Override
    public GameViewGL gameView() {
        return gameView;
    }

    @Override
    public float scaleFactor() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    public void setRendererListener(RendererListener listener) {
        gameView.setRendererListener(listener);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Permissions are checked on the host activity, so the fragment must be attached.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Bitmap.Config preferredBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public String prefsName() {
        // The runtime class name, as in GameActivity, so each game subclass keeps its own
        // preferences.
        return getClass().getName();
    }
}
