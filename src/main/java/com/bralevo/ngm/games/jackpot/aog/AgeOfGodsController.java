/*
 * Adapts the inherited jackpot controller flow to the Age of Gods game by supplying its own
 * loading sound, scene registrations and scene switch. Scenes must be registered before they are
 * shown.
 */
package com.bralevo.ngm.games.jackpot.aog;

import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.jackpot.aog.audio.AgeOfGodsSound;
import com.bralevo.ngm.games.jackpot.aog.stage.AgeOfGodsLoadingScene;
import com.bralevo.ngm.games.jackpot.aog.stage.AgeOfGodsScene;
import com.bralevo.ngm.games.jackpot.aog.stage.AgeOfGodsView;
import com.bralevo.ngm.games.jackpot.aog.stage.AoGLoadingView;
import com.bralevo.ngm.games.jackpot.marvel.MarvelController;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Scenes;

/**
 * Age of Gods variant of {@link MarvelController}
 */
public class AgeOfGodsController extends MarvelController {

    @Override
    protected void playLoadingSound() {
        // Every playing sound is stopped first so the loading track does not overlap earlier
        // audio.
        Audio.stopAll();
        AgeOfGodsSound.AoGLoadingScreen.play();
    }

    @Override
    protected void registerScenes() {
        Scenes.register(AgeOfGodsLoadingScene.class, AoGLoadingView.class);
        // The main scene is registered with caching enabled, unlike the loading scene.
        Scenes.register(AgeOfGodsScene.class, AgeOfGodsView.class).setCache(true);
    }

    @Override
    protected void showJackpotScene() {
        // The loading scene class is passed alongside the target scene to the shared helper.
        ScenesHelper.showWithLoading(AgeOfGodsScene.class, AgeOfGodsLoadingScene.class);
    }
}
