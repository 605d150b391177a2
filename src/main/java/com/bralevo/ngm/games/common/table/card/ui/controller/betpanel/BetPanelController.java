/*
 * Keeps the bottom panel's total-bet and balance readouts in step with the engine model and the
 * current user's balance. initInternal finds the panel widget and subscribes to two balance
 * events, and every path that refreshes the balance (both handlers, onShow and update) re-reads it
 * through getBalance rather than using an event payload. update also pushes the engine model's
 * total bet. The panel is assigned only in initInternal, so updateBet and updateBalance must not
 * run before it.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.betpanel;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBottomPanel;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;

public class BetPanelController extends BaseDynamicController implements IBetPanelController {

    protected BjBottomPanel bottomPanel;
    /**
     * Fetched when the controller is constructed, so the engine must already exist at that point.
     */
    protected final EngineModel engineModel = BjGame.engine().getModel();

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        // The cast assumes the widget registered as "bottom_panel" is a BjBottomPanel; any other
        // widget type throws ClassCastException here.
        bottomPanel = (BjBottomPanel) view.bottomPanelContainer()
                .lookup("bottom_panel");

        // Both handlers ignore the event object and re-read the balance from the game context, so
        // either event simply triggers a refresh; the registrations are handed to the base class
        // through addRegistration.
        addRegistration(Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent event) {
                updateBalance(getBalance());
            }
        }));

        addRegistration(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                updateBalance(getBalance());
            }
        }));
    }

    @Override
    public void onShow() {
        updateBalance(getBalance());
    }

    /**
     * Reads the amount of the current user's balance from GameContext; being protected, a subclass
     * can override it to change what all refreshes display.
     */
    protected long getBalance() {
        return GameContext.user().getBalance().getAmount();
    }

    @Override
    public void update() {
        updateBet(engineModel.getTotalBet());
        updateBalance(getBalance());
    }

    @Override
    public void updateBet(long totalBet) {
        bottomPanel.setTotalBet(totalBet);
    }

    @Override
    public void updateBalance(long balance) {
        bottomPanel.updateBalance(balance);
    }
}
