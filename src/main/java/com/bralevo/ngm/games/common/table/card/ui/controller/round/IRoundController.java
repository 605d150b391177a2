/*
 * Callback contract for round events: the initial deal, stand, hit, double, split, insurance
 * acceptance and success, deal failure, and input errors reported by an integer action id.
 * Implementations react to each event by updating the table view and the game flow.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.round;

import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.List;

public interface IRoundController extends IDynamicController {

    String TYPE = "round";

    void onDeal(List<CardModel> cards);

    void onStand();

    void onHit(Card card);

    void onDoubleHand(Card card);

    void onSplit(List<Card> cards);

    void onLocalInsuranceAccept(long amount, int currentPlayerId);

    void onInsuranceSuccess();

    void onDealFailed(Throwable t);

    void onInputError(int actionId);
}
