/*
 * Connects the dragon jackpot to the slot game. The constructor creates a notifier for ticker
 * values and registers listeners: a server notification whose state is start_jackpot_game becomes
 * a JackpotEvent, and each DragonJackpotUpdateEvent rewrites the four ticker labels. A
 * GameResetEvent removes the network handler and the event listeners, and nothing registers them
 * again afterwards. Showing the bonus round stops all audio and opens the jackpot scene with its
 * loading scene, and hiding it clears the broken-game data held in the slot game state.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core;

import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.common4.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.DragonJackpotLoadingScene;
import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.DragonJackpotScene;
import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.view.IDragonJackpotTickersView;
import com.bralevo.ngm.games.dragonjackpot.common4.core.state.DragonJackpotGameState;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DragonJackpotController implements IJackpotController {

    /**
     * Tickers view given in the constructor; startJackpotNotifier and updateTickers write its
     * labels.
     */
    private IDragonJackpotTickersView view;

    private Scene<?> mainScene;

    /**
     * Its own constructor subscribes to jackpot update notifications, which reach this class as
     * DragonJackpotUpdateEvent.
     */
    private DragonJackpotNotifier notifier;

    /**
     * Registrations of the listeners added in configureJackpot, kept so that reset can remove
     * them.
     */
    private List<HandlerRegistration> handlers;

    public DragonJackpotController(IDragonJackpotTickersView view) {
        this.view = view;

        this.notifier = new DragonJackpotNotifier();
        this.handlers = new ArrayList<>();

        // configureJackpot adds to handlers, so it must run after the list is created.
        configureJackpot();
    }

    @Override
    public void init(Scene<?> mainScene) {
        // Only stored; no other method of this class reads it.
        this.mainScene = mainScene;
    }

    @Override
    public void startJackpotNotifier() {
        // Only in offline mode are the tickers set to the not-available text key; online they keep
        // their text until an update event arrives.
        if (GameContext.user().isOfflineMode()) {
            for (Label l : view.dragonTickersLabels()) {
                l.setText("drgj.not_available");
            }
        }
    }

    @Override
    public void stopJackpotNotifier() {

    }

    @Override
    public void showJackpotBonusRound() {
        // All audio is stopped before the jackpot scene is shown behind its loading scene.
        Audio.stopAll();

        ScenesHelper.showWithLoading(DragonJackpotScene.class, DragonJackpotLoadingScene.class);
    }

    @Override
    public void hideJackpotBonusRound() {
        // The cast holds only when the running game keeps a DragonJackpotGameState, otherwise it
        // throws ClassCastException.
        DragonJackpotGameState state = (DragonJackpotGameState) SlotGame.state();
        state.setJackpotBrokenGameData(null);
    }

    protected void configureJackpot() {
        // This handler is registered on Network and not through Events, so reset removes it with
        // clearMessageHandlers instead of a HandlerRegistration.
        Network.registerEventHandler(new IEventHandler<DragonJackpotNotification>() {
            @Override
            public void onEvent(DragonJackpotNotification response) {
                DragonJackpotStateInfo data = response.getData();

                // A notification without data is ignored, and any state other than
                // start_jackpot_game fires nothing.
                if (data != null) {
                    if (data.getState().equals(DragonJackpotStateInfo.DragonJackpotState.start_jackpot_game)) {
                        Events.fire(new JackpotEvent());
                    }
                }
            }
        }, DragonJackpotNotification.class);

        handlers.add(Events.addHandler(DragonJackpotUpdateEvent.class, new Handler<DragonJackpotUpdateEvent>() {
            @Override
            public void handle(DragonJackpotUpdateEvent event) {
                updateTickers(view, event.getJackpots());
            }
        }));

        // On game reset the controller removes its own listeners, including this one, so after a
        // reset no jackpot start or ticker update reaches it.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    /**
     * Clears the Network handlers for DragonJackpotNotification, then removes each listener and
     * empties the list so the same registrations are not removed twice.
     */
    public void reset() {
        Network.clearMessageHandlers(DragonJackpotNotification.class);

        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
    }

    /**
     * A null map means no values are known, so every ticker shows the not-available key; otherwise
     * each label gets its type's amount, e.g. RED mapped to 1500 sets the red label to the
     * formatted 1500.
     */
    private void updateTickers(IDragonJackpotTickersView view, Map<DragonJackpotType, Long> winningValues) {
        if (winningValues == null) {
            for (Label l : view.dragonTickersLabels()) {
                l.setText("drgj.not_available");
            }
        } else {
            view.redTickerLabel().setText(GameContext.formatAmount(winningValues.get(DragonJackpotType.RED)));
            view.goldTickerlabel().setText(GameContext.formatAmount(winningValues.get(DragonJackpotType.GOLD)));
            view.blueTickerLabel().setText(GameContext.formatAmount(winningValues.get(DragonJackpotType.BLUE)));
            view.greenTickerLabel().setText(GameContext.formatAmount(winningValues.get(DragonJackpotType.GREEN)));
        }
    }
}
