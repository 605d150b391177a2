/*
 * Callback surface through which the roulette table reports bet, chip, spin, autoplay and limit
 * events that need user feedback. Implementations decide how each event is presented. dealFinished
 * also receives a Runnable, which BaseUserNotifier runs after its last sound ends, and
 * onBetUpdated lets an implementation reset state tied to repeated prompts.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.notifier;

import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetState;

import java.util.List;

public interface IUserNotifier {

    void error(String image, String text);

    void chipsPlaced(List<Integer> chipToTableIds, List<Integer> chipToChipIds);

    void chipPlaced(Integer betPlaceId, boolean isChipToChip);

    void dealFinished(DealResult dealResult, Runnable endAction);

    void dealStarted();

    void placeYourBets();

    void onBetUpdated();

    void autoplayStarted();

    void autoplayStopped();

    void autoplaySlideIn();

    void autoplaySlideOut();

    void exceedTableMax();

    void notReachedTableMin();

    void exceedPlaceLimits(List<BetPlace> exceedPlaceList, BetState betState);

    void clicked();

    /** Use-cases */

    void noAutoplayWithGc();

    void onlyOneGc();

    void neighborsGc();

    void noGoldenChipsToRemove();

    void noRegularChipsToRemove();

}
