/*
 * Specializes the jackpot controller for the Age of Gods game. It keeps all jackpot tracking from
 * MarvelController and changes only the loading sound and the bonus scene with its loading scene.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsScene;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.stage.Scene;

public class AgeOfGodsController extends MarvelController {

    public AgeOfGodsController(Scene<?> mainScene, IMarvelView view) {
        super(mainScene, view);
    }

    @Override
    protected void playLoadingSound() {
        // Stops all audio, not just the loading pool as the base class does, before the loading
        // sound starts.
        Audio.stopAll();
        SoundSet.AoGLoadingScreen.play();
    }

    @Override
    protected void showJackpotScene() {
        ScenesHelper.showWithLoading(AgeOfGodsScene.class, AgeOfGodsLoadingScene.class);
    }
}
