package com.bralevo.ngm.android.lucky_sevens;

import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

/**
 * The main scene: the spin button plays one round through the framework's round processor (the
 * gateway gives the reels and the win); the bet and the win go to the balance.
 */
public class LuckySevensScene extends BaseMainScene<LuckySevensView> {

    @Override
    public void init() {
        super.init();
        configureEngine();
        view().spin().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                spin();
            }
        });
    }

    private void spin() {
        view().spin().setDisabled(true);
        SlotGame.roundProcessor().playRound(new Callback<ISpinResult>() {
            @Override
            public void onSuccess(ISpinResult result) {
                SlotGame.user().getBalance().add(result.getTotalWin());
                updateBalance();
                view().spin().setDisabled(false);
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.error("[LuckySevensScene] The round failed", cause);
                view().spin().setDisabled(false);
            }
        });
    }
}
