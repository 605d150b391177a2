package com.bralevo.ngm.uicore.platform.widgets;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bralevo.ngm.uicore.media.AndroidVideoPlayer;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

import playn.android.GameViewController;

/**
 * Android native video: a surface view over the game, shown by the control's own video player.
 */
public class AndroidVideo extends AndroidNativeWidget<SurfaceView> implements PlatformVideo {

    /**
     * One player per widget; it lives as long as the widget and is disposed in destroy.
     */
    private final AndroidVideoPlayer player = new AndroidVideoPlayer();

    public AndroidVideo(GameViewController viewController, NativeControl owner) {
        super(viewController, owner);
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    protected SurfaceView createView(Activity activity) {
        SurfaceView view = new SurfaceView(activity);
        // Puts the video surface above the game's own surface, so it shows over the game.
        view.setZOrderMediaOverlay(true);
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player has a display only while the surface exists: it is attached here and
                // detached in surfaceDestroyed.
                player.getNativePlayer().setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.getNativePlayer().setDisplay(null);
            }
        });
        return view;
    }

    @Override
    public void destroy() {
        // The view is removed first, then the player is disposed.
        super.destroy();
        player.dispose();
    }
}
