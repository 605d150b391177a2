/*
 * Makes a PlayN GameFragment act as the game client by forwarding lifecycle, path, toolkit and
 * asset-setting calls to an AndroidGameClientDelegate. PlayN's main hook leads to start, which the
 * delegate turns into init, core creation and run. onCreate swaps the platform's assets field for
 * an internal or external assets client by reflection.
 */
package com.bralevo.ngm.uicore.platform;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

import java.lang.reflect.Field;

import playn.android.AssetsNativeClient;
import playn.android.ExternalNativeClientAssets;
import playn.android.GameFragment;

/**
 * Base Android game client.
 */
public abstract class AndroidGameClientWithFragment extends GameFragment implements GameClient {

    /**
     * Passing this twice lets the delegate use the fragment as its GameViewController for
     * platform, context and asset settings, and as its GameClient for createCore.
     */
    private AndroidGameClientDelegate gameClientDelegate = new AndroidGameClientDelegate(this, this);

    /** {@inheritDoc} */
    @Override
    public void init() {
        gameClientDelegate.init();
    }


    @Override
    public void main() {
        // The whole start sequence runs from here.
        start();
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

    /**
     * Get bitmap configuration.
     */
    @Override
    public Bitmap.Config preferredBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent setup runs first; the reflective swap below then overwrites whatever assets
        // client the platform holds.
        super.onCreate(savedInstanceState);
        // replace the platform's assets with the internal or external assets client
        final Class<?> c = platform().getClass();
        try {
            // getDeclaredField searches only the platform's own concrete class, not its
            // superclasses, so the field must be declared there.
            Field asstesField =  c.getDeclaredField("assets");
            // Needed to write the field when it is not public.
            asstesField.setAccessible(true);
            // When useExternalAssets is true, the external client is built with
            // getExternalAssetsBaseDir; otherwise the internal client is used.
            final AssetsNativeClient client = useExternalAssets() ? new ExternalNativeClientAssets(platform(), getExternalAssetsBaseDir()) : new AssetsNativeClient(platform());
            asstesField.set(platform(), client);

        } catch (NoSuchFieldException e) {
            // Each failure only prints a stack trace, and the platform keeps its original assets
            // client.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String resolvePath(String path, boolean absolute) {
        return  gameClientDelegate.resolvePath(path,absolute);
    }

    @Override
    public ViewBinder createViewBinder() {
        return gameClientDelegate.createViewBinder();
    }

    @Override
    public ServiceProvider getServiceProvider() {
        return gameClientDelegate.getServiceProvider();
    }

    @Override
    public PlatformWidgets platformWidgets() {
        return gameClientDelegate.platformWidgets();
    }

    @Override
    public PlatformToolkit getToolkit() {
        return gameClientDelegate.getToolkit();
    }

    @Override
    public String getExternalAssetsBaseDir() {
        return gameClientDelegate.getExternalAssetsBaseDir();
    }

    @Override
    public boolean useExternalAssets() {
        return gameClientDelegate.useExternalAssets();
    }

}
