/*
 * Keeps the jackpot ticker labels current and opens the jackpot bonus round. The constructor
 * creates a DragonJackpotNotifier, whose update events come back here to refresh the tickers. It
 * also listens for server notifications and fires a JackpotEvent when a jackpot game starts. A
 * GameResetEvent unregisters everything registered here.
 */
package com.bralevo.ngm.games.dragonjackpot.core;

import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.core.stage.DragonJackpotLoadingScene;
import com.bralevo.ngm.games.dragonjackpot.core.stage.DragonJackpotScene;
import com.bralevo.ngm.games.dragonjackpot.core.stage.view.IDragonJackpotTickersView;
import com.bralevo.ngm.games.dragonjackpot.core.state.DragonJackpotGameState;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DragonJackpotController implements IJackpotController {

    private IDragonJackpotTickersView view;
    private DragonJackpotNotifier notifier;
    private List<HandlerRegistration> handlers;

    /**
     * The notifier is created before configureJackpot runs. The notifier keeps its own handler
     * list and resets itself on GameResetEvent.
     */
    public DragonJackpotController(IDragonJackpotTickersView view) {
        this.view = view;
        notifier = new DragonJackpotNotifier();
        handlers = new ArrayList<>();
        configureJackpot();
    }

    @Override
    public void startJackpotNotifier() {
        // Only offline mode is handled here: every ticker label shows the unavailable text. When
        // online, the labels wait for update events.
        if (GameContext.user().isOfflineMode()) {
            for (Label tickerLabel : view.dragonTickersLabels()) {
                tickerLabel.setText("drgj.not_available");
            }
        }
    }

    @Override
    public void stopJackpotNotifier() {
    }

    @Override
    public void showJackpotBonusRound() {
        // All audio is stopped first; then the jackpot scene is shown through ScenesHelper
        // together with the loading scene class.
        Audio.stopAll();
        ScenesHelper.showWithLoading(DragonJackpotScene.class, DragonJackpotLoadingScene.class);
    }

    /**
     * Clears the broken jackpot game data on the shared state. The cast requires SlotGame.state()
     * to be a DragonJackpotGameState; otherwise a ClassCastException is thrown.
     */
    @Override
    public void hideJackpotBonusRound() {
        ((DragonJackpotGameState)SlotGame.state()).setJackpotBrokenGameData(null);
    }


    protected void configureJackpot() {
        // This network handler is not kept in handlers; reset clears it by message type instead.
        Network.registerEventHandler(new IEventHandler<DragonJackpotNotification>() {
            @Override
            public void onEvent(DragonJackpotNotification response) {
                DragonJackpotStateInfo data = response.getData();
                // A null payload or any other state is ignored; only start_jackpot_game fires a
                // JackpotEvent.
                if (data != null && data.getState().equals(DragonJackpotStateInfo.DragonJackpotState.start_jackpot_game)) {
                    Events.fire(new JackpotEvent());
                }
            }
        }, DragonJackpotNotification.class);

        handlers.add(Events.addHandler(DragonJackpotUpdateEvent.class, new Handler<DragonJackpotUpdateEvent>() {
            @Override
            public void handle(DragonJackpotUpdateEvent event) {
                updateTickers(view, event.getJackpots());
            }
        }));

        // reset removes this handler as well, so after the first GameResetEvent this controller no
        // longer reacts to anything.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    /**
     * Removes the handlers registered by this class and empties the list; the notifier's handlers
     * are removed only by the notifier's own reset.
     */
    public void reset() {
        Network.clearMessageHandlers(DragonJackpotNotification.class);

        for (HandlerRegistration r : handlers) {
            r.removeHandler();
        }
        handlers.clear();
    }



    /***
     * Updates jackpot tickers
     *  @param tickerView - view holding the ticker labels
     *  @param winningValues - jackpot values by type, or null if not available
     *
     */
    private void updateTickers(IDragonJackpotTickersView tickerView, Map<DragonJackpotType, Long> winningValues) {
        // A null map means no values are available, so every ticker label gets the unavailable
        // text instead of an amount.
        if (winningValues == null) {
            for (Label tickerLabel : tickerView.dragonTickersLabels()) {
                tickerLabel.setText("drgj.not_available");
            }
        } else {
            // Each colour label is set from its own map entry, formatted by
            // GameContext.formatAmount.
            tickerView.redTickerLabel().setText(GameContext.formatAmount(winningValues.get(DragonJackpotType.RED)));
            tickerView.goldTickerlabel().setText(GameContext.formatAmount(winningValues.get(DragonJackpotType.GOLD)));
            tickerView.blueTickerLabel().setText(GameContext.formatAmount(winningValues.get(DragonJackpotType.BLUE)));
            tickerView.greenTickerLabel().setText(GameContext.formatAmount(winningValues.get(DragonJackpotType.GREEN)));
        }
    }

}
