/*
 * Start-up message box with a "show again" toggle bound both ways to the skip-splash setting, so
 * ticking it changes the setting. It can skip itself entirely. While open, it turns the menu off
 * and reports itself as an open popup, and close undoes both.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.FullScreenListener;
import com.bralevo.ngm.uicore.common.Toggle;

public class SplashScreen extends CustomMessageBox {

    protected Toggle showAgainToggle;
    protected String popupType = "splash";
    private FullScreenListener fsListener;

    @Override
    protected void init() {
        super.init();
        showAgainToggle = (Toggle) lookup("show_again.toggle");

        showAgainToggle.selectedProperty().bindBidirectional(GameContext.settings().getSkipSplashScreenProperty());
        // A full-screen listener child with this box's priority blocks keyboard input and does not
        // propagate events while the box is in place.
        fsListener = new FullScreenListener() {
            @Override
            public int getPriority() {
                return SplashScreen.this.getPriority();
            }
        };
        fsListener.setBlockKeyboard(true);
        fsListener.setPropagative(false);
        addChildren(fsListener);
    }

    @Override
    public void show(Runnable callback) {
        // Skipped when either skip setting is on or the game data is broken; the callback then
        // runs at once and nothing is shown.
        if (GameContext.settings().isGlobalSkipSplashScreen() || GameContext.settings().isSkipSplashScreen() || GameContext.user().getGameData().isBroken()) {
            if (callback != null) {
                callback.run();
            }
        } else {
            GameContext.cp().setMenuState(false, null);
            GameContext.cp().gamePopup(popupType, true);
            super.show(callback);
        }
    }

    @Override
    public void close() {
        GameContext.cp().gamePopup(popupType, false);
        GameContext.cp().setMenuState(true, null);
        super.close();
    }

    @Override
    public void destroy() {
        if (GameContext.settings() != null) {
            // Unbinding is skipped when settings are already gone.
            showAgainToggle.selectedProperty().unbindBidirectional(GameContext.settings().getSkipSplashScreenProperty());
        }
        super.destroy();
    }
}
