/*
 * For regular spins in real or bonus mode with jackpot tickers available, wraps a spin callback so
 * a successful result is not passed straight on. Instead the result goes through a shared handler,
 * which also runs when a round notification of the given type arrives. The handler's onFinish
 * passes the stored result to the wrapped callback. A failure marks the wrapper canceled, and
 * notifications are ignored after that. Every other spin gets the original callback back
 * unchanged.
 */
package com.bralevo.ngm.games.common.slot.net;

import com.bralevo.casino.gateway.game.messages.MarvelFinishRoundNotification;
import com.bralevo.casino.gateway.game.messages.common.SportinLegendsJackpotNotification;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.utils.CallbackDelegate;
import com.bralevo.ngm.games.common.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

public class SpinResultCallback<T, R extends ResponseMessage> extends CallbackDelegate<T> {

    /**
     * Set on failure; from then on, incoming notifications no longer run the handler.
     */
    private boolean canceled;
    /**
     * Held here so onFinish can forward it, whichever path triggers the handler.
     */
    private T result;

    /**
     * Run from both onSuccess and the notification handler; onFinish hands the stored result to
     * the delegate's success path.
     */
    private Runnable responseHandler = new DelayedHandler(1) {
        @Override
        public void onFinish() {
            SpinResultCallback.super.onSuccess(result);
        }
    };

    /**
     * Private, so instances come only from the factories. The notification handler is registered
     * only when a wrapper is actually created.
     */
    private SpinResultCallback(Callback<T> callback, Class<R> delayedResponseClass) {
        super(callback);
        Network.getManager().registerEventHandler(new IDisposableEventHandler<R>() {
            @Override
            public void onEvent(R responseMessage) {
                if (!canceled) {
                    // The handler is run later through Project.runLater, not inside the network
                    // event.
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.run();
                        }
                    });
                }
            }
        }, delayedResponseClass);
    }

    @Override
    public void onSuccess(T result) {
        // The result is stored before the handler runs, so onFinish sees it.
        this.result = result;
        responseHandler.run();
    }

    @Override
    public void onFailure(Throwable cause) {
        canceled = true;
        super.onFailure(cause);
    }

    private static boolean isCallbackAllowed() {
        GameMode gameMode = SlotGame.user().getGameMode();
        return ((gameMode == GameMode.REAL) || (gameMode == GameMode.GAME_BONUS)) && SlotGame.regulations().isJackpotTickersAvailable();
    }

    private static <T, R extends ResponseMessage> Callback<T> create(Callback<T> origCallback, String spinType, Class<R> response) {
        // Only the regular spin type, matched by its lower-case name "regular", is wrapped.
        return isCallbackAllowed() && spinType.equals(CasinoRoundProcessor.SpinType.REGULAR.name().toLowerCase())
                ? new SpinResultCallback<>(origCallback, response)
                : origCallback;
    }

    public static <T> Callback<T> createMarvel(Callback<T> origCallback, String spinType) {
        return create(origCallback, spinType, MarvelFinishRoundNotification.class);
    }

    public static <T> Callback<T> createSportingLegends(Callback<T> origCallback, String spinType) {
        return create(origCallback, spinType, SportinLegendsJackpotNotification.class);
    }
}
