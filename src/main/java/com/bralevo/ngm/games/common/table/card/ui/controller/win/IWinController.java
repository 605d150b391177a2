/*
 * Contract for showing round outcomes: side-bet wins, blackjack, per-hand results, busts and win
 * collection, each taking a Runnable to continue with.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.win;

import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;

import java.util.List;

public interface IWinController extends IDynamicController {

    String TYPE = "win";

    void calculateSideBetWins(Player player, String... sideBetIds);

    /**
     * The boolean reports whether an animation was started.
     */
    boolean showSideBetsWin(Player player, Runnable endAction, String... sideBetIds);

    void showBlackjackWin(int playerId, int handId, Runnable endAction);

    void showHandResult(int playerId, HandPanel handPanel, int betId, Runnable endAction);

    void showBust(HandPanel handPanel, int betId, Runnable endAction);

    void collectWin(List<Integer> winBets, Runnable endAction);
}
