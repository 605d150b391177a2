/*
 * Placeholder IGameLoadingScreenView built on a plain View that draws nothing. Every setter,
 * show/hide variant and lifecycle callback is empty, and isVisible always returns false. It suits
 * cases where a loading-screen object is required but nothing should be shown or tracked.
 */
package com.bralevo.gameplatform.overlay.view.game;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bralevo.unified.commons.game.IGameLoadingScreenView;

public class DefaultLoadingScreenView extends View implements IGameLoadingScreenView {

    public DefaultLoadingScreenView(Context context) {
        super(context);
    }

    public DefaultLoadingScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultLoadingScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The assets path is discarded; no game artwork is loaded.
     */
    @Override
    public void setGame(String assets_path) {

    }

    /**
     * Progress values are not stored, so repeated calls have no effect.
     */
    @Override
    public void setProgress(int percents) {

    }

    @Override
    public void setIndeterminate(boolean indeterminate) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * The disconnected flag is ignored, just like plain hide.
     */
    @Override
    public void hide(boolean disconnected) {

    }

    @Override
    public boolean isVisible() {
        // Always false, even after show and whatever the View's own visibility is, because show
        // changes nothing.
        return false;
    }

    @Override
    public void setProgressVisibility(boolean visible) {

    }

    /**
     * Configuration changes need no handling since no state depends on orientation or size.
     */
    @Override
    public void onConfigurationChangedPublic(Configuration newConfig) {

    }

    @Override
    public void setGameLicenseIcon(int drawableResId) {

    }

    @Override
    public void setLicenseText(String localizedString) {

    }

    @Override
    public void setGameName(CharSequence gameName) {

    }

    /**
     * The scale factor is ignored; nothing is laid out or drawn to scale.
     */
    @Override
    public void setScaleFactor(float scalingFactor) {

    }

    /**
     * onResume and onPause keep no animation or resources to restart or release.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

}
