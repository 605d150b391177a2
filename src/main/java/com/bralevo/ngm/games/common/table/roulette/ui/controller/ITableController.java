/*
 * Contract for a betting table controller on top of the shared lifecycle, covering limits, deal
 * results, chips and interactivity. Its nested Listener lets callers check table visibility and
 * add a bet by id and chip, receiving a BetActionResult.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;

import java.util.List;

public interface ITableController extends IController {

	void showPlaceLimits(List<BetPlace> betList);
	void showDealResult(int result);
	void animateDealResult(Runnable callback);
	void setChipsVisible(boolean value);
	void clearChips();
	void hideTurret();
	
	void setTablesInteractive(boolean isInteractive);
	
	public interface Listener {
		boolean isTableVisible();
		
		BetActionResult addBet(Integer betId, ChipData chipData);
	}
	
}
