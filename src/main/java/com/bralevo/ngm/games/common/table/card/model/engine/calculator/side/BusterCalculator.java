/*
 * Settles the buster side bet, which wins only when the dealer's hand busts. The win type depends
 * on how many ranks the dealer's Score holds, with blackjack variants at seven or more when the
 * player has blackjack. It is checked at END_ROUND rather than early.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.List;

public class BusterCalculator extends BaseSideBetCalculator {

    public static final String BUSTER_TYPE = "buster";

    public BusterCalculator() {
        super(BUSTER_TYPE);
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        Score dealerScore = new Score(dealerCards);

        String winType;
        if (!dealerScore.isBust()) {
            winType = NONE;
        } else {
            Score playerScore = new Score(playerCards);
            // Three and four share one key, so a four-card bust yields "3_cards".
            switch (dealerScore.getRanks().size()) {
                case 3:
                case 4:
                    winType = "3_cards";
                    break;
                case 5:
                    winType = "5_cards";
                    break;
                case 6:
                    winType = "6_cards";
                    break;
                case 7:
                    winType = playerScore.isBlackjack() ? "blackjack_7" : "7_cards";
                    break;
                // Any size not listed above falls here, including eight or more.
                default:
                    winType = playerScore.isBlackjack() ? "blackjack_8+" : "8_cards+";
            }
        }

        return winType;
    }

    @Override
    public String getCheckOrder() {
        return END_ROUND;
    }

}
