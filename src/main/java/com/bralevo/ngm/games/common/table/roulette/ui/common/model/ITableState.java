/*
 * Contract for table state: a cycle of named deal states, a stack of game modes with checks for
 * regular or autoplay mode, and a full reset.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.model;

import com.bralevo.ngm.games.common.core.model.state.IGameMode;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;

import java.util.List;

public interface ITableState extends IModeGameState {

    /**
     * Default deal-state names, listed in the order a round moves through them.
     */
    String STATE_PLACING_BETS = "place_your_bets";
    String STATE_DEALING = "dealing";
    String STATE_AFTER_DEAL = "after_deal";

    boolean isRegular();

    boolean isAutoplay();

    List<String> getDealStates();

    String getDealState();

    void setDealState(String dealState);

    void resetDealState();

    void nextDealState();

    <T extends IGameMode> T getGameMode();

    void removeCurrentMode();

    void pushGameMode(IGameMode mode);

    void removeGameMode(IGameMode mode);

    void clearModeStack();

    void reset();

}
