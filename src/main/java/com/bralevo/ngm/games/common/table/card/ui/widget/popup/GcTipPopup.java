/*
 * Fade popup that shows an amount on a golden chips button and restores the platform UI state
 * after its hide animation ends.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsButton;

public class GcTipPopup extends FadePopup {

    protected GoldenChipsButton gcButton;
    protected final PlatformMessenger cp = GameContext.cp();
    protected final BjGameState gameState = BjGame.state();

    public void setGcAmount(int amount) {
        // Needs setup to have run first, because that is where the button is looked up.
        gcButton.setAmount(amount);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        gcButton = (GoldenChipsButton) lookup("golden_chips_button_tip");
    }

    @Override
    protected void onShow() {
        // Uses the two-argument form of the UI state request, in place of the four-argument form
        // used by FadePopup.
        GameContext.cp().sendSetUiElementsStateRequest(false, false);
    }

    @Override
    public void hide() {
        // The callback runs after the hide animation ends, right after FadePopup.onHide. The UI
        // state request it sends uses the same flags as that one.
        hide(new Runnable() {
            @Override
            public void run() {
                boolean notPlaying = !gameState.isPlayingRound();
                cp.sendSetUiElementsStateRequest(true, notPlaying, isShowPlatformPanel(), false);
            }
        }
        );
    }
}
