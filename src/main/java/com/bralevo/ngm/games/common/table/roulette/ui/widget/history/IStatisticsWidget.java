/*
 * Contract for a widget that refreshes its statistics from a list of deal results.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.history;

import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;

import java.util.List;

public interface IStatisticsWidget {
    void updateDealResults(List<DealResult> dealResults);
}
