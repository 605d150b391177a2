/*
 * Contract for a roulette table view: selection highlighting, limit markers, chip clearing and
 * refresh.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table;

import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;

import java.util.List;

public interface IBaseTableWidget {

    void showSelectedPlace();

    void hideSelectedPlace();

    void showPlaceLimits(List<BetPlace> invalidBetPlaces);

    void clearChips();

    void update();
}
