/*
 * Default table state that walks a fixed list of deal states by index and wraps from the last back
 * to the first. Game modes sit on a stack that starts with the regular mode, pushed in the
 * constructor. removeGameMode, removeCurrentMode and clearModeStack act only while more than one
 * mode is stacked. reset returns to the first deal state and, when other modes are stacked, back
 * to only the regular mode.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.stage;

import com.bralevo.ngm.games.common.core.model.state.IGameMode;
import com.bralevo.ngm.games.common.core.model.state.ModeStack;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.RegularGameMode;
import com.bralevo.ngm.games.common.table.roulette.ui.common.model.ITableState;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTableState implements ITableState {

    protected final RegularGameMode regularMode;
    protected final ModeStack modeStack;

    protected final List<String> dealStates;
    protected int dealStateIdx;

    public BaseTableState() {
        // Runs inside the constructor, so an override executes before its own subclass's fields
        // are initialised.
        dealStates = createDealStates();
        modeStack = new ModeStack();
        regularMode = new RegularGameMode();
        modeStack.push(regularMode);
    }

    protected List<String> createDealStates() {
        return Arrays.asList(STATE_PLACING_BETS, STATE_DEALING, STATE_AFTER_DEAL);
    }

    @Override
    public String getDealState() {
        return dealStates.get(dealStateIdx);
    }

    @Override
    public List<String> getDealStates() {
        return dealStates;
    }

    @Override
    public void nextDealState() {
        dealStateIdx++;
        // Wraps around: with three states, index 2 goes to 3 and then resets to 0.
        if (dealStateIdx >= dealStates.size()) {
            dealStateIdx = 0;
        }
    }

    @Override
    public void setDealState(String dealState) {
        // An unknown name gives indexOf a result of -1, after which getDealState throws
        // IndexOutOfBoundsException.
        this.dealStateIdx = dealStates.indexOf(dealState);
    }

    public void setDealStates(int index) {
        this.dealStateIdx = index;
    }

    @Override
    public void resetDealState() {
        this.dealStateIdx = 0;
    }

    @Override
    public <T extends IGameMode> T getGameMode() {
        // Unchecked cast; the caller's target type must match the mode on top of the stack.
        return (T) modeStack.peek();
    }

    @Override
    public void pushGameMode(IGameMode mode) {
        modeStack.push(mode);
    }

    @Override
    public void removeGameMode(IGameMode mode) {
        if (modeStack.size() > 1) {
            modeStack.remove(mode);
        }
    }

    @Override
    public void removeCurrentMode() {
        if (modeStack.size() > 1) {
            modeStack.pop();
        }
    }

    @Override
    public void clearModeStack() {
        if (modeStack.size() > 1) {
            // The whole stack is cleared and the same regular mode instance is pushed back.
            modeStack.clear();
            modeStack.push(regularMode);
        }
    }

    @Override
    public boolean isRegular() {
        // Compares exact classes, so subclasses of either mode match neither check.
        return getGameMode().getClass() == RegularGameMode.class;
    }

    @Override
    public boolean isAutoplay() {
        return getGameMode().getClass() == AutoplayGameMode.class;
    }

    @Override
    public ModeStack getModeStack() {
        return modeStack;
    }

    @Override
    public void reset() {
        resetDealState();
        clearModeStack();
    }

}
