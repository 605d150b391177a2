/*
 * Contract for widgets that take a pocket count once, then redraw coverage from given bet places.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.coverage;

import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;

import java.util.Collection;

public interface ICoverageWidget {
    ICoverageWidget init(int pocketsNumber);
    void update(Collection<BetPlace> positiveBetPlaces);
}
