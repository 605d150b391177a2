/*
 * Defines a roulette table widget that selects neighbor bet places and passes the resulting bets
 * to a Listener. init supplies the listener and the swipe recognizer, and the neighbor count sets
 * how many wheel places on each side of the pressed place are included.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor;

import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.IBaseTableWidget;
import com.bralevo.ngm.uicore.widget.ParentWidget;

import java.util.List;

public interface INeighborsWidget extends IBaseTableWidget {

    interface Listener {
        /**
         * ids are the places that receive the bet, and neighborIds identify the places the
         * selection is built from.
         */
        BetActionResult addNeighborBet(List<Integer> ids, List<Integer> neighborIds);
        BetActionResult subtractNeighborBet(List<Integer> ids, List<Integer> neighborIds);
        /**
         * The shown implementation calls this with true when a press starts, and with false when
         * the press ends or is cancelled.
         */
        void disableNeighborsButtons(boolean disabled);
    }

    INeighborsWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer);

    void onOrientationChange();

    ParentWidget getBetPlaceWidget(int betPlaceId);

    void setNeighborsCount(int neighborsCount);

    int getNeighborsCount();

}
