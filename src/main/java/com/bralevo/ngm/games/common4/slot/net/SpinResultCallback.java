/*
 * Wraps a spin callback so that success is passed on through a DelayedHandler. Both the spin
 * result and a jackpot notification of a given message type run that handler, and the stored
 * result is forwarded when it finishes. A failure sets the canceled flag, which stops later
 * notifications from running the handler. The factories wrap the callback only for regular spins
 * in real or game-bonus mode with jackpot tickers on, and return the original callback otherwise.
 */
package com.bralevo.ngm.games.common4.slot.net;

import com.bralevo.casino.gateway.game.messages.MarvelFinishRoundNotification;
import com.bralevo.casino.gateway.game.messages.common.SportinLegendsJackpotNotification;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.utils.CallbackProxy;
import com.bralevo.ngm.games.common4.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

public class SpinResultCallback<T, R extends ResponseMessage> extends CallbackProxy<T> {

    private boolean canceled;

    private T result;

    /**
     * The onSuccess path and the notification handler both run this; the result passed on is the
     * one stored by onSuccess.
     */
    private Runnable responseHandler = new DelayedHandler(1) {
        @Override
        public void onFinish() {
            SpinResultCallback.super.onSuccess(result);
        }
    };

    private SpinResultCallback(Callback<T> callback, Class<R> delayedResponseClass) {
        super(callback);
        Network.getManager().registerEventHandler(new IDisposableEventHandler<R>() {
            @Override
            public void onEvent(R responseMessage) {
                if (!canceled) {
                    // The notification path runs the handler later through Project.runLater, not
                    // inside the event callback.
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
        // The result is stored before the handler runs, so onFinish always has it to forward.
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
        return (gameMode == GameMode.REAL || gameMode == GameMode.GAME_BONUS)
                && SlotGame.regulations().isJackpotTickersAvailable();
    }

    private static <T, R extends ResponseMessage> Callback<T> create(Callback<T> origCallback, String spinType, Class<R> response) {
        // The spin type must equal the REGULAR name in lower case, that is "regular"; any other
        // spin type gets the original callback.
        return isCallbackAllowed() && spinType.equals(CasinoRoundProcessor.SpinType.REGULAR.name().toLowerCase()) ?
               new SpinResultCallback<>(origCallback, response) : origCallback;
    }

    public static <T> Callback<T> createMarvel(Callback<T> origCallback, String spinType) {
        return create(origCallback, spinType, MarvelFinishRoundNotification.class);
    }

    public static <T> Callback<T> createSportingLegends(Callback<T> origCallback, String spinType) {
        return create(origCallback, spinType, SportinLegendsJackpotNotification.class);
    }
}
