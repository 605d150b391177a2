/*
 * Holds a roulette table's state between rounds: the current deal phase, a count of rounds since
 * the last clear, cheat inputs and a restored deal history. Game modes are layered on the
 * inherited mode stack. The constructor seeds the stack with a regular mode, new modes are pushed
 * on top, and the top entry is the current mode. Every removal path keeps at least one entry.
 * Reset returns the table to bet placing with a single mode left.
 */
package com.bralevo.ngm.games.common.table.roulette.model.state;

import com.bralevo.ngm.games.common.core.model.state.IGameMode;
import com.bralevo.ngm.games.common.table.model.state.TableGameState;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.RegularGameMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouletteGameState extends TableGameState {

	/**
	 * Free-form cheat values by key, emptied on reset. The map instance itself never changes, so a
	 * caller holding it sees the reset.
	 */
	protected final Map<String, Object> customCheatsMap = new HashMap<>();

	protected int roundsSinceClear;
	protected DealState dealState = DealState.PLACING_BETS;

	protected List<Integer> cheatDealResults;

	protected List<DealResult> restoredHistory;


	public RouletteGameState() {
		modeStack.push(new RegularGameMode());
	}


	public void setDealState(DealState dealState) {
		this.dealState = dealState;
	}

	public DealState getDealState() {
		return dealState;
	}


	public List<DealResult> getRestoredHistory() {
		return restoredHistory;
	}

	public void setRestoredHistory(List<DealResult> restoredHistory) {
		this.restoredHistory = restoredHistory;
	}


	public void setCheatDealResults(List<Integer> cheatDealResults) {
		this.cheatDealResults = cheatDealResults;
	}

	public List<Integer> getCheatDealResults() {
		return cheatDealResults;
	}


	public Map<String, Object> getCustomCheatsMap() {
		return customCheatsMap;
	}

	public void setCustomCheat(String key, Object value) {
		customCheatsMap.put(key, value);
	}

	public <T> T getCustomCheat(String key) {
		// The cast is unchecked, so the type is whatever the caller assigns to. An unknown key
		// gives null, and a wrong type fails only where the result is used.
		return (T) customCheatsMap.get(key);
	}


	public <T extends IGameMode> T getGameMode() {
		// The cast is not checked here, so asking for AutoplayGameMode while the regular mode is
		// on top fails at the caller.
		return (T) modeStack.peek();
	}

	public void setGameMode(IGameMode gameMode) {
		modeStack.push(gameMode);
	}

	public void removeGameMode(IGameMode gameMode) {
		if (modeStack.size() > 1) {
			// Removes the given mode wherever it sits, not only from the top. Nothing happens
			// while just one mode remains.
			modeStack.remove(gameMode);
		}
	}

	public void removeCurrentMode() {
		if (modeStack.size() > 1) { // never remove regular game mode
			modeStack.pop();
		}
	}

	public boolean isRegular() {
		// The class comparison is exact, so a subclass of RegularGameMode on top does not count as
		// regular.
		return getGameMode().getClass() == RegularGameMode.class;
	}

	public boolean isAutoplay() {
		return getGameMode().getClass() == AutoplayGameMode.class;
	}

	public boolean isHasAutoplay() {
		return modeStack.hasMode(AutoplayGameMode.class);
	}


	public int getRoundsSinceClear() {
		return roundsSinceClear;
	}

	public void incRoundsSinceClear() {
		roundsSinceClear++;
	}

	public void resetRoundsSinceClear() {
		roundsSinceClear = 0;
	}


	public void reset() {
		resetRoundsSinceClear();
		dealState = DealState.PLACING_BETS;
		while (modeStack.size() > 1) { // remove all game modes except regular
			modeStack.pop();
		}
		// The list is emptied in place rather than dropped, so holders of it see it empty.
		// restoredHistory is left as it is.
		if (cheatDealResults != null) {
			cheatDealResults.clear();
		}
		customCheatsMap.clear();
	}

}
