/*
 * Connects the blackjack table to the server. For each bet, deal or player input, it registers a
 * disposable pair of success and error handlers, starts the shared server timeout and calls the
 * blackjack service. Whichever handler runs stops the timeout, clears its counterpart and
 * completes the caller's callback. Player inputs are sequenced through a queue of hidden inputs
 * plus one slot for the latest regular input, and each successful reply can trigger the next
 * pending send. A finish-notification handler, registered at construction, stores the dealer's
 * cards in game state and runs the round handler set by configure.
 */
package com.bralevo.ngm.games.common.table.card.net.proxy;

import com.bralevo.casino.client.game.mhbj.proxy.api.IMhbjService;
import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackBetResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackDealResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackFinishNotification;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResponse;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BjProxy implements IBjProxy {

    /**
     * Codes that isErrorFatal treats as non-fatal; ERR_NOT_FATAL_START and ERR_NOT_FATAL_END bound
     * an inclusive range of further non-fatal codes.
     */
    protected static final int CUSTOM_ERROR = 129;
    protected static final int ERR_BALANCE_LOW = 108;
    protected static final int ERR_NOT_FATAL_START = 710;
    protected static final int ERR_NOT_FATAL_END = 729;
    protected static final int ERR_REALITY_CHECK = 737;
    protected static final int CZ_REGULATION_CHECK = 739;
    protected static final int CZ_COOL_DOWN_TIMER = 738;

    /**
     * Put in front of the text given to sendCheat before it goes out as a chat message.
     */
    public static final String CHEAT_MSG_PREFIX = "test ";

    protected final INetworkManager network = Network.getManager();
    protected final ServerTimeout serverTimeout = Network.getTimeout();
    /**
     * Hidden inputs waiting to be sent, oldest first; the head is removed only when a reply
     * succeeds, so failures leave the queue as it is.
     */
    protected final List<InputData> savedHiddenInputs = new LinkedList<>();

    protected final IGameService gameService = network.getServiceImplementation(IGameService.class);
    protected final IMhbjService blackjackService = network.getServiceImplementation(IMhbjService.class);
    /**
     * Cards per hand in the initial deal, read from the "cards" config; serverToDealCards divides
     * the player card list by it.
     */
    protected final int initialCardsCount;

    protected DelayedHandler roundHandler;
    /**
     * Latest regular input; each sendInput call replaces it, and it is cleared after its
     * successful reply or on any input failure.
     */
    protected InputData lastRegularInput;

    public BjProxy() {
        CardsConfig cardsConfig = BjGame.configItem("cards");
        initialCardsCount = cardsConfig.getCardsForEachHand();
        // Done once per instance; reset clears handlers for BlackJackFinishNotification and
        // nothing here registers one again.
        addFinishHandler();
    }

    @Override
    public void configure(DelayedHandler roundHandler) {
        this.roundHandler = roundHandler;
    }

    protected void addFinishHandler() {
        network.registerEventHandler(new IEventHandler<BlackJackFinishNotification>() {
            @Override
            public void onEvent(BlackJackFinishNotification response) {
                onFinishNotification(response);
            }
        }, BlackJackFinishNotification.class);
    }

    /**
     * Dealer cards are stored only while a round handler is set; after reset a notification just
     * logs a warning.
     */
    protected void onFinishNotification(BlackJackFinishNotification response) {
        if (roundHandler != null) {
            BjGame.state().setDealerCards(serverToGameCards(response.getData().getDealerCards()));
            roundHandler.run();
        } else
            Logger.getLogger(BjProxy.class).warn("Round handler is null");
    }

    @Override
    public void sendDealRequest(final Callback<List<CardModel>> dealCallback) {
        // Both handlers are registered before the timeout starts and the request is sent; each
        // clears the other's message type so dealCallback gets a single outcome.
        network.registerEventHandler(new IDisposableEventHandler<BlackJackDealResponse>() {
            @Override
            public void onEvent(BlackJackDealResponse response) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackDealErrorResponse.class);
                // The cards reach the callback rearranged into dealing order by serverToDealCards.
                dealCallback.onSuccess(serverToDealCards(response.getData().getPlayerCards(), response.getData().getDealerCard()));
            }
        }, BlackJackDealResponse.class);

        network.registerEventHandler(new IDisposableEventHandler<BlackJackDealErrorResponse>() {
            @Override
            public void onEvent(BlackJackDealErrorResponse response) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackDealResponse.class);
                processResponseError(response.getData().getErrorCode());
                // The failure carries no cause; the error code has already gone into the game
                // error notification.
                dealCallback.onFailure(null);
            }
        }, BlackJackDealErrorResponse.class);

        serverTimeout.start(BlackJackDealRequest.class);
        blackjackService.blackJackDeal();
    }

    @Override
    public <I extends DataResponseMessage> void sendInput(int actionId, Callback<I> inputCallback) {
        // Sent at once through nextInput when no hidden input is queued, whether or not an earlier
        // input still awaits its reply.
        lastRegularInput = new InputData<I>(actionId, inputCallback, false);
        nextInput();
    }

    @Override
    public <I extends DataResponseMessage> void sendHiddenInput(int actionId, Callback<I> inputCallback) {
        // Added at the tail; nextInput always gives hidden inputs precedence over the regular
        // slot.
        savedHiddenInputs.add(new InputData(actionId, inputCallback, false));
        nextInput();
    }

    /**
     * The regular input is sent only when the hidden queue is empty.
     */
    protected void nextInput() {
        if (!savedHiddenInputs.isEmpty()) {
            performHiddenInput();
        } else if (lastRegularInput != null) {
            performInput(lastRegularInput);
        }
    }

    // Without a pending regular input, only a single hidden input is sent; otherwise the newest one is completed locally.
    protected void performHiddenInput() {
        int hiddenActionsCount = savedHiddenInputs.size();
        if (lastRegularInput != null || hiddenActionsCount == 1) {
            performInput(savedHiddenInputs.get(0));
        } else {
            // Example: three hidden inputs and no regular one complete the third with a null
            // response; it stays queued, and its success flag blocks a second callback later.
            savedHiddenInputs.get(hiddenActionsCount - 1).success(null);
        }
    }

    protected void performInput(InputData input) {
        performInput(input, BlackJackInputResultResponse.class);
    }

    /**
     * responseClass is the success message; errors are expected as BlackJackDealErrorResponse, the
     * same type the deal request listens for.
     */
    protected <I extends DataResponseMessage> void performInput(final InputData input, final Class<I> responseClass) {
        network.registerEventHandler(new IDisposableEventHandler<I>() {
            @Override
            public void onEvent(I response) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackDealErrorResponse.class);
                onInputSuccess(input, response);
            }
        }, responseClass);

        network.registerEventHandler(new IDisposableEventHandler<BlackJackDealErrorResponse>() {
            @Override
            public void onEvent(BlackJackDealErrorResponse response) {
                serverTimeout.stop();
                network.clearMessageHandlers(responseClass);
                processResponseError(response.getData().getErrorCode());
                onInputFailure(input);
            }
        }, BlackJackDealErrorResponse.class);

        serverTimeout.start(responseClass);
        // The gcUsed flag comes from the InputData; both send methods here create it as false.
        blackjackService.blackJackInput(input.getActionId(), input.isGcUsed());
    }

    /**
     * Queue state is updated before the callback runs, and hasMoreInputsToPerform is taken
     * beforehand, so inputs the callback itself adds are sent by their own nextInput call rather
     * than here.
     */
    protected <I extends DataResponseMessage> void onInputSuccess(InputData<I> input, I response) {
        boolean hasMoreInputsToPerform = false;

        // The reply is credited to the head of the hidden queue when that queue is non-empty,
        // otherwise to the regular input.
        if (savedHiddenInputs.isEmpty()) {
            lastRegularInput = null;
        } else {
            savedHiddenInputs.remove(0);
        }

        if (!savedHiddenInputs.isEmpty() || lastRegularInput != null) {
            hasMoreInputsToPerform = true;
        }

        input.success(response);

        if (hasMoreInputsToPerform) {
            nextInput();
        }
    }

    /**
     * The regular input gets its own failure callback only while hidden inputs remain; otherwise
     * it is the failing input and is notified once below.
     */
    protected <I extends DataResponseMessage> void onInputFailure(InputData<I> input) {
        if (lastRegularInput != null) {
            if (!savedHiddenInputs.isEmpty()) {
                lastRegularInput.failure(null);
            }
            lastRegularInput = null;
        }
        input.failure(null);
    }

    @Override
    public void sendBet(List<Long> mainRegularBets, List<GoldenChipsRequestData> mainGoldenBets,
                        final Callback<Void> sendBetCallback) {
        // Same paired-handler pattern as sendDealRequest with bet-specific message types; success
        // passes null because the callback type is Void.
        network.registerEventHandler(new IDisposableEventHandler<BlackJackBetResponse>() {
            @Override
            public void onEvent(BlackJackBetResponse response) {
                // This success handler stops the server timeout, like the error handler below it.
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackBetErrorResponse.class);
                sendBetCallback.onSuccess(null);
            }
        }, BlackJackBetResponse.class);

        network.registerEventHandler(new IDisposableEventHandler<BlackJackBetErrorResponse>() {
            @Override
            public void onEvent(BlackJackBetErrorResponse response) {
                serverTimeout.stop();
                network.clearMessageHandlers(BlackJackBetResponse.class);
                processResponseError(response.getData().getErrorCode());
                sendBetCallback.onFailure(null);
            }
        }, BlackJackBetErrorResponse.class);

        serverTimeout.start(BlackJackBetRequest.class);
        blackjackService.blackJackBet(mainRegularBets, mainGoldenBets);
    }

    // Orders cards in dealing order: each round goes from the last player to the first, then the dealer
    // (only the dealer's first card is known, later ones are face down).
    protected List<CardModel> serverToDealCards(List<com.bralevo.casino.common.types.game.response.Card> playerCards,
                                                com.bralevo.casino.common.types.game.response.Card dealerCard) {
        List<CardModel> cards = new ArrayList<>();
        // Each player's cards sit next to each other in playerCards; integer division drops any
        // remainder.
        int playersCount = playerCards.size() / initialCardsCount;
        for (int cycleIndex = 0; cycleIndex < initialCardsCount; cycleIndex++) {
            for (int playerIndex = playersCount - 1; playerIndex >= 0; playerIndex--) {
                // Example: initialCardsCount 2 and playerCards [a0,a1,b0,b1] give playersCount 2
                // and the order b0, a0, dealer card, b1, a1, blank card.
                int cardIndex = initialCardsCount * playerIndex + cycleIndex;
                cards.add(new CardModel(playerCards.get(cardIndex)));
            }
            // The no-argument CardModel carries no server card and stands for the dealer's
            // face-down card.
            cards.add(cycleIndex == 0 ? new CardModel(dealerCard) : new CardModel());
        }
        return cards;
    }

    /**
     * Keeps the server's order; used for the dealer's final cards in the finish notification.
     */
    protected List<com.bralevo.ngm.games.common.table.ui.widget.Card> serverToGameCards(List<com.bralevo.casino.common.types.game.response.Card> serverCards) {
        List<com.bralevo.ngm.games.common.table.ui.widget.Card> gameCards = new ArrayList<>(serverCards.size());
        for (com.bralevo.casino.common.types.game.response.Card serverCard : serverCards) {
            gameCards.add(new CardModel(serverCard));
        }
        return gameCards;
    }

    protected void processResponseError(int errorCode) {
        // Only the fatal flag is passed on; the error code itself is not forwarded.
        GameContext.cp().sendGameErrorNotification(isErrorFatal(errorCode));
    }

    /**
     * Example: 108 and 715 give false, while 500 and 730 give true because 730 lies just above the
     * inclusive 710 to 729 range.
     */
    protected boolean isErrorFatal(int errorCode) {
        return errorCode != ERR_BALANCE_LOW
                && errorCode != CUSTOM_ERROR
                && errorCode != ERR_REALITY_CHECK
                && errorCode != CZ_REGULATION_CHECK
                && errorCode != CZ_COOL_DOWN_TIMER
                && (errorCode < ERR_NOT_FATAL_START
                || errorCode > ERR_NOT_FATAL_END);
    }

    @Override
    public void sendCheat(String cheat) {
        // The first chat argument is null; the text is CHEAT_MSG_PREFIX followed by the cheat
        // string.
        gameService.chat(null, CHEAT_MSG_PREFIX + cheat);
    }

    @Override
    public void reset() {
        // With the round handler null, later finish notifications only log; the timeout is stopped
        // and handlers for the three listed message types are dropped.
        roundHandler = null;
        serverTimeout.stop();
        network.clearMessageHandlers(BlackJackInputResponse.class);
        network.clearMessageHandlers(BlackJackDealErrorResponse.class);
        network.clearMessageHandlers(BlackJackFinishNotification.class);
    }

    /**
     * One input with its callback; success fires the callback at most once, while failure fires it
     * on every call.
     */
    protected static class InputData<I extends DataResponseMessage> {
        private final int actionId;
        private final Callback<I> callback;
        private final boolean gcUsed;
        /**
         * Set after the first success so a hidden input completed locally is not reported again
         * when its reply arrives.
         */
        private boolean successPerformed;

        public InputData(int actionId, Callback<I> callback, boolean gcUsed) {
            this.actionId = actionId;
            this.callback = callback;
            this.gcUsed = gcUsed;
        }

        public int getActionId() {
            return actionId;
        }

        public Callback<I> getCallback() {
            return callback;
        }

        public boolean isGcUsed() {
            return gcUsed;
        }

        public void success(I response) {
            if (!successPerformed && callback != null) {
                callback.onSuccess(response);
                successPerformed = true;
            }
        }

        public void failure(Throwable cause) {
            if (callback != null) {
                callback.onFailure(cause);
            }
        }
    }
}
