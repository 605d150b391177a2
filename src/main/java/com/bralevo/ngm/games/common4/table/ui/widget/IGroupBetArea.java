package com.bralevo.ngm.games.common4.table.ui.widget;

import java.util.Collection;

/**
 * A bet area made of several bet areas (e.g. a split or a corner): a bet on it is a bet on each of
 * them.
 */
public interface IGroupBetArea {

    /**
     * The areas that each take the bet placed on this group.
     */
    Collection<? extends BetArea> getBets();
}
