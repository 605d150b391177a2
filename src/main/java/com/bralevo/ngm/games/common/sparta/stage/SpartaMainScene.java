/*
 * Main slot scene for Sparta games, which plugs the Sparta win animator and its data into the slot
 * scene's factory methods. On init it also shows the splash screen when that is enabled.
 */
package com.bralevo.ngm.games.common.sparta.stage;

import com.bralevo.ngm.games.common.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.animation.win.SpartaWinAnimator;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.games.common.sparta.ui.controller.SplashScreenController;

public class SpartaMainScene<T extends SpartaMainView> extends SlotMainScene<T> {

    @Override
    public void init() {
        super.init();

        // The splash is shown only when it is enabled in config and the game data is not flagged
        // as broken, and the controller also checks the player's own setting.
        if (SpartaGame.config().isSplashScreenEnabled() && !userContext.getGameData().isBroken()) {
            createSplashScreenController().showSplashScreen();
        }
    }

    /**
     * Factory method that subclasses can override to supply a different controller.
     */
    protected SplashScreenController createSplashScreenController() {
        return new SplashScreenController(view());
    }

    @Override
    protected AbstractWinAnimator createWinAnimator(IWinAnimatorData winAnimatorData) {
        return new SpartaWinAnimator(winAnimatorData);
    }

    @Override
    protected IWinAnimatorData createWinAnimatorData() {
        return new SpartaWinAnimatorData(ui);
    }

}
