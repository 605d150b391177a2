/*
 * Declares the blackjack network operations used by the table: the round-end handler, bets, the
 * deal, regular and hidden player inputs with callbacks, test cheat messages and reset.
 */
package com.bralevo.ngm.games.common.table.card.net.proxy;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.utils.concurrent.Callback;

import java.util.List;

public interface IBjProxy {

    void configure(DelayedHandler roundHandler);

    void sendCheat(String cheat);

    void reset();

    /**
     * The callback receives the cards of the initial deal, or a failure if the server rejects it.
     */
    void sendDealRequest(Callback<List<CardModel>> dealCallback);

    <I extends DataResponseMessage> void sendInput(int actionId, Callback<I> inputCallback);

    <I extends DataResponseMessage> void sendHiddenInput(int actionId, Callback<I> inputCallback);

    void sendBet(List<Long> mainRegularBets, List<GoldenChipsRequestData> mainGoldenBets, Callback<Void> callback);
}
