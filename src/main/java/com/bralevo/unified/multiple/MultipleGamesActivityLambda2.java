package com.bralevo.unified.multiple;

import com.bralevo.gameplatform.nativeui.GameUiFragment;

/**
 * Runnable that hides the menu of the given game UI fragment.
 */
final class MultipleGamesActivityLambda2 implements Runnable {
    private final GameUiFragment gameUiFragment;

    MultipleGamesActivityLambda2(GameUiFragment gameUiFragment) {
        this.gameUiFragment = gameUiFragment;
    }

    @Override
    public void run() {
        this.gameUiFragment.hideMenu();
    }
}
