/*
 * Holds the state of the multiple-games screen: which of three slot numbers is currently big,
 * right small and left small, plus the mode flags and a pending game given at construction. Each
 * slot has one LayoutState, created up front and kept in a map keyed by slot number. Role lookups
 * such as getBigLayoutState therefore go through the current slot number.
 */
package com.bralevo.unified.multiple;

import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.HashMap;
import java.util.Map;

public class MultipleGamesModel implements MultipleGamesContract.Model {

    /**
     * Slot 1 starts big, slot 2 right small and slot 3 left small; the setters reassign these
     * roles without any checks.
     */
    private int bigLayout = MultipleGamesContract.LAYOUT_FIRST;
    private int rightSmallLayout = MultipleGamesContract.LAYOUT_SECOND;
    private int leftSmallLayout = MultipleGamesContract.LAYOUT_THIRD;
    private Map<Integer, MultipleGamesContract.LayoutState> layoutStates;

    private boolean isRealMode;
    private boolean isThirdGameEnabled;
    private LobbyGameInfo pendingGame;
    private boolean isSkipBrokenGameCheck;

    public MultipleGamesModel(boolean isRealMode, boolean isThirdGameEnabled, LobbyGameInfo pendingGame, boolean isSkipBrokenGameCheck) {
        layoutStates = new HashMap<>();
        this.isRealMode = isRealMode;
        this.isThirdGameEnabled = isThirdGameEnabled;
        this.pendingGame = pendingGame;
        this.isSkipBrokenGameCheck = isSkipBrokenGameCheck;

        // All three states exist from construction, even when the third game is disabled, so
        // getLayoutState finds a state for 1, 2 and 3 unless a caller changes the map.
        layoutStates.put(bigLayout, new MultipleGamesContract.LayoutState());
        layoutStates.put(rightSmallLayout, new MultipleGamesContract.LayoutState());
        layoutStates.put(leftSmallLayout, new MultipleGamesContract.LayoutState());
    }

    @Override
    public LobbyGameInfo getPendingGame() {
        return pendingGame;
    }

    @Override
    public int getBigLayout() {
        return bigLayout;
    }

    @Override
    public void setBigLayout(int layoutId) {
        this.bigLayout = layoutId;
    }

    @Override
    public int getRightSmallLayout() {
        return rightSmallLayout;
    }

    @Override
    public void setRightSmallLayout(int layoutId) {
        this.rightSmallLayout = layoutId;
    }

    @Override
    public int getLeftSmallLayout() {
        return leftSmallLayout;
    }

    @Override
    public void setLeftSmallLayout(int layoutId) {
        this.leftSmallLayout = layoutId;
    }

    @Override
    public boolean isRealMode() {
        return isRealMode;
    }

    @Override
    public void setRealMode(boolean isRealMode) {
        this.isRealMode = isRealMode;
    }

    @Override
    public boolean isThirdGameEnabled() {
        return isThirdGameEnabled;
    }

    @Override
    public boolean isSmallLayout(int layoutId) {
        // Compares against both small roles; with the starting roles, 2 and 3 are small and 1 is
        // not.
        return layoutId == leftSmallLayout || layoutId == rightSmallLayout;
    }

    @Override
    public MultipleGamesContract.LayoutState getBigLayoutState() {
        // The state follows the slot, not the role: after setBigLayout(2) and
        // setRightSmallLayout(1), this returns the state created for slot 2, with its game data
        // unchanged.
        return layoutStates.get(bigLayout);
    }

    @Override
    public MultipleGamesContract.LayoutState getRightSmallLayoutState() {
        return layoutStates.get(rightSmallLayout);
    }

    @Override
    public MultipleGamesContract.LayoutState getLeftSmallLayoutState() {
        return layoutStates.get(leftSmallLayout);
    }

    @Override
    public MultipleGamesContract.LayoutState getLayoutState(@MultipleGamesContract.Layout int layout) {
        return layoutStates.get(layout);
    }

    @Override
    public Map<Integer, MultipleGamesContract.LayoutState> getLayoutStates() {
        // Returns the map itself, so callers can change both it and the states it holds.
        return layoutStates;
    }

    @Override
    public boolean isSkipBrokenGameCheck() {
        return isSkipBrokenGameCheck;
    }

    @Override
    public void setSkipBrokenGameCheck(boolean isSkipBrokenGameCheck) {
        this.isSkipBrokenGameCheck = isSkipBrokenGameCheck;
    }
}
