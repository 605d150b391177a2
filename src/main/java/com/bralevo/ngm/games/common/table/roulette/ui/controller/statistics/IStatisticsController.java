/*
 * Controller contract that accepts one finished spin result at a time for the statistics history.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller.statistics;

import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;

public interface IStatisticsController extends IController {

    void addDealResult(DealResult result);
}
