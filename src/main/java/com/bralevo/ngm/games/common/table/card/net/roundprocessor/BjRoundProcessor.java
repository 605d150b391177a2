/*
 * Runs the client side of a blackjack round against the server proxy. Each action that raises the
 * stake first debits the balance through placeBet and sends its request only if that succeeds,
 * then passes results or errors to the round controller. A deal goes deal → placeBet → sendBets,
 * which stores a new sendDealDelayedHandler and sends every main bet; the bet callback runs that
 * handler, and its onFinish stops the network timeout and sends the deal request. configure must
 * be called before any action, because every callback uses roundController. Cheats wait in a
 * queue, and each deal sends at most one.
 */
package com.bralevo.ngm.games.common.table.card.net.roundprocessor;

import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.mhbj.BlackJackInputResultResponse;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.net.proxy.IBjProxy;
import com.bralevo.ngm.games.common.table.card.ui.controller.round.IRoundController;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BjRoundProcessor implements IBjRoundProcessor {

    /**
     * Number of seats the bet request covers; addMainBets pads the bet lists when fewer players
     * sit.
     */
    protected static final int serverPlayersCount = 5;

    /**
     * Sentinel action ids; insurance uses NONE to mean no request is sent.
     */
    public static final int NONE = -1;
    public static final int INSURANCE_SENT = -2;

    /**
     * Action ids passed to proxy.sendInput and reported back through onInputError.
     */
    public static final int HIT = 2;
    public static final int STAND = 3;
    public static final int DOUBLE = 4;
    public static final int SPLIT = 5;

    public static final int INSURANCE_YES = 8;
    public static final int INSURANCE_NO = 10;

    public static final int CASHBACK = 16;

    /**
     * First-in, first-out queue filled by addCheat and drained one entry per deal.
     */
    protected final List<String> cheats;
    protected final IBjEngine engine;
    protected final IBjProxy proxy;
    protected RulesConfig rulesConfig;
    protected final EngineModel engineModel;
    protected IRoundController roundController;
    /**
     * Created anew by each sendBets call and set to null in its own onFinish.
     */
    protected DelayedHandler roundHandler;
    protected DelayedHandler sendDealDelayedHandler;
    /**
     * Built once in the constructor and reused for every sendBet call.
     */
    protected Callback<Void> sendBetsCallback;

    public BjRoundProcessor(IBjEngine engine, IBjProxy proxy) {
        this.cheats = new LinkedList<String>();
        // Rules are read once here, so this instance keeps using the config item it got at
        // construction.
        this.rulesConfig = BjGame.config().getConfigItem("rules");
        this.engine = engine;
        this.proxy = proxy;
        this.engineModel = engine.getModel();
        // Built through an overridable method, so a subclass can change what follows a bet
        // response.
        sendBetsCallback = sendBetCallback();
    }

    /**
     * On success runs the handler stored by sendBets, which leads to the deal request; on failure
     * the round is cancelled through onDealFailed.
     */
    protected Callback<Void> sendBetCallback() {
        return new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sendDealDelayedHandler.run();
            }

            @Override
            public void onFailure(Throwable cause) {
                cancelRound(cause);
            }
        };
    }

    /**
     * Passes getSkipCount to the DelayedHandler constructor. onFinish clears the stored handler,
     * then sends the model's regular bet as read at that moment, not a value captured earlier.
     */
    protected DelayedHandler createDelayedHandler() {
        return new DelayedHandler(getSkipCount()) {
            @Override
            public void onFinish() {
                sendDealDelayedHandler = null;
                Network.getTimeout().stop();
                createAndSendDealRequest(engineModel.getRegularBet());
            }
        };
    }

    /**
     * Zero here; a subclass may return another count for the delayed handler.
     */
    protected int getSkipCount() {
        return 0;
    }

    /**
     * Also hands the round handler to the proxy, and returns this so calls can be chained.
     */
    public IBjRoundProcessor configure(DelayedHandler roundHandler, IRoundController roundController) {
        this.roundHandler = roundHandler;
        this.roundController = roundController;
        proxy.configure(roundHandler);
        return this;
    }

    public DelayedHandler getRoundHandler() {
        return roundHandler;
    }

    /**
     * A queued cheat goes out before the bet, then the regular bet is debited; sendBets runs only
     * if the debit succeeded, otherwise the round is cancelled.
     */
    public void deal() {
        if (!cheats.isEmpty()) {
            sendCheat(cheats.remove(0));
        }

        final long regularBet = engineModel.getRegularBet();
        placeBet(regularBet, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sendBets();
            }

            @Override
            public void onFailure(Throwable cause) {
                cancelRound(cause);
            }
        });
    }

    /**
     * The success work runs through Project.runLater. If the model's total bet differs from the
     * regular bet sent, the total golden-chip map is set on GameContext.cp() before onDeal. On
     * failure the model's regular bet goes back to the balance manager before the round is
     * cancelled.
     */
    protected void createAndSendDealRequest(final long regularBet) {
        proxy.sendDealRequest(new Callback<List<CardModel>>() {
            @Override
            public void onSuccess(final List<CardModel> result) {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        if (regularBet != engineModel.getTotalBet()) {
                            GameContext.cp().setGoldenChips(engineModel.getTotalGcMap());
                        }
                        roundController.onDeal(result);
                    }
                });
            }

            @Override
            public void onFailure(Throwable cause) {
                engine.getBalanceManager().returnBet(engineModel.getRegularBet());
                Logger.error("[BjRoundProcessor] Deal response error");
                cancelRound(cause);
            }
        });
    }

    /**
     * Debits the added stake, sends DOUBLE and passes the first card of the response to
     * onDoubleHand. A failed debit and a failed input both end in onInputError(DOUBLE).
     */
    @SuppressWarnings("unchecked")
    public void doubleHand(final long regularBetAdded) {
        changeBetAndSendInput(regularBetAdded, DOUBLE, new Callback<BlackJackInputResultResponse>() {
            @Override
            public void onSuccess(BlackJackInputResultResponse result) {
                Card card = new CardModel(result.getData().getCardsInfo().get(0));
                roundController.onDoubleHand(card);
            }

            @Override
            public void onFailure(Throwable cause) {
                roundController.onInputError(DOUBLE);
            }
        });
    }

    /**
     * Works like doubleHand, but every card of the response is converted and passed to onSplit.
     */
    @SuppressWarnings("unchecked")
    public void split(final long regularBetAdded) {
        changeBetAndSendInput(regularBetAdded, SPLIT, new Callback<BlackJackInputResultResponse>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(BlackJackInputResultResponse result) {
                List<Card> cards = serverToGameCards(result.getData().getCardsInfo());
                roundController.onSplit(cards);
            }

            @Override
            public void onFailure(Throwable cause) {
                roundController.onInputError(SPLIT);
            }
        });
    }

    /**
     * The input is sent only after placeBet succeeds. A failed debit is logged and passed to the
     * caller's callback, so one onFailure covers both steps.
     */
    protected void changeBetAndSendInput(final long regularBetAdded, final int actionId, final Callback<BlackJackInputResultResponse> callback) {
        placeBet(regularBetAdded, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                proxy.sendInput(actionId, callback);
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.debug("[RoundProcessor] Loss limits exceeded, canceling action: " + actionId);
                callback.onFailure(cause);
            }
        });
    }

    /**
     * The stake does not change, so the input is sent without a debit.
     */
    @SuppressWarnings("unchecked")
    public void stand() {
        proxy.sendInput(STAND, new Callback<BlackJackInputResultResponse>() {
            @Override
            public void onSuccess(BlackJackInputResultResponse result) {
                roundController.onStand();
            }

            @Override
            public void onFailure(Throwable cause) {
                roundController.onInputError(STAND);
            }
        });
    }

    /**
     * The first card of the response is taken as the drawn card, so the response must hold at
     * least one.
     */
    @Override
    public void hit() {
        proxy.sendInput(HIT, new Callback<BlackJackInputResultResponse>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(BlackJackInputResultResponse result) {
                Card card = new CardModel(result.getData().getCardsInfo().get(0));
                roundController.onHit(card);
            }

            @Override
            public void onFailure(Throwable cause) {
                roundController.onInputError(HIT);
            }
        });
    }

    /**
     * Only debits the insurance stake and notifies the controller; no request is sent here. If the
     * debit is refused, onInputError(INSURANCE_YES) is called.
     */
    @Override
    public void localInsuranceAccept(final long insuranceBet, final int playerId) {
        placeBet(insuranceBet, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                roundController.onLocalInsuranceAccept(insuranceBet, playerId);
            }

            @Override
            public void onFailure(Throwable cause) {
                roundController.onInputError(INSURANCE_YES);
            }
        });
    }

    /**
     * Maps the choice to a server action: INSURANCE_YES is sent as is; INSURANCE_NO becomes STAND
     * when isBlackjack is true and NONE otherwise; any other id becomes NONE. With NONE, or when
     * the current player is not insurable, onInsuranceSuccess is called and no request is sent.
     */
    @Override
    public void insurance(int actionId, boolean isBlackjack) {
        int checkedActionId;
        switch (actionId) {
            case INSURANCE_YES:
                checkedActionId = actionId;
                break;
            case INSURANCE_NO:
                if (isBlackjack) {
                    checkedActionId = STAND;
                } else {
                    checkedActionId = NONE;
                }
                break;
            default:
                checkedActionId = NONE;
        }
        if (checkedActionId == NONE || !engineModel.isCurrentPlayerInsurable()) {
            roundController.onInsuranceSuccess();
        } else {
            sendCheckedInsurance(checkedActionId);
        }
    }

    protected void sendCheckedInsurance(int actionId) {
        sendInsurance(proxy, actionId, new Callback<DataResponseMessage>() {
            @Override
            public void onSuccess(DataResponseMessage result) {
                roundController.onInsuranceSuccess();
            }

            @Override
            public void onFailure(Throwable cause) {
                roundController.onInputError(INSURANCE_YES);
            }
        });
    }

    /**
     * Uses hidden input while the current player id is at most the last player with user actions:
     * with last 3 and current 2 it calls sendHiddenInput, with current 4 it calls sendInput.
     */
    protected <I extends DataResponseMessage> void sendInsurance(IBjProxy proxy,final int actionId, final Callback<I> callback) {
        if (engineModel.getLastPlayerWithUserActions() >= engineModel.getCurrentPlayerId()) {
            proxy.sendHiddenInput(actionId, callback);
        } else {
            proxy.sendInput(actionId, callback);
        }
    }

    /**
     * The delayed handler must exist before sendBet, because the bet callback runs it.
     */
    protected void sendBets() {
        sendDealDelayedHandler = createDelayedHandler();
        List<Long> mainRegularBets = new ArrayList<Long>();
        List<GoldenChipsRequestData> mainGoldenBets = new ArrayList<GoldenChipsRequestData>();
        addMainBets(mainRegularBets, mainGoldenBets);
        proxy.sendBet(mainRegularBets, mainGoldenBets, sendBetsCallback);

    }

    /**
     * Padding goes first: with 3 players, two zero regular bets with empty golden-chip data lead,
     * then the 3 players' bets follow, giving 5 entries. With 5 or more players the count is zero
     * or negative and no padding is added.
     */
    protected void addMainBets(List<Long> mainRegularBets, List<GoldenChipsRequestData> mainGoldenBets) {
        int countDifference = serverPlayersCount - engineModel.getPlayers().size();

        for (int i = 0; i < countDifference; i++) {
            mainRegularBets.add(0L);
            mainGoldenBets.add(gcToServerBet(null));
        }

        for (Player player : getServerBetsOrder()) {
            BetUnit mainBet = player.getMainHand().getBetPlace().getBetUnit();
            mainRegularBets.add(mainBet.getRegularBet());
            mainGoldenBets.add(gcToServerBet(mainBet.getGcValues()));
        }
    }

    /**
     * With dealBetsOrder "reverse" each player is inserted at the front, so [A, B, C] becomes [C,
     * B, A]; any other value keeps the model's order.
     */
    protected List<Player> getServerBetsOrder() {
        List<Player> sortedPlayers = new ArrayList<Player>();
        for (Player player : engineModel.getPlayers()) {
            if ("reverse".equals(rulesConfig.getDealBetsOrder())) {
                sortedPlayers.add(0, player);
            } else {
                sortedPlayers.add(player);
            }
        }
        return sortedPlayers;
    }

    /**
     * Null or empty input gives request data with an empty list. Otherwise
     * GoldenChipsPanel.groupChips turns the chips into a map from value to count, and one entry is
     * built per value.
     */
    protected GoldenChipsRequestData gcToServerBet(List<Long> goldenChips) {
        GoldenChipsRequestData data;
        if (goldenChips == null || goldenChips.isEmpty()) {
            data = new GoldenChipsRequestData(Collections.<GoldenChipRequestData>emptyList());
        } else {
            Map<Long, Integer> gc = GoldenChipsPanel.groupChips(goldenChips, null);
            List<GoldenChipRequestData> serverBet = new ArrayList<GoldenChipRequestData>();

            for (Long value : gc.keySet()) {
                serverBet.add(goldenChipRequestData(value, gc.get(value)));
            }
            data = new GoldenChipsRequestData(serverBet);
        }
        return data;
    }

    /**
     * With golden-chip deduction enabled, each value is sent with count 1 and the third element of
     * the current golden-chip bonus id list as its bonus id, and the grouped count is not used;
     * otherwise the value is sent with its count.
     */
    protected GoldenChipRequestData goldenChipRequestData(long value, int count) {
        GoldenChipRequestData data;
        if (rulesConfig.isGcDeductionEnabled()) {
            String gcBonusId = engineModel.getCurrentGcBonusId().get(2).toString();
            data = new GoldenChipRequestData(value, 1L, gcBonusId);
        } else {
            data = new GoldenChipRequestData(value, (long) count);
        }
        return data;
    }

    protected List<Card> serverToGameCards(List<com.bralevo.casino.common.types.game.response.Card> serverCards) {
        List<Card> gameCards = new ArrayList<Card>(serverCards.size());
        for (com.bralevo.casino.common.types.game.response.Card serverCard : serverCards) {
            gameCards.add(new CardModel(serverCard));
        }
        return gameCards;
    }

    /**
     * Bet and deal failures end the round here through onDealFailed.
     */
    protected void cancelRound(Throwable cause) {
        roundController.onDealFailed(cause);
    }

    /**
     * Debits diff through GameContext.cp(). Only when that reports success is the stake recorded
     * with the balance manager and the callback told of success; a refusal fails with a "Loss
     * limits exceeded" exception and records nothing.
     */
    protected void placeBet(final long diff, final Callback<Void> callback) {
        GameContext.cp().changeBalance(-diff, new Handler<Boolean>() {
            @Override
            public void handle(Boolean success) {
                if (success) {
                    engine.getBalanceManager().placeBet(diff);
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new Exception("Loss limits exceeded"));
                }
            }
        });
    }

    @Override
    public void addCheat(String cheat) {
        this.cheats.add(cheat);
    }

    protected void sendCheat(String cheat) {
        proxy.sendCheat(cheat);
    }

    /**
     * Resets only the proxy; queued cheats and the delayed handler stay as they are.
     */
    @Override
    public void reset() {
        proxy.reset();
    }
}
