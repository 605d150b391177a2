/*
 * Contract for a blackjack round's server side: configure wires in the round handler and
 * controller, after which deal, player actions, insurance and queued cheats are issued.
 */
package com.bralevo.ngm.games.common.table.card.net.roundprocessor;

import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.card.ui.controller.round.IRoundController;

public interface IBjRoundProcessor {

    IBjRoundProcessor configure(DelayedHandler roundHandler, IRoundController roundController);

    DelayedHandler getRoundHandler();

    void addCheat(String cheat);

    void deal();

    void doubleHand(long regularBetAdded);

    void split(long regularBetAdded);

    void stand();

    void hit();

    void localInsuranceAccept(long insuranceBet, int playerId);

    void insurance(int actionId, boolean isBlackjack);

    void reset();
}
