/*
 * Maps the deal state in BjGameState, the engine's bet and undo status and a rules flag to a
 * buttons state name string. resolve() passes false for both split and double, while resolve(Hand)
 * derives both flags from the hand's score; both then go through the protected resolve(boolean,
 * boolean). The state, engine model and rules config are looked up once when the object is built,
 * so BjGame must be set up before construction.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.buttons;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;

/**
 * Obtains current app state and converts it to the corresponding buttons state name.
 *
 */
public class ButtonsStateResolver implements IButtonsStateResolver {

    protected final BjGameState gameState = BjGame.state();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

    protected final int cardsForEachHand;

    public ButtonsStateResolver() {
        CardsConfig cardsConfig = BjGame.configItem("cards");
        cardsForEachHand = cardsConfig.getCardsForEachHand();
    }

    @Override
    public String resolve() {
        return resolve(false, false);
    }

    @Override
    public String resolve(Hand hand) {
        Score score = hand.getScore();
        // Split is offered only when the hand is not already split and its score allows a split.
        boolean withSplit = !score.isSplit() && score.isCanSplit();
        // Double applies only while the hand holds exactly the configured card count, e.g. with
        // cardsForEachHand of 2, a three-card hand gets false.
        boolean withDouble = score.getRanks().size() == cardsForEachHand;
        return resolve(withSplit, withDouble);
    }

    protected String resolve(boolean withSplit, boolean withDouble) {
        String dealState = gameState.getDealState();
        if ("place_your_bets".equals(dealState)) {
            if (engineModel.canUndo()) {
                return isDoubleBetAllowed() ? "bet_placed" : "bet_placed_no_double";
            } else if (engineModel.isBetPlaced()) {
                return isDoubleBetAllowed() ? "bet_placed_no_undo" : "bet_placed_no_undo_double";
            } else {
                return "idle";
            }
        } else if ("after_deal".equals(dealState)) {
            return "after_round_no_bet";
        } else if ("playing_hands".equals(dealState)) {
            // Split wins over double: withSplit true yields "hand_double_split" whatever
            // withDouble is.
            return withSplit ? "hand_double_split" : withDouble ? "hand_double" : "hand";
        } else if ("insurance".equals(dealState)) {
            return "insurance";
        }
        // Any other deal state, such as "dealing", falls back to "idle".
        return "idle";
    }
    
    protected boolean isDoubleBetAllowed(){
        // True when the Gc deduction rule is off, or when it is on but no Gc has been placed.
        return !rulesConfig.isGcDeductionEnabled() || !engineModel.hasPlacedGc();
    }
 
}
