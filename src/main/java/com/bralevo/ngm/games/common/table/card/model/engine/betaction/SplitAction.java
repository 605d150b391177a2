/*
 * Copies the main place's bet onto the split place, records it first in the bet history and adds
 * it to the table total. perform first checks the added amount against the total-bet limit.
 * restore rebuilds a saved split without that check. After a successful copy, restore splits the
 * player's hand and deals the two stored cards to the main and split hands.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

public class SplitAction implements IRestorableBetAction {

    @Override
    public BetActionResult restore(final EngineModel data, final IBetAction.Params params) {
        final RestoreParams splitParams = (RestoreParams) params;
        final Player player = splitParams.getPlayer();
        final Card mainCard = splitParams.getMainCard();
        final Card splitCard = splitParams.getSplitCard();
        // Place ids come from the player's MAIN and SPLIT hand places. The restore flag passed as
        // true skips the limit check.
        final BetActionResult result = perform(data, new Params(player.getHandBetPlace(HandType.MAIN).getId(), player.getHandBetPlace(HandType.SPLIT).getId()), true);
        if (result.isOk()) {
            player.split();
            player.getMainHand().addCard(mainCard);
            player.getSplitHand().addCard(splitCard);
        }
        return result;
    }

    @Override
    public BetActionResult perform(final EngineModel data, final IBetAction.Params params) {
        return perform(data, params, false);
    }

    /**
     * The restore flag decides only whether checkTotalBet runs; the copy, history and total update
     * are the same either way.
     */
    protected BetActionResult perform(final EngineModel data, final IBetAction.Params params, final boolean restore) {
        final SplitAction.Params splitParams = (SplitAction.Params) params;

        final int mainBetId = splitParams.getMainBetId();
        final int splitBetId = splitParams.getSplitBetId();

        final BjBetPlace betPlace = data.getBetPlacesMap().get(mainBetId);
        // The whole main place total is added again. Example: a main bet of 50 puts 50 on the
        // split place and raises the table total by 50.
        final long addBet = betPlace.getTotalBet();

        BetActionResult result;
        if (!restore) {
            // The golden part is passed as zero, so only the regular limit side is checked for the
            // split amount.
            result = data.checkTotalBet(addBet, 0);
            if (result.isNotOk()) {
                return result;
            }
        }

        final BetUnit copy = betPlace.getBetUnit().createCopy(true);
        final BjBetPlace splitBetPlace = data.getBetPlacesMap().get(splitBetId);
        splitBetPlace.addBet(copy);

        // addFirst puts the split entry at the head of the history, ahead of earlier bet entries.
        data.getBetHistory().addFirst(new BetHistoryItem(BetUnitsMap.withBetUnit(splitBetId, copy), null));
        data.addTotalBet(addBet);

        result = BetActionResult.OK;

        return result;
    }

    /**
     * Holds the player whose hand is split and the cards dealt to the main and split hands after a
     * restore.
     */
    public static class RestoreParams implements IBetAction.Params {

        final Player player;
        final Card mainCard;
        final Card splitCard;

        public RestoreParams(final Player player, final Card mainCard, final Card splitCard) {
            this.player = player;
            this.mainCard = mainCard;
            this.splitCard = splitCard;
        }

        public Player getPlayer() { return player; }

        public Card getMainCard() {
            return mainCard;
        }

        public Card getSplitCard() {
            return splitCard;
        }

    }

    /**
     * Holds the id of the place whose bet is copied and the id of the place that receives the
     * copy.
     */
    public static class Params implements IBetAction.Params {

        final int mainBetId;
        final int splitBetId;

        public Params(final int mainBetId, final int splitBetId) {
            this.mainBetId = mainBetId;
            this.splitBetId = splitBetId;
        }

        public int getMainBetId() {
            return mainBetId;
        }

        public int getSplitBetId() {
            return splitBetId;
        }

    }

}
