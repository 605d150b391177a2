/*
 * Runs one roulette round as a chain of asynchronous steps. The platform is asked to change the
 * balance by minus the regular bet, and the local balance is then lowered. Every bet place holding
 * a bet is sent as an add-coin request, and once all responses arrive a deal is requested and its
 * pocket number is turned into a win and a DealResult. Handlers are registered before each request
 * and cleared afterwards, and a server timeout brackets each phase. The playRound callback is
 * shared by all steps, and failures after the deduction refund the regular bet.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.ro.proxy.api.IRouletteService;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealErrorResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.user.Balance;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class RoundProcessor implements IRoundProcessor {

    /**
     * Error codes that isErrorFatal treats as non-fatal, along with the inclusive range
     * NOT_FATAL_START to NOT_FATAL_END.
     */
    protected static final int CUSTOM_ERROR = 129;
    protected static final int ERR_BALANCE_LOW = 108;
    protected static final int REALITY_CHECK = 737;
    protected static final int CZ_REGULATION_CHECK = 739;
    protected static final int CZ_COOL_DOWN_TIMER = 738;
    protected static final int NOT_FATAL_START = 710;
    protected static final int NOT_FATAL_END = 729;

    protected final IGameService gameService;
    protected final IRouletteService rouletteService;
    protected final RouletteEngine engine;
    protected final UserContext userContext;
    protected final Balance balance;
    protected final ServerTimeout serverTimeout;
    protected final PlatformMessenger platformMessenger;
    protected final INetworkManager network;

    /**
     * Set by each playRound call and used by every later step to report the round's outcome; a
     * second round started before the first ends replaces it.
     */
    protected Callback<DealResult> playRoundCallback;
    /**
     * Created per deal and set back to null by its own onFinish.
     */
    protected DelayedHandler sendDealDelayedHandler;

    public RoundProcessor() {
        gameService = Network.getServiceImplementation(IGameService.class);
        rouletteService = Network.getServiceImplementation(IRouletteService.class);
        engine = RouletteGame.engine();
        userContext = GameContext.user();
        balance = GameContext.user().getBalance();
        serverTimeout = Network.getTimeout();
        platformMessenger = RouletteGame.cp();
        network = Network.getManager();
    }

    @Override
    public void playRound(Callback<DealResult> playRoundCallback) {
        this.playRoundCallback = playRoundCallback;
        // The difference is negative: a regular bet of 500 requests a change of -500.
        this.changeBalance(getBalanceDifference());
    }

    /**
     * @return balance offset amount
     */
    protected long getBalanceDifference() {
        return -engine.getRegularBet();
    }

    /**
     * Requests the balance change and continues the round depending on its result
     * @param difference balance offset amount
     */
    protected void changeBalance(final long difference) {
        GameContext.cp().changeBalance(difference, new Handler<Boolean>() {
            @Override
            public void handle(Boolean success) {
                // On false the round fails before anything is deducted locally, so no refund is
                // made.
                if (success) {
                    onBalanceChangeSucceeded(difference);
                } else {
                    onBalanceChangeFailed(new Exception("Loss limits exceeded"));
                }
            }
        });
    }

    protected void onBalanceChangeSucceeded(long difference) {
        // Lowers the local balance only after the platform accepted the change, then starts
        // sending bets.
        updateBalance(difference);
        deal();
    }

    protected void onBalanceChangeFailed(Throwable cause) {
        playRoundCallback.onFailure(cause);
    }

    protected void updateBalance(long difference) {
        balance.add(difference);
        Events.fire(new UpdateBalanceEvent());
    }

    protected void deal() {
        // The handler must exist before sendBet, because the add-coin success handler calls run on
        // it.
        sendDealDelayedHandler = createDealDelayedHandler();
        sendBet();
    }

    public void sendBet() {
        rouletteService.rouletteClearBets();
        // The timeout starts and both handlers are registered before the first add-coin request is
        // sent.
        serverTimeout.start(RouletteAddCoinRequest.class);
        // handle success
        network.registerEventHandler(new IEventHandler<RouletteAddCoinResponse>() {
            @Override
            public void onEvent(RouletteAddCoinResponse response) {
                // These handlers are not disposable, so they stay registered until
                // onSendBetSucceed or the error handler clears them.
                sendDealDelayedHandler.run();
            }
        }, RouletteAddCoinResponse.class);
        // handle failure
        network.registerEventHandler(new IEventHandler<RouletteAddCoinErrorResponse>() {
            @Override
            public void onEvent(RouletteAddCoinErrorResponse response) {
                // A single error stops the whole send: both handler types are removed so later
                // add-coin responses are ignored, and onDealFailed refunds the regular bet.
                serverTimeout.stop();
                network.clearMessageHandlers(RouletteAddCoinErrorResponse.class);
                network.clearMessageHandlers(RouletteAddCoinResponse.class);
                onDealFailed(new Exception(response.getData().getMessage()));
            }
        }, RouletteAddCoinErrorResponse.class);
        // send addBet network calls
        for (BetPlace betPlace : engine.getBetPlacesMap().values()) {
            if (betPlace.hasBet()) {
                // A bet place carrying golden chips sends its regular amount together with
                // golden-chip request data built by the engine; other places send only the regular
                // amount.
                if (betPlace.hasGoldenBet()) {
                    networkAddGoldenBet(betPlace);
                } else {
                    networkAddRegularBet(betPlace);
                }
            }
        }
    }

    protected void networkAddRegularBet(final BetPlace betPlace) {
        rouletteService.rouletteAddCoin(betPlace.getRegularBet(), betPlace.getId());
    }

    protected void networkAddGoldenBet(final BetPlace betPlace) {
        GoldenChipsRequestData requestData = engine.goldenChipsRequestData(betPlace.getGcMap());
        rouletteService.rouletteAddCoin(betPlace.getRegularBet(), requestData, betPlace.getId());
    }

    protected void networkClearBet() {
        rouletteService.rouletteClearBets();
    }

    protected DelayedHandler createDealDelayedHandler() {
        // Built with one less than the number of bet places holding a bet, the same test sendBet
        // uses to decide which places send a request; with three such places the count is 2.
        return new DelayedHandler(getSkipResponseCount()) {
            @Override
            public void onFinish() {
                sendDealDelayedHandler = null;
                onSendBetSucceed();
            }
        };
    }

    protected void onSendBetSucceed() {
        // Runs after the add-coin responses: handlers and timeout are cleared, and any queued
        // cheat request goes out before the deal request.
        network.clearMessageHandlers(RouletteAddCoinResponse.class);
        network.clearMessageHandlers(RouletteAddCoinErrorResponse.class);
        serverTimeout.stop();
        checkForCheats();
        fetchDealResult();
    }

    public int getSkipResponseCount() {
        int skipResponseCount = 0;
        for (BetPlace betPlace : engine.getBetPlacesMap().values()) {
            if (betPlace.hasBet()) {
                skipResponseCount++;
            }
        }
        // No bet places with bets gives -1.
        return skipResponseCount - 1;
    }

    protected void fetchDealResult() {
        // Disposable handlers are registered before the deal request; whichever response arrives
        // clears the other type's handlers.
        Network.registerEventHandler(new IDisposableEventHandler<RouletteDealResponse>() {
            @Override
            public void onEvent(RouletteDealResponse response) {
                onRouletteDealResponse(response);
            }
        }, RouletteDealResponse.class);
        Network.registerEventHandler(new IDisposableEventHandler<RouletteDealErrorResponse>() {
            @Override
            public void onEvent(RouletteDealErrorResponse response) {
                onRouletteDealError(response);
            }
        }, RouletteDealErrorResponse.class);
        serverTimeout.start(RouletteDealRequest.class);
        rouletteService.rouletteDeal();
    }

    protected void onRouletteDealResponse(final RouletteDealResponse response) {
        serverTimeout.stop();
        Network.clearMessageHandlers(RouletteDealErrorResponse.class);
        // The result is handled through Project.runLater rather than inside the network handler.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                onDealSucceed(response.getData().getResult());
            }
        });
    }

    protected void onRouletteDealError(final RouletteDealErrorResponse response) {
        serverTimeout.stop();
        Network.clearMessageHandlers(RouletteDealResponse.class);
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // The fatal flag is sent to the platform before the round's failure is reported.
                platformMessenger.sendGameErrorNotification(isErrorFatal(response.getData().getErrorCode()));
                onDealFailed(new Exception(response.getData().getMessage()));
            }
        });
    }

    protected boolean isErrorFatal(int errorCode) {
        // Fatal unless the code is listed: 108 and 715 give false, 730 gives true.
        return !(errorCode == ERR_BALANCE_LOW
                || errorCode == REALITY_CHECK
                || errorCode == CZ_REGULATION_CHECK
                || errorCode == CZ_COOL_DOWN_TIMER
                || errorCode == CUSTOM_ERROR
                || (errorCode >= NOT_FATAL_START && errorCode <= NOT_FATAL_END));
    }

    protected void onDealSucceed(Integer pocketNumber) {
        long totalWin = calculateWinOnDealSucceed(pocketNumber);
        playRoundCallback.onSuccess(createDealResult(pocketNumber, totalWin));
    }

    protected long calculateWinOnDealSucceed(Integer pocketNumber) {
        // The win is added to the local balance here, without firing UpdateBalanceEvent, before
        // the callback gets the DealResult.
        long totalWin = engine.calculateWinAmount(pocketNumber);
        balance.add(totalWin);
        return totalWin;
    }

    protected DealResult createDealResult(Integer pocketNumber, long totalWin) {
        // A pocket number missing from the colour map gives a null colour.
        PocketColor color = RouletteGame.config().getTableConfig().getPocketColorsMap().get(pocketNumber);
        return new DealResult(pocketNumber, color, totalWin);
    }

    protected void onDealFailed(Throwable cause) {
        // Refunds the amount deducted at round start, then fires the balance event so listeners
        // see the restored value.
        balance.add(engine.getRegularBet());
        Events.fire(new UpdateBalanceEvent());
        playRoundCallback.onFailure(cause);
    }

    protected void checkForCheats() {
        String cheatDealResult = getCheatDealResult();
        // A null or empty value skips the request, so rounds without queued cheats send nothing
        // extra.
        if (cheatDealResult != null && !cheatDealResult.isEmpty()) {
            requestCheatDeal(cheatDealResult);
        }
    }

    protected String getCheatDealResult() {
        List<Integer> cheats = RouletteGame.state().getCheatDealResults();
        // Consumes the first queued value from the state's list, so each value is used for one
        // round only; a queue of 17 and 5 yields 17 and leaves 5.
        return (cheats != null && !cheats.isEmpty()) ? String.valueOf(cheats.remove(0)) : null;
    }

    protected void requestCheatDeal(String cheat) {
        // The request is sent as a chat message of the form test followed by the value.
        gameService.chat(null, "test " + cheat);
    }
}
