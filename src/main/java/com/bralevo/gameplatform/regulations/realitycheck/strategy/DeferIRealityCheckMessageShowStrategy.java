/*
 * Shows a reality-check dialog only after a spin animation has stopped and the game is idle.
 * process stores the dialog id and message, fetches the platform request handler and messenger
 * from the game context, and registers a callback for the "SpinAnimationStopped" event. Each time
 * that event fires, the callback checks the UI state. If the game is not busy, showMessage
 * unregisters the callback, asks the game to pause and shows the dialog, so one registration leads
 * to one dialog. A single shared instance is kept until removeCallbacks clears it.
 */
package com.bralevo.gameplatform.regulations.realitycheck.strategy;

import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.context.IPlatformRequestHandler;
import com.bralevo.gameplatform.context.ResponseCallback;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.unified.utils.Logger;

public class DeferIRealityCheckMessageShowStrategy implements IMessageShowStrategy {
    /**
     * Shared instance. getInstance builds it on the first call; later calls return it unchanged
     * and ignore their arguments until removeCallbacks sets it back to null.
     */
    private static DeferIRealityCheckMessageShowStrategy instance = null;
    private final ComponentProvider componentProvider;
    private final Lobby lobby;
    private IPlatformRequestHandler platformRequestHandler;
    private IMessenger messageSender;
    private String dialogId;
    private String message;


    /**
     * If the game is still busy when an animation stops, nothing happens and the callback stays
     * registered, so the next stop event tries again.
     */
    private final ResponseCallback animationEndedCallback = new ResponseCallback() {
        @Override
        public void onEvent(Object... objects) {
            boolean isGameNotBusy = componentProvider.getGameContext()
                    .getGameUiState()
                    .isGameNotBusy();
            Logger.d("RealityCheck", "onEventisGameNotBusy? " + isGameNotBusy);
            if (isGameNotBusy) {
                showMessage();
            }
        }
    };

    private DeferIRealityCheckMessageShowStrategy(ComponentProvider componentProvider, Lobby lobby) {
        this.componentProvider = componentProvider;
        this.lobby = lobby;
    }

    public static DeferIRealityCheckMessageShowStrategy getInstance(ComponentProvider componentProvider, Lobby lobby) {
        if (instance == null) {
            instance = new DeferIRealityCheckMessageShowStrategy(componentProvider, lobby);
        }
        return instance;
    }

    public void removeCallbacks() {
        if (null != platformRequestHandler) {
            platformRequestHandler.removeHandler("SpinAnimationStopped", animationEndedCallback);
        }
        instance = null;
    }

    private void showMessage() {
        platformRequestHandler.removeHandler("SpinAnimationStopped", animationEndedCallback);
        messageSender.request("{\"classifier\" : \"PauseGameRequest\" ,\"paused\":true}", null);
        GameContext gameContext = componentProvider.getGameContext();
        lobby.getRealityCheckDialogs().showRealityCheckDialog(gameContext.getGameActivity(), dialogId, message);
    }

    @Override
    public void process(String dialogId, String message) {
        GameContext gameContext = componentProvider.getGameContext();
        platformRequestHandler = gameContext.getGameMessengerProvider().getPlatformRequestHandler();
        messageSender = gameContext.getGameMessengerProvider().getMessenger();
        this.message = message;
        this.dialogId = dialogId;
        platformRequestHandler.addHandler("SpinAnimationStopped", animationEndedCallback);

        Logger.d("RealityCheck", "processisGameNotBusy? " + message);
    }
}
