/*
 * Contract for a view that redraws its statistics from the full list of recent spin results.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller.statistics;

import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;

import java.util.List;

public interface IStatisticsBetController {

    void updateResult(List<DealResult> dealResults);
}
