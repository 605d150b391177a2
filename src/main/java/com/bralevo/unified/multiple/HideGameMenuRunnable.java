/*
 * Runnable that hides the given fragment's game menu when run, so the call can be posted or
 * scheduled.
 */
package com.bralevo.unified.multiple;

import com.bralevo.gameplatform.nativeui.GameUiFragment;

final class HideGameMenuRunnable implements Runnable {
    private final GameUiFragment gameUiFragment;

    HideGameMenuRunnable(GameUiFragment gameUiFragment) {
        this.gameUiFragment = gameUiFragment;
    }

    @Override
    public void run() {
        this.gameUiFragment.hideMenu();
    }
}
