/*
 * Converts the PlayN game view's pixel size into density-independent units and reports it as both
 * window size and screen size. It sets the initial size from the surface frame and then updates it
 * in a renderer listener each time the surface changes. Display metrics from the window manager
 * are read once and cached for the device density.
 */
package com.bralevo.ngm.uicore.platform.device;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import playn.android.GameViewController;
import playn.android.RendererListener;

public class AndroidDisplay extends Display {

    private GameViewController viewController;
    private DisplayMetrics metrics;

    public AndroidDisplay(final GameViewController vc) {
        this.viewController = vc;

        Rect viewFrame = viewController.gameView().getHolder().getSurfaceFrame();
        int viewWidth = viewFrame.width();
        int viewHeight = viewFrame.height();
        float density = viewController.scaleFactor();

        setPixelRatio(density);

        // Pixel size divided by the scale factor, truncated by the int cast; for example 1080 px
        // at factor 2.5 gives 432.
        int w = (int) (viewWidth / density);
        int h = (int) (viewHeight / density);
        setWindowSize(w, h);
        setScreenSize(w, h);

        // trace window and screen size change
        viewController.setRendererListener(new RendererListener() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                // The factor is read again on every change instead of reusing the constructor's
                // value.
                float density = viewController.scaleFactor();
                int w = (int) (width / density);
                int h = (int) (height / density);
                setWindowSize(w, h);
                setScreenSize(w, h);
            }
            @Override
            public void onDrawFrame(GL10 gl) {}
        });
    }

    /**
     * The metrics are filled on the first call only, so later calls return the first snapshot.
     */
    public DisplayMetrics getMetrics() {
        if (metrics == null) {
            metrics = new DisplayMetrics();
            viewController.getContext().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    @Override
    public float getDeviceDensity() {
        return getMetrics().density;
    }
}
