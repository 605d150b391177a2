package com.bralevo.ngm.uicore.platform;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

import java.lang.reflect.Field;

import playn.android.AssetsNativeClient;
import playn.android.ExternalNativeClientAssets;
import playn.android.GameActivity;
import playn.android.GameViewGL;

/**
 * Base Android game client.
 */
public abstract class AndroidGameClient extends GameActivity implements GameClient {

    /**
     * The activity passes itself as both view controller and client, so createCore is delegated
     * back to the subclass.
     */
    private AndroidGameClientDelegate gameClientDelegate = new AndroidGameClientDelegate(this, this);

    /** {@inheritDoc} */
    @Override
    public Bitmap.Config preferredBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public void main() {
        start();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // replace the platform's assets with the internal or external assets client
        final Class<?> c = platform().getClass();
        try {
           Field asstesField =  c.getDeclaredField("assets");
            asstesField.setAccessible(true);
            // useExternalAssets and getExternalAssetsBaseDir are read here in onCreate, so
            // overrides must not rely on state set up later.
            final AssetsNativeClient client = useExternalAssets() ? new ExternalNativeClientAssets(platform(), getExternalAssetsBaseDir()) : new AssetsNativeClient(platform());
            asstesField.set(platform(), client);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates content view and embeds GameViewGL.
     * @param view the game view
     */
    @Override
    protected void setContentView(GameViewGL view) {
        // A black FrameLayout wraps the GL view, so any area the view leaves uncovered shows
        // black.
        FrameLayout layout = new FrameLayout(this);
        // set the background with a black color
        layout.setBackgroundColor(Color.BLACK);
        // load the game view as the content
        layout.addView(view);
        // apply the frame layout as the content view
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // Both dimensions are MATCH_PARENT, so the game view fills the window.
        getWindow().setContentView(layout,params);

    }

    /**
     * Gets external assets base dir.
     *         override in subclass
     * @return the dir
     */
    @Override
    public String getExternalAssetsBaseDir() {
        // Empty by default; with external assets enabled, an absolute path then resolves to "/" +
        // src.
        return "";
    }

    /**
     * Whether uses external assets or not (from internal storage).
     *         override in subclass
     * @return flag
     */
    @Override
    public boolean useExternalAssets() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void init() {
        gameClientDelegate.init();
    }

    /** {@inheritDoc} */
    @Override
    public void start() {
        gameClientDelegate.start();
    }

    /** {@inheritDoc} */
    @Override
    public void shutdown() {
        gameClientDelegate.shutdown();
    }

    /** {@inheritDoc} */
    @Override
    public PlatformToolkit getToolkit() {
        return gameClientDelegate.getToolkit();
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

        return  gameClientDelegate.resolvePath(path,absolute);
    }

    /** {@inheritDoc} */
    @Override
    public ViewBinder createViewBinder() {
       return gameClientDelegate.createViewBinder();
    }

    /** {@inheritDoc} */
    @Override
    public ServiceProvider getServiceProvider() {
        return gameClientDelegate.getServiceProvider();
    }

    /** {@inheritDoc} */
    @Override
    public PlatformWidgets platformWidgets() {
        return gameClientDelegate.platformWidgets();
    }

}
