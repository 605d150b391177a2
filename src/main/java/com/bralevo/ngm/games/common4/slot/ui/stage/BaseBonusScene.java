/*
 * Bonus scene that can keep the player's balance visible. The balance panel is shown only when the
 * configuration sets balance-always-on-top. In that case init sets the title from the game mode,
 * writes the current formatted balance and subscribes to UpdateBalanceEvent to rewrite it. destroy
 * removes that subscription before the base class tears the scene down.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.view.BaseBonusView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BaseBonusScene<T extends BaseBonusView> extends Scene<T> {

    /**
     * Event registrations made in init, released in destroy.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    @Override
    public void init() {
        super.init();

        // The panel is hidden whenever the flag is off, so no balance handler is needed in that
        // case.
        if (view().balancePanel() != null) {
            view().balancePanel().setVisible(SlotGame.config().isBalanceAlwaysOnTop());
        }
        if (SlotGame.config().isBalanceAlwaysOnTop()) {

            if (view().balancePanelTitle() != null) {
                // Any mode other than REAL or GAME_BONUS keeps the demo key. The chosen key is
                // passed to setText as it is.
                String balanceTitle = "balance.demo";
                if (SlotGame.user().getGameMode() == GameMode.REAL) {
                    balanceTitle = "balance.real";
                } else if (SlotGame.user().getGameMode() == GameMode.GAME_BONUS) {
                    balanceTitle = "balance.game_bonus";
                }
                view().balancePanelTitle().setText(balanceTitle);
            }

            // balancePanelValue is used without a null check here, so a view with the flag on
            // needs this widget.
            view().balancePanelValue().setText(SlotGame.formatAmount(SlotGame.user().getBalance().getAmount()));

            // Each balance update reformats the amount from the user model instead of using data
            // from the event.
            hRegs.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
                @Override
                public void handle(UpdateBalanceEvent event) {
                    view().balancePanelValue().setText(SlotGame.formatAmount(SlotGame.user().getBalance().getAmount()));
                }
            }));
        }
    }


    @Override
    public void destroy() {
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
        super.destroy();
    }
}
