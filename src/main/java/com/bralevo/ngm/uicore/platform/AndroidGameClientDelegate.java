package com.bralevo.ngm.uicore.platform;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootSurface;
import com.bralevo.ngm.uicore.platform.device.AndroidDevice;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.utils.AndroidEssentials;

import java.util.concurrent.atomic.AtomicBoolean;

import playn.android.AndroidAssets;
import playn.android.GameViewController;
import playn.core.PlayN;

public class AndroidGameClientDelegate implements  GameClient{

    private GameViewController viewController;

    public AndroidGameClientDelegate(final GameViewController viewController, final GameClient gameClient){
        this.viewController = viewController;
        this.gameClient = gameClient;
    }

    /** PlayN assets adjuster. Sets some platform specific configurations.  */
    private final AndroidAssets.BitmapOptionsAdjuster adjuster = new AndroidAssets.BitmapOptionsAdjuster() {
        @Override
        public void adjustOptions(String path, AndroidAssets.BitmapOptions options) {
            // Any path containing ".jpg" loads as RGB_565, a format without alpha that uses two
            // bytes per pixel. All other assets use ARGB_8888 at four bytes per pixel.
            if (path.contains(".jpg")) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            } else {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }
        }
    };

    /**
     * Single named method for initializing constant parameters of a game at runtime.
     * Sets logger.
     */
    @Override
    public void init() {
        // Guarded so that repeated start() calls set up the logger, device and lifecycle listener
        // only once. The plain boolean is not synchronized.
        if (!initialized) {
            initialized = true;

            if (!AndroidEssentials.isInitialized()) {
                AndroidEssentials.register();
            }

            // The empty prefix means asset paths are used as given; getAssetsPathPrefix is applied
            // in resolvePath instead.
            viewController.platform().assets().setPathPrefix("");

            viewController.platform().assets().setBitmapOptionsAdjuster(adjuster);
            Project.initLogger();
            Device.init(new AndroidDevice(viewController));

            try {
                // If the package lookup fails, the trace is printed and init continues without any
                // meta-data arguments.
                fillArguments();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            G2D.use(new G2DRootSurface());

            // register lifecycle listener
            PlayN.setLifecycleListener(new LifecycleListener());
        }
    }

    /** {@inheritDoc} */
    @Override
    public GameCore createCore() {
        return gameClient.createCore();
    }

    /**
     * Initializes the client, then creates and runs the game core.
     * {@inheritDoc}
     */
    @Override
    public void start() {
        init();
        gameCore = createCore();
        gameCore.run();
    }

    /** {@inheritDoc} */
    @Override
    public void shutdown() {
        // getAndSet makes only the first call do the work, even across threads; later calls do
        // nothing, and the flag is never reset.
        if (!shutdownInProgress.getAndSet(true)) {
            if (gameCore != null) {
                gameCore.shutdown();
                gameCore = null;
            }
            viewController.platform().stop();
        }
    }

    /**
     * Resolves assets path. For external assets logic is used:
     * <ul>
     * <li><i>absolute path:</i> ExternalAssetsBaseDir + "/" + src</li>
     * <li><i>relative path:</i> "/" + src</li>
     * </ul>
     * For internal storage assets logic is:
     * <ul>
     * <li><i>absolute path:</i> "file:///android_asset/" + src</li>
     * <li><i>relative path:</i> same path</li>
     * </ul>
     * @param path the src path
     * @param absolute path type
     * @return resolved path
     */
    @Override
    public String resolvePath(String path, boolean absolute) {
        String s;
        if (useExternalAssets()) {
            s = resolveExternal(path, absolute);
        } else {
            // One leading slash is dropped so the path is relative to the assets root, e.g.
            // "/img/a.png" with prefix "hd" becomes "hd/img/a.png".
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (!getAssetsPathPrefix().isEmpty()) {
                path = getAssetsPathPrefix() + "/" + path;
            }
            s = absolute ? "file:///android_asset/" + path : path;
        }
        return s;
    }

    /** PlatformToolkit instance. */
    private PlatformToolkit toolkit;

    /** Initialized flag. */
    private boolean initialized;

    /** Shutdown flag. Protects from double calling of shutdown() method. */
    private AtomicBoolean shutdownInProgress = new AtomicBoolean(false);

    /** Creates platform toolkit on first use. */
    @Override
    public PlatformToolkit getToolkit() {
        if (toolkit == null) {
            // Created lazily and shared by all later toolkit calls.
            toolkit = new AndroidToolkit(viewController);
        }
        return toolkit;
    }

    /** Creates ViewBinder implementation for overall platform.  */
    @Override
    public ViewBinder createViewBinder() {
        return getToolkit().getViewBinder();
    }

    /** GameCore instance. */
    private GameCore gameCore;
    private GameClient gameClient;

    @Override
    public ServiceProvider getServiceProvider() {
        return getToolkit().getServiceProvider();
    }

    @Override
    public PlatformWidgets platformWidgets() {
        return getToolkit().getNativeWidgets();
    }

    /**
     * Fills project arguments from the application meta-data.
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    protected void fillArguments() throws PackageManager.NameNotFoundException {
        Activity activity = viewController.getContext();

        // Every meta-data entry becomes a project argument, with values turned into strings. A
        // null value becomes the text "null", so the null check below never skips anything.
        ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        if (ai != null && ai.metaData != null) {
            for (String key : ai.metaData.keySet()) {
                String val = String.valueOf(ai.metaData.get(key));
                if (val != null) {
                    Project.setArgument(key, val);
                }
            }
        }
    }

    /**
     * Assets path prefix. Override in subclasses.
     * @return the prefix
     */
    protected String getAssetsPathPrefix() {
        return "";
    }

    protected String getExternalAssetsBaseDir(){
        return viewController.getExternalAssetsBaseDir();
    }
    protected  boolean useExternalAssets(){
        return viewController.useExternalAssets();
    }

    /**
     * Resolve external assets path.
     * @param path the asset path
     * @param absolute flag
     * @return resolved path
     */
    private String resolveExternal(String path, boolean absolute) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (absolute) {
            // With base dir "/sdcard/g", "/x.png" becomes "/sdcard/g/x.png"; relative mode gives
            // "/x.png".
            path = getExternalAssetsBaseDir() + "/" + path;
        } else {
            path = "/" + path;
        }
        return path;
    }

}
