/*
 * Declares the animations that settle bets at a blackjack table: chips moving into and out of bet
 * places, hand win and loss results, side bet and insurance results, busts, and collecting winning
 * bets into one shared win place.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.win;

import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

/**
 * In WinAnimator, methods that return an Animation leave starting it to the caller, while the void
 * methods, and createCollectWinAnimation for its chip moves, start animations themselves.
 */
public interface IWinAnimator extends IAnimator {

	Animation getMoveChipsAnimation(BjBetPlaceWidget betPlace, BetUnit betValues, boolean chipsAppearance, Runnable handler);

	Animation createSideBetsAnimation(long blackjackWin, Player player, Runnable endAction, String[] sideBetIds, long[] winAmounts);

	Animation.Sequence createCollectWinAnimation(List<Integer> winBets, Runnable endAction);

	Animation createSideBetResultAnimation(long blackjackWin, Player player, Runnable endAction, String[] sideBetIds, long[] winAmounts);

	Animation createBjWinAnimation(long blackjackWin, BjBetPlaceWidget betPlaceWidget, long winAdd, Runnable endAction);

	Animation.Sequence createBustAnimation(int betId, Runnable endAction);

	void animateInsuranceBet(BjBetPlaceWidget betPlaceWidget, long insuranceWin, Runnable finishAction);

	void clearWinBet();

	Animation createHandWinAnimation(int handBetPlaceId, Sound resultSound, BjBetPlaceWidget betWidget, long betWinAmount, Runnable clearHandAction);

	Animation createHandLossAnimation(int handBetPlaceId, Sound resultSound, BjBetPlaceWidget betWidget, BetUnit betValue, Runnable clearHandAction);

	Animation.Sequence createHandResultAnimation(int handPlaceId, Sound resultSound, Runnable afterResultAction);

	void moveChipsToBetPlace(BjBetPlaceWidget betPlaceWidget, BetUnit betValues, boolean chipsAppearance, Runnable handler);

	Animation createDealerSideLossAnimation(BjBetPlaceWidget betWidget);

	/**
	 * In WinAnimator the Runnable runs as an action inside the returned sequence, after the
	 * optional scroll and before the win chips fly in.
	 */
	Animation createDealerSideWinAnimation(Animation scrollToPlayer, BjBetPlaceWidget betWidget, String winId, long betWinAmount, Runnable addCardsAction);
}
