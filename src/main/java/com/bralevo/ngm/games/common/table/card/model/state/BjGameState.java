/*
 * Tracks a blackjack round as an ordered list of deal states, running from betting through
 * dealing, insurance, hands, dealer play and clearing to after_deal. It also holds round data: the
 * dealer's cards, a welcome-message flag and a restored flag. It owns the card generator the
 * offline server draws from, and the deal-fail property that makes the offline deal answer with an
 * error.
 */
package com.bralevo.ngm.games.common.table.card.model.state;

import com.bralevo.ngm.games.common.table.roulette.ui.common.stage.BaseTableState;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.Arrays;
import java.util.List;

public class BjGameState extends BaseTableState {
    public static final String STATE_INSURANCE = "insurance";
    public static final String STATE_PLAYING_HANDS = "playing_hands";
    public static final String STATE_PLAYING_DEALER = "playing_dealer";
    public static final String STATE_CHECKING_RESULTS = "checking_player";
    public static final String STATE_CLEAR_DEALER = "clear_dealer";
    public static final String STATE_CLEAR_WIN = "clear_win";

    protected final CardsGenerator cardsGenerator = new CardsGenerator();

    protected List<Card> dealerCards;
    protected boolean welcomeMessageShown;
    protected final BooleanProperty dealFail = new BooleanProperty(false);

    protected boolean isRestored;

    @Override
    protected List<String> createDealStates() {
        // Order matters: isDealStatePassed compares positions in this list.
        return Arrays.asList("place_your_bets", "dealing",
                STATE_INSURANCE,
                STATE_PLAYING_HANDS, STATE_PLAYING_DEALER, STATE_CHECKING_RESULTS,
                STATE_CLEAR_DEALER, STATE_CLEAR_WIN, "after_deal");
    }

    @Override
    public void reset() {
        super.reset();
        // Besides the base reset, rebuilds the shoe and drops any queued forced cards.
        cardsGenerator.reset();
    }

    public void onRoundFinish() {
        setDealState("after_deal");
    }

    public boolean isPlayingRound() {
        String dealState = getDealState();
        // Every state other than these two counts as mid-round, a null state included.
        return !("place_your_bets".equals(dealState) || "after_deal".equals(dealState));
    }

    public boolean isDealStatePassed(String dealState) {
        // An unknown state gives index -1 and so always counts as passed. Example: with
        // dealStateIdx at 3 (playing_hands), insurance at 2 is passed and playing_dealer at 4 is
        // not.
        return dealStates.indexOf(dealState) <= dealStateIdx;
    }

    public CardsGenerator getCardsGenerator() {
        return cardsGenerator;
    }

    public boolean isWelcomeMessageShown() {
        return welcomeMessageShown;
    }

    public void setWelcomeMessageShown(boolean welcomeMessageShown) {
        this.welcomeMessageShown = welcomeMessageShown;
    }

    public List<Card> getDealerCards() {
        return dealerCards;
    }

    public void setDealerCards(List<Card> dealerCards) {
        this.dealerCards = dealerCards;
    }

    public BooleanProperty getDealFailProperty() {
        return dealFail;
    }

    public boolean isRestored() {
        return isRestored;
    }

    public void setRestored(boolean restored) {
        isRestored = restored;
    }
}
