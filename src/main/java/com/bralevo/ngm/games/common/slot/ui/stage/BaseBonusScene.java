/*
 * Base scene for bonus views that sets up the balance panel on init and drops its event handlers
 * when the game resets. The title depends on the user's game mode. The value is shown and kept
 * current only when the balance is configured to stay on top.
 */
package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.view.BaseBonusView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BaseBonusScene<T extends BaseBonusView> extends Scene<T> {

    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    public BaseBonusScene() {
        hRegs.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    @Override
    public void init() {
        super.init();
        view().balancePanel().setVisible(SlotGame.config().isBalanceAlwaysOnTop());
        // Demo is the fallback title. REAL and GAME_BONUS modes each pick their own.
        String balanceTitle = "balance.demo";
        if (SlotGame.user().getGameMode() == GameMode.REAL) {
            balanceTitle = "balance.real";
        } else if (SlotGame.user().getGameMode() == GameMode.GAME_BONUS) {
            balanceTitle = "balance.game_bonus";
        }
        view().balancePanelTitle().setText(balanceTitle);
        if (SlotGame.config().isBalanceAlwaysOnTop()){
            view().balancePanelValue().setText(SlotGame.formatAmount(SlotGame.user().getBalance().getAmount()));
            // Each balance update reads the user's balance again rather than using data from the
            // event.
            hRegs.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
                @Override
                public void handle(UpdateBalanceEvent event) {
                    view().balancePanelValue().setText(SlotGame.formatAmount(SlotGame.user().getBalance().getAmount()));
                }
            }));
        }
    }

    protected void reset(){
        // This also removes the reset handler added in the constructor, so later reset events no
        // longer reach this scene.
        for (HandlerRegistration reg : hRegs)
            reg.removeHandler();
        hRegs.clear();
    }

}
