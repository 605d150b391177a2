/*
 * Defines the view shown while a game loads. It takes the game id, name, license icon and text,
 * and progress state, can be shown or hidden, and receives resume, pause and configuration-change
 * calls from its host.
 */
package com.bralevo.unified.commons.game;

import android.content.res.Configuration;

/**
 * Interface for the game loading screen.
 */

public interface IGameLoadingScreenView {

    void setGame(String gameId);

    void setGameName(CharSequence gameName);

    void setGameLicenseIcon(int iconId);

    void setIndeterminate(boolean indeterminate);

    void setProgressVisibility(boolean isVisible);

    void setProgress(int progress);

    void setLicenseText(String licenseText);

    void show();

    void hide();

    void hide(boolean isHideText);

    boolean isVisible();

    void onResume();

    void onPause();

    void onConfigurationChangedPublic(Configuration newConfig);


    void setScaleFactor(float scaleFactor);
}
