/*
 * Receives reality-check messages from the game socket, shows them in the game and sends the
 * player's answer back. Three socket handlers each wrap their message into a Runnable and add it
 * to one queue. processQueue runs queued actions in arrival order, but only after activate and
 * before deactivate, so messages that arrive while inactive wait. The answer methods write a
 * request to the socket and send an unpause request to the game messenger. Provider hands out
 * either this class or an implementation that does nothing.
 */
package com.bralevo.gameplatform.regulations.realitycheck;

import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingError;
import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingInfo;
import com.bralevo.casino.gateway.game.messages.DialogMessageErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.regulations.realitycheck.strategy.DeferIRealityCheckMessageShowStrategy;
import com.bralevo.gameplatform.regulations.realitycheck.strategy.IMessageShowStrategy;
import com.bralevo.gameplatform.regulations.realitycheck.strategy.ImmediateShowStrategy;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.unified.network.NCJsonSocketConnector;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import java.util.LinkedList;
import java.util.Queue;

public class RealityCheck implements IRealityCheck {
    private final static String TAG = RealityCheck.class.getSimpleName();
    private final ComponentProvider componentProvider;
    private final NCJsonSocketConnector connector;
    private final Lobby lobby;
    private final IMessenger messenger;

    /**
     * Gates processQueue; while false, incoming actions pile up in the queue instead of running.
     */
    private boolean isActive = false;
    private Queue<Runnable> realityCheckMessagesQueue = new LinkedList<>();

    /**
     * The show strategy is chosen when the action runs, not when the message arrives, so a message
     * held while inactive is judged by the game's busy state at activation.
     */
    IEventHandler<UKRealityCheckResponsibleGamingResponse> realityCheckResponseHandler = new IEventHandler<UKRealityCheckResponsibleGamingResponse>() {
        @Override
        public void onEvent(final UKRealityCheckResponsibleGamingResponse responseMessage) {
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    final boolean isGameNotBusy = componentProvider.getGameContext().getGameUiState().isGameNotBusy();
                    // A game that is not busy gets the dialog at once; otherwise the deferred
                    // strategy from getInstance takes it.
                    final IMessageShowStrategy strategy = isGameNotBusy ?
                            ImmediateShowStrategy.newInstance(componentProvider, lobby) :
                            DeferIRealityCheckMessageShowStrategy.getInstance(componentProvider, lobby);

                    Logger.d(TAG, "UKRealityCheckResponsibleGamingResponse" + "isGameNotBusy? " + isGameNotBusy);

                    strategy.process(
                            responseMessage.getData().getDialogId(),
                            responseMessage.getData().getMessage()
                    );
                }
            };
            realityCheckMessagesQueue.offer(action);
            processQueue();
        }
    };

    /**
     * Error answers always use the immediate strategy, whatever the game's busy state.
     */
    IEventHandler<UKRealityCheckResponsibleGamingErrorResponse> realityCheckErrorResponseHandler = new IEventHandler<UKRealityCheckResponsibleGamingErrorResponse>() {
        @Override
        public void onEvent(final UKRealityCheckResponsibleGamingErrorResponse responseMessage) {
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    final IMessageShowStrategy strategy = ImmediateShowStrategy.newInstance(componentProvider, lobby);
                    strategy.process(responseMessage.getData().getDialogId(), responseMessage.getData().getMessage());
                }
            };
            realityCheckMessagesQueue.offer(action);
            processQueue();
        }
    };

    /**
     * Dialog errors are not shown here. They are posted unchanged to the component event bus,
     * still in queue order.
     */
    IEventHandler<DialogMessageErrorResponse> dialogMessageErrorResponse = new IEventHandler<DialogMessageErrorResponse>() {
        @Override
        public void onEvent(final DialogMessageErrorResponse responseMessage) {
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    componentProvider.getEventBus().post(responseMessage);
                }
            };
            realityCheckMessagesQueue.offer(action);
            processQueue();
        }
    };

    /**
     * Private, so instances come only from Provider. Subscribing here means the handlers are live
     * from construction, before activate, and queue whatever they receive.
     */
    private RealityCheck(ComponentProvider provider, NCNetworkManager networkManager, Lobby lobby) {
        componentProvider = provider;
        connector = networkManager.getConnector();
        this.lobby = lobby;
        messenger = componentProvider.getGameContext().getGameMessengerProvider().getMessenger();
        subscribe();
    }

    private void subscribe() {
        connector.getEventManager().registerEventHandler(realityCheckResponseHandler, UKRealityCheckResponsibleGamingResponse.class);
        connector.getEventManager().registerEventHandler(realityCheckErrorResponseHandler, UKRealityCheckResponsibleGamingErrorResponse.class);
        connector.getEventManager().registerEventHandler(dialogMessageErrorResponse, DialogMessageErrorResponse.class);
    }

    @Override
    public void activate() {
        isActive = true;
        processQueue();
    }

    @Override
    public void deactivate(boolean isActivityFinishing) {
        isActive = false;
        if (isActivityFinishing) {
            connector.getEventManager().removeEventHandler(realityCheckResponseHandler, UKRealityCheckResponsibleGamingResponse.class);
            connector.getEventManager().removeEventHandler(realityCheckErrorResponseHandler, UKRealityCheckResponsibleGamingErrorResponse.class);
            connector.getEventManager().removeEventHandler(dialogMessageErrorResponse, DialogMessageErrorResponse.class);
            DeferIRealityCheckMessageShowStrategy.getInstance(componentProvider, lobby).removeCallbacks();
        }
    }

    @Override
    public void realityCheckContinueClicked(String dialogId) {
        // "reset" here and "stopgaming" below are the input values the server receives with the
        // dialog id. Both answers then send the same unpause request to the game messenger, with
        // null as the second argument.
        connector.write(createRequest(dialogId, "reset"));
        messenger.request("{\"classifier\" : \"PauseGameRequest\" ,\"paused\":false}", null);
    }

    @Override
    public void realityCheckStopClicked(String dialogId) {
        connector.write(createRequest(dialogId, "stopgaming"));
        messenger.request("{\"classifier\" : \"PauseGameRequest\" ,\"paused\":false}", null);
    }

    private UKRealityCheckResponsibleGamingRequest createRequest(String dialogId, String input) {
        UKRealityCheckResponsibleGamingRequest request = new UKRealityCheckResponsibleGamingRequest();
        request.setDialogId(dialogId);
        request.setInput(input);
        return request;
    }

    /**
     * Polls in FIFO order: two responses queued while inactive both run on the next activate, the
     * older one first. isActive is checked again before each item.
     */
    private void processQueue() {
        while (isActive && !realityCheckMessagesQueue.isEmpty()) {
            Runnable action = realityCheckMessagesQueue.poll();
            if (action != null) {
                action.run();
            }
        }
    }


    /**
     * With the feature off, returns an anonymous IRealityCheck whose methods do nothing. Callers
     * then need no null or flag checks, and no socket handlers are registered.
     */
    public static class Provider {
        public static IRealityCheck getRealityCheck(ComponentProvider provider, NCNetworkManager networkManager, Lobby lobby, boolean isRealityCheckEnable) {
            return isRealityCheckEnable ? new RealityCheck(provider, networkManager, lobby) :
            new IRealityCheck() {
                @Override
                public void activate() {
                    // nothing to do
                }

                @Override
                public void deactivate(boolean isActivityFinishing) {
                    // nothing to do
                }

                @Override
                public void realityCheckContinueClicked(String dialogId) {
                    // nothing to do
                }

                @Override
                public void realityCheckStopClicked(String dialogId) {
                    // nothing to do
                }
            } ;
        }
    }
}
