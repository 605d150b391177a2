// Stand-in for playn.android.GameViewController of the project's PlayN fork (the PlayN Android
// host): what the engine asks of the activity or fragment that hosts the game view.
package playn.android;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Host of the game view: an activity (GameActivity) or a fragment (GameFragment).
 */
public interface GameViewController {

    /** The platform of the hosted game. */
    AndroidPlatform platform();

    /** The activity that shows the game. */
    Activity getContext();

    /**
     * The view whose size and touches the platform uses; AndroidGraphics divides its size by
     * scaleFactor.
     */
    GameViewGL gameView();

    /** Pixels per density-independent unit. */
    float scaleFactor();

    void setRendererListener(RendererListener listener);

    boolean hasPermission(String permission);

    /**
     * GameActivity and GameFragment leave this and useExternalAssets to their subclasses;
     * ExternalNativeClientAssets reads assets from such a folder.
     */
    String getExternalAssetsBaseDir();

    boolean useExternalAssets();

    Bitmap.Config preferredBitmapConfig();

    /** Name of the game's shared preferences. */
    String prefsName();

    /** Starts the game; called on the GL thread once the view has its first size. */
    void main();
}
