/*
 * Presents round outcomes by combining the engine's win calculator with the win and cards
 * animators and the bet-place widgets indexed by bet id. Each public method either starts an
 * animation that receives the caller's endAction, or runs endAction at once when there is nothing
 * to show, so callers can chain steps. Side-bet display filters the requested types by rules and
 * deal state, calculates their wins, then sums them, checks for losses and animates. Hand results
 * and busts settle the bet model before animating, then chain a hand-clear animation ahead of
 * endAction.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.win;

import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.side.ISideBetCalculator;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.cards.ICardsAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.scene.ISceneAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.win.IWinAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WinController extends BaseDynamicController implements IWinController {

    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final IWinCalculator winCalculator = BjGame.engine().getWinCalculator();

    protected IWinAnimator winAnimator;
    protected ICardsAnimator cardsAnimator;
    protected ISceneAnimator sceneAnimator;

    /**
     * Built in initInternal from the view's bet places; the methods below index it by bet id, so
     * they must not run before initialisation.
     */
    protected Map<Integer, BjBetPlaceWidget> betWidgetsMap;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        this.sceneAnimator = (ISceneAnimator) animators.get("scene");
        this.winAnimator = (IWinAnimator) animators.get("win");
        this.cardsAnimator = (ICardsAnimator) animators.get("cards");
        this.betWidgetsMap = collectBetWidgetsMap(view.betPlaces());
    }

    protected Map<Integer, BjBetPlaceWidget> collectBetWidgetsMap(List<BjBetPlaceWidget> betPlaces) {
        return UiUtils.collectBetPlaceWidgets(betPlaces);
    }

    @Override
    public void showBlackjackWin(int playerId, int handId, Runnable endAction) {
        // Only a blackjack score is paid and animated; the widget and payout use the bet place of
        // the player's main hand, not of the hand given by handId.
        Score score = engineModel.getHand(handId).getScore();
        if (score.isBlackjack()) {
            BjSound.BLACKJACK.play();
            // addBlackjackWin supplies the amount shown, while getWinBetToAdd gives the separate
            // amount passed to the animation for the bet widget.
            long blackjackWin = winCalculator.addBlackjackWin(playerId, handId);
            int betId = engineModel.getPlayer(playerId).getMainHand().getBetPlace().getId();
            long winAdd = winCalculator.getWinBetToAdd(score, betId);
            winAnimator.createBjWinAnimation(blackjackWin, betWidgetsMap.get(betId), winAdd, endAction).start();
        } else {
            runEndAction(endAction);
        }
    }

    @Override
    public boolean showSideBetsWin(Player player, Runnable endAction, String... sideBetTypes) {
        // The parameter is replaced by the filtered array, so every step below, including the
        // parallel sideBetWins array handed to the animator, uses the same types in the same
        // order.
        sideBetTypes = getCurrentStateSideBetTypes(sideBetTypes);
        calculateSideBetWins(player, sideBetTypes);
        long totalWin = getSideBetsWin(player, sideBetTypes);
        boolean isAnySideBetLost = isAnySideBetLost(player, sideBetTypes);
        boolean hasAnimation;
        // Nothing won and nothing lost means no animation: endAction runs now and false is
        // returned. For example, a single type with no stake and no win gives total 0 and no loss,
        // so the result is false.
        if (totalWin <= 0 && !isAnySideBetLost) {
            runEndAction(endAction);
            hasAnimation = false;
        } else {
            long[] sideBetWins = getSideBetWins(player, sideBetTypes);
            winAnimator.createSideBetsAnimation(totalWin, player, endAction, sideBetTypes, sideBetWins).start();
            hasAnimation = true;
        }
        return hasAnimation;
    }

    /**
     * Under the new side-bet flow, keeps only types that have a calculator and whose check order
     * fits the current deal state; for instance an early type is kept while hands are being played
     * but dropped while checking the player. Otherwise the given array is returned as is.
     */
    protected String[] getCurrentStateSideBetTypes(String[] sideBetTypes) {
        RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
        String[] currentStateSideBetTypes;
        if (rulesConfig.isNewSideBetsFlow()) {
            ArrayList<String> correctSideBetTypes = new ArrayList<String>();
            for (String sideBetType : sideBetTypes) {
                ISideBetCalculator sideBetCalculator = winCalculator.getSideBetCalculator(sideBetType);
                if (sideBetCalculator != null && isCheckOrderCorrect(sideBetCalculator.getCheckOrder())) {
                    correctSideBetTypes.add(sideBetType);
                }
            }
            currentStateSideBetTypes = correctSideBetTypes.toArray(new String[correctSideBetTypes.size()]);
        } else {
            currentStateSideBetTypes = sideBetTypes;
        }
        return currentStateSideBetTypes;
    }

    // A side bet is checked either early while hands are played or at the end of the round
    protected boolean isCheckOrderCorrect(String order) {
        return "early".equals(order) && BjGame.state().getDealState().equals("playing_hands")
                || "end_round".equals(order) && BjGame.state().getDealState().equals("checking_player");
    }

    /**
     * Each winning type adds its stake plus its win; for example a stake of 10 winning 50 adds 60,
     * while a type with a win of 0 adds nothing.
     */
    protected long getSideBetsWin(Player player, String... sideBetTypes) {
        long totalWin = 0L;
        for (String sideBetType : sideBetTypes) {
            long win = winCalculator.getSideBetWin(player, sideBetType);
            if (win > 0) {
                BjBetPlace betPlace = player.getSideBetPlace(sideBetType);
                totalWin += betPlace.getTotalBet() + win;
            }
        }
        return totalWin;
    }

    /**
     * A type counts as lost only if it has a stake and no positive win; the scan stops at the
     * first one found.
     */
    protected boolean isAnySideBetLost(Player player, String... sideBetTypes) {
        boolean lost = false;
        for (String sideBetType : sideBetTypes) {
            BjBetPlace betPlace = player.getSideBetPlace(sideBetType);
            if (winCalculator.getSideBetWin(player, sideBetType) <= 0 && betPlace.hasBet()) {
                lost = true;
                break;
            }
        }
        return lost;
    }

    /**
     * Index i holds the win for sideBetTypes[i], zero or less included, so the array lines up with
     * the types given to the animator.
     */
    protected long[] getSideBetWins(Player player, String... sideBetTypes) {
        long[] wins = new long[sideBetTypes.length];
        for (int i = 0; i < sideBetTypes.length; i++) {
            wins[i] = winCalculator.getSideBetWin(player, sideBetTypes[i]);
        }
        return wins;
    }

    @Override
    public void calculateSideBetWins(Player player, String... sideBetTypes) {
        for (String sideBetType : sideBetTypes) {
            winCalculator.calculateSideBetWin(player, sideBetType);
        }
    }

    @Override
    public void showHandResult(int playerId, final HandPanel handPanel, int betId, final Runnable endAction) {
        int handId  = handPanel.getHandId();
        String handResult = engineModel.getHand(handId).getScore().getResult();
        final BjBetPlace betPlace = engineModel.getBetPlace(betId);
        final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
        Sound resultSound = getResultSound(handResult);

        // Built as a deferred step so the hand's cards are cleared only after the result
        // animation, and endAction runs through that clearing animation.
        Runnable clearHandAction = new Runnable() {
            @Override
            public void run() {
                cardsAnimator.handClearAnimation(handPanel, endAction).start();
            }
        };

        // Checked before the result string: when the dealer returns double bets and this bet was
        // doubled, a copy of the bet unit goes to the loss animation and the bet itself is not
        // cleared.
        if (engineModel.getDealer().isReturnDoubleBet() && betPlace.hasDoubleActionBet()) {
            BetUnit doubleBet = betPlace.getBetUnit().createCopy(false);
            winAnimator.createHandLossAnimation(playerId, resultSound, betPlaceWidget, doubleBet, clearHandAction).start();

        } else if (handResult.equals("loss")) {
            // A lost bet is cleared in the model before its loss animation starts.
            betPlace.clearBet();
            winAnimator.createHandLossAnimation(playerId, resultSound, betPlaceWidget, null, clearHandAction).start();

        } else if (handResult.equals("win")) {
            // The win animation gets the amount added to the bet, taken from the calculator for
            // this hand's score and bet.
            long betWinAmount = winCalculator.getWinBetToAdd(engineModel.getScore(handId), betId);
            winAnimator.createHandWinAnimation(playerId, resultSound, betPlaceWidget, betWinAmount, clearHandAction).start();

        } else if (handResult.equals("push") || handResult.equals("blackjack")) {
            // Push and blackjack animate only the result with its sound, with no bet movement.
            winAnimator.createHandResultAnimation(playerId, resultSound, clearHandAction).start();
        }
    }

    protected Sound getResultSound(String result) {
        // Only push and win have a sound; every other result, such as loss or blackjack, yields
        // null.
        return result.equals("push") ? BjSound.PUSH : result.equals("win") ? BjSound.YOU_WIN : null;
    }

    @Override
    public void showBust(final HandPanel handPanel, int betId, final Runnable endAction) {
        BjBetPlace betPlace = engineModel.getBetPlace(betId);
        // The widget is marked as lost in both branches below.
        betWidgetsMap.get(betId).showLossBet(true);
        // A doubled bet that the dealer may still return is kept, and endAction runs without
        // clearing the bet or the cards. Otherwise the bet is cleared, and the bust animation
        // runs, then the hand clear, then endAction.
        if (betPlace.hasDoubleActionBet() && engineModel.getDealer().isReturnDoubleBetPossible()) {
            runEndAction(endAction);
        } else {
            betPlace.clearBet();
            winAnimator.createBustAnimation(betId, new Runnable() {
                @Override
                public void run() {
                    cardsAnimator.handClearAnimation(handPanel, endAction).start();
                }
            }).start();
        }
        // The bust sound starts in both cases, right after the animation or callback is launched,
        // with no callback of its own.
        BjSound.play(BjSound.BUST, null);
    }

    @Override
    public void collectWin(List<Integer> winBets, Runnable endAction) {
        // An empty list has nothing to collect, so endAction runs immediately.
        if (!winBets.isEmpty()) {
            winAnimator.createCollectWinAnimation(winBets, endAction).start();
        } else {
            runEndAction(endAction);
        }
    }

    protected void runEndAction(Runnable endAction) {
        if (endAction != null) {
            endAction.run();
        }
    }
}
