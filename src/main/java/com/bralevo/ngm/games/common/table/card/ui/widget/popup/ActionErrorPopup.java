/*
 * Error popup that takes a one-shot callback to run after its hide animation finishes.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.popup;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;

public class ActionErrorPopup extends ErrorPopup {

    protected Runnable hideAction;
    protected final PlatformMessenger cp = GameContext.cp();
    protected final BjGameState gameState = BjGame.state();

    public void showWithHideAction(Runnable hideAction) {
        this.hideAction = hideAction;
        show();
    }

    @Override
    public void hide() {
        // Stops the auto-hide timer started in ErrorPopup.show. This override does not call
        // ErrorPopup.hide, so it has to cancel the timer itself.
        timer.cancel();
        hide(new Runnable() {
            @Override
            public void run() {
                boolean notPlaying = !gameState.isPlayingRound();
                // The second flag is true only when no round is being played, and the third
                // follows the game config's platform panel setting.
                cp.sendSetUiElementsStateRequest(true, notPlaying, isShowPlatformPanel(), false);

                if (hideAction != null) {
                    hideAction.run();
                    // The callback is cleared after it runs, so a later hide does not run it
                    // again.
                    hideAction = null;
                }
            }
        });
    }
}
