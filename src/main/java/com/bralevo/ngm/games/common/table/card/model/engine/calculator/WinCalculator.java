/*
 * Works out the winnings of a blackjack round and books them. Stakes come from the engine model,
 * payouts come from HandCalculator or a per-type side bet calculator, and when enabled the bet
 * unit's golden bet is subtracted before the amount is added to the balance manager's current win.
 * addBlackjackWin and calculateSideBetWin book wins as they arise during play. calculateResults
 * then settles the hands, dealer-seat side bets, a returned double bet and insurance, and reads
 * back the total. Hand results are written onto each Score, which is why setHandResult runs before
 * the payout is read.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.hand.HandCalculator;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.side.ISideBetCalculator;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.player.PlayerHand;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class WinCalculator implements IWinCalculator {

    protected final TableConfig tableConfig;
    protected final RulesConfig rulesConfig;

    protected final EngineModel engineModel;
    protected final IBalanceManager balanceManager;
    protected final Dealer dealer;
    protected final HandCalculator handCalculator;
    /**
     * Side bet calculators are looked up by type name. Only getSideBetWin tolerates a missing one,
     * so each configured type needs a calculator.
     */
    protected final DynamicFactory<ISideBetCalculator> sideBetCalculators;
    /**
     * Read once. When true, deductGcFromWin subtracts the golden bet from each nonzero amount it
     * receives.
     */
    protected final boolean gcDeductionEnabled;

    public WinCalculator(
            final EngineModel engineModel,
            final IBalanceManager balanceManager
    ) {
        tableConfig = BjGame.configItem("table");
        rulesConfig = BjGame.configItem("rules");

        this.engineModel = engineModel;
        this.balanceManager = balanceManager;
        this.dealer = engineModel.getDealer();
        // createHandCalculator is protected and called from this constructor, so an override runs
        // before any subclass fields are set.
        this.handCalculator = createHandCalculator();
        this.sideBetCalculators = createSideBetCalculators();

        gcDeductionEnabled = rulesConfig.isGcDeductionEnabled();
    }

    private DynamicFactory<ISideBetCalculator> createSideBetCalculators() {
        return new DynamicFactory<>("side_bet_calculators");
    }

    protected HandCalculator createHandCalculator() {
        return new HandCalculator();
    }

    /**
     * True as soon as one betting player has an open hand; false when there are no betting
     * players.
     */
    @Override
    public boolean isAnyPlayerCanPlay() {
        boolean can = false;
        for (Player player : engineModel.collectBettingPlayers()) {
            if (isPlayerCanPlay(player)) {
                can = true;
                break;
            }
        }
        return can;
    }

    protected boolean isPlayerCanPlay(Player player) {
        return isHandCanPlay(player.getMainHand())
                || isHandCanPlay(player.getSplitHand());
    }

    /**
     * A hand can play only if its bet place holds a bet and its score is neither bust nor
     * blackjack.
     */
    protected boolean isHandCanPlay(PlayerHand hand) {
        boolean hasBet = engineModel.hasBet(hand.getBetPlace().getId());
        Score score = hand.getScore();
        return hasBet && !score.isBust() && !score.isBlackjack();
    }

    /**
     * Pays a natural as soon as it is dealt, but only when the dealer can no longer make
     * blackjack; otherwise it returns 0 and leaves the hand to calculateResults.
     */
    @Override
    public long addBlackjackWin(final int playerId, final int handId) {
        long betWin = 0L;
        Score score = engineModel.getHand(handId).getScore();
        if (score.isBlackjack() && !dealer.isBlackjackPossible()) {
            score.setResult("blackjack");
            Player player = engineModel.getPlayer(playerId);
            // The stake always comes from the player's main hand bet place, whatever hand handId
            // names.
            BjBetPlace betPlace = player.getMainHand().getBetPlace();
            betWin = getBetWin(score, betPlace.getId());
            int dealerHandId = engineModel.getDealer().getHand().getId();
            // For the dealer's own hand the win is returned but neither reduced nor booked.
            if (handId != dealerHandId) {
                betWin = deductGcFromWin(betPlace.getBetUnit(), betWin);
                balanceManager.addToCurrentWin(betWin);
            }
        }
        return betWin;
    }

    /**
     * Returns the net win but books the gross amount. For example, a stake of 10 at payout 5
     * returns 50 and books 60 before the deduction.
     */
    @Override
    public long calculateSideBetWin(final Player player, final String sideBetType) {
        BjBetPlace sideBetPlace = player.getSideBetPlace(sideBetType);
        long sideBetWin;
        if (sideBetPlace == null) {
            sideBetWin = 0;
        } else {
            String winType = calculateWinType(player, sideBetType);
            // Stored first, because getSideBetWin reads the win type back from the player.
            player.setWinType(sideBetType, winType);
            sideBetWin = getSideBetWin(player, sideBetType);
            if (sideBetWin > 0) {
                long win = sideBetWin + sideBetPlace.getTotalBet();
                balanceManager.addToCurrentWin(
                        deductGcFromWin(sideBetPlace.getBetUnit(), win)
                );
            } else if (sideBetWin < 0) {
                balanceManager.addToCurrentWin(
                        deductGcFromWin(sideBetPlace.getBetUnit(), sideBetPlace.getTotalBet())
                );
            }
        }
        return sideBetWin;
    }

    /**
     * Returns "none" without a bet on this type; otherwise the calculator compares the main hand,
     * never the split hand, with the dealer's cards.
     */
    protected String calculateWinType(final Player player, final String sideBetType) {
        String winType;
        if (player.hasSideBet(sideBetType)) {
            ISideBetCalculator calculator = sideBetCalculators.get(sideBetType);
            List<Card> playerCards = player.getMainHand().getCards();
            List<Card> dealerCards = dealer.getHand().getCards();
            winType = calculator.getWinType(playerCards, dealerCards);
        } else {
            winType = "none";
        }
        return winType;
    }

    /**
     * The net win is the stake times the payout for the stored win type, rounded by
     * MathUtils.round; a stake of 25 at payout 0.5 gives 12.5 before rounding. A missing
     * calculator logs a warning and gives 0.
     */
    @Override
    public long getSideBetWin(final Player player, final String sideBetType) {
        String winType = player.getWinType(sideBetType);
        long win;
        ISideBetCalculator calculator = sideBetCalculators.get(sideBetType);
        if (calculator == null) {
            Logger.getLogger(getClass()).warn("Calculator for side bet type '" + sideBetType + "' is null");
            win = 0;
        } else {
            double payout = calculator.getPayout(winType);
            win = MathUtils.round(player.getSideBetPlace(sideBetType).getTotalBet() * payout);
        }
        return win;
    }

    @Override
    public void calculateDealerWinType(final String sideBetType) {
        // The dealer hand has no opposing hand, so null is passed as the second card list. Without
        // a dealer bet, the stored win type is left unchanged.
        if (dealer.hasSideBet(sideBetType)) {
            ISideBetCalculator calculator = sideBetCalculators.get(sideBetType);
            List<Card> cards = dealer.getHand().getCards();
            dealer.setWinType(sideBetType, calculator.getWinType(cards, null));
        }
    }

    /**
     * Uses whatever win type calculateDealerWinType last stored, so that call must come first for
     * the figure to match the current round.
     */
    @Override
    public long getDealerBetWin(final String sideBetType) {
        String winType = dealer.getWinType(sideBetType);
        ISideBetCalculator calculator = sideBetCalculators.get(sideBetType);
        double payout = calculator.getPayout(winType);
        return MathUtils.round(dealer.getSideBetPlace(sideBetType).getTotalBet() * payout);
    }

    /**
     * Returns balanceManager.getCurrentWin(), so the total also reflects every earlier
     * addToCurrentWin call, including those from addBlackjackWin and calculateSideBetWin.
     */
    @Override
    public long calculateResults() {
        Score dealerScore = dealer.getHand().getScore();
        for (Player player : engineModel.getPlayers()) {
            addHandWinToCurrentWin(player.getMainHand(), dealerScore);
            addHandWinToCurrentWin(player.getSplitHand(), dealerScore);
        }
        // Every configured type is settled here, so each one needs a calculator and a dealer side
        // bet place.
        for (String sideBetType : rulesConfig.getSideBetTypes()) {
            long dealerSideBetWin = getDealerBetWin(sideBetType);
            // Only a positive net is paid, and the stake is added back; a losing or zero-paying
            // dealer side bet books nothing.
            if (dealerSideBetWin > 0) {
                BjBetPlace dealerSideBetPlace = dealer.getSideBetPlace(sideBetType);
                long dealerTotalSideBetWin = dealerSideBetWin + dealerSideBetPlace.getTotalBet();
                balanceManager.addToCurrentWin(
                        deductGcFromWin(dealerSideBetPlace.getBetUnit(), dealerTotalSideBetWin)
                );
            }
        }
        BetUnit doubledBet = engineModel.getDoubleBetUnit();
        // When the dealer flags it, the double bet is returned whole, with no payout and no
        // deduction.
        if (dealer.isReturnDoubleBet() && doubledBet.hasBet()) {
            balanceManager.addToCurrentWin(doubledBet.getTotalBet());
        }
        // Insurance pays only against dealer blackjack: the win plus the insurance stake, with no
        // deduction.
        if (dealer.getHand().getScore().isBlackjack()) {
            balanceManager.addToCurrentWin(getInsuranceWin() + getInsuranceBet());
        }
        return balanceManager.getCurrentWin();
    }

    /**
     * deductGcFromWin leaves a zero win untouched, so losing hands are booked as zero.
     */
    protected void addHandWinToCurrentWin(final PlayerHand hand, final Score dealerScore) {
        long win = calculateHand(hand, dealerScore);
        balanceManager.addToCurrentWin(
                deductGcFromWin(hand.getBetPlace().getBetUnit(), win)
        );
    }

    /**
     * Skips a blackjack under the same condition that addBlackjackWin pays, so such a hand is not
     * paid twice. Every other hand has its result set before its gross return is read.
     */
    protected long calculateHand(final PlayerHand hand, final Score dealerScore) {
        long win;
        Score score = hand.getScore();
        if (score.isBlackjack() && !dealer.isBlackjackPossible()) {
            win = 0L;
        } else {
            setHandResult(hand, dealerScore);
            win = getBetWin(score, hand.getBetPlace().getId());
        }
        return win;
    }

    /**
     * Returns the gross amount: the stake on a push, the stake times one plus the payout on a win
     * (a bet of 100 at payout 1 gives 200), and 0 when the payout is zero or negative.
     */
    protected long getBetWin(final Score score, final int betId) {
        long win;
        if (score.isPush()) {
            win = engineModel.getBet(betId);
        } else {
            double payout = handCalculator.getPayout(score);
            if (payout > 0) {
                long bet = engineModel.getBet(betId);
                win = MathUtils.round(bet * (1 + payout));
            } else {
                win = 0;
            }
        }
        return win;
    }

    /**
     * A hand with no cards keeps whatever result its Score already held.
     */
    protected void setHandResult(final Hand hand, final Score dealerScore) {
        if (!hand.getCards().isEmpty()) {
            Score playerScore = hand.getScore();
            String result = handCalculator.getResult(playerScore, dealerScore);
            playerScore.setResult(result);
        }
    }

    /**
     * Collects dealer side bet places that hold a bet, the insurance place when insured, and every
     * engine bet place that holds a bet and maps to a player. It checks for a placed bet, not for
     * a win.
     */
    @Override
    public List<Integer> getWinBetIds() {
        List<Integer> result = new ArrayList<>();
        for (BjBetPlace betPlaceEntry : dealer.getSideBetPlaces()) {
            if (betPlaceEntry.hasBet()) {
                result.add(betPlaceEntry.getId());
            }
        }
        if (getInsuranceBet() > 0) {
            result.add(engineModel.getInsuranceBetId());
        }
        for (BjBetPlace betPlace : engineModel.getBetPlacesMap().values()) {
            int betPlaceId = betPlace.getId();
            if (betPlace.hasBet() && isPlayerBetPlace(betPlaceId)) {
                result.add(betPlaceId);
            }
        }
        return result;
    }

    protected boolean isPlayerBetPlace(int betPlaceId) {
        return tableConfig.getPlayerIdByBetPlaceId(betPlaceId) != null;
    }

    /**
     * Unlike getBetWin, this returns profit only, without the stake, and has no push case: a bet
     * of 40 at payout 1.5 gives 60.
     */
    @Override
    public long getWinBetToAdd(final Score score, final int betPlaceId) {
        double payout = handCalculator.getPayout(score);
        long bet = engineModel.getBet(betPlaceId);
        return MathUtils.round(payout * bet);
    }

    /**
     * With deduction on, 500 with a golden bet of 20 becomes 480. With deduction off, or an amount
     * of 0, the value passes through.
     */
    protected long deductGcFromWin(final BetUnit betUnit, final long winAmount) {
        return gcDeductionEnabled && winAmount != 0
                ? (winAmount - betUnit.getGoldenBet())
                : winAmount;
    }

    /**
     * Net insurance win only; calculateResults adds the insurance stake back separately.
     */
    @Override
    public long getInsuranceWin() {
        Score dealerScore = dealer.getHand().getScore();
        double payout = handCalculator.getInsurancePayout(dealerScore);
        return MathUtils.round(getInsuranceBet() * payout);
    }

    /**
     * getWinBetIds treats any positive total here as an insurance bet.
     */
    protected long getInsuranceBet() {
        return engineModel.getInsuranceBetPlace().getTotalBet();
    }

    @Override
    public ISideBetCalculator getSideBetCalculator(final String sideBetType) {
        return sideBetCalculators.get(sideBetType);
    }
}
