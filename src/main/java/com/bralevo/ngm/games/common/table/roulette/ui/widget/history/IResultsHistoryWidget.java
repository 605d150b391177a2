/*
 * Contract for widgets that show recent deal results: replace all, append one, clear, reset, and
 * react to orientation changes.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.history;

import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;

import java.util.List;

public interface IResultsHistoryWidget {

    void setResults(List<DealResult> historyResults);

    void addResult(DealResult dealResult);

    void clear();

    void reset();

    void onOrientationChange();
}
