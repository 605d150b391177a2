/*
 * Win display that does nothing: it computes nothing, draws nothing and immediately runs each
 * callback it is given, so the game flow continues without any win presentation. It overrides init
 * with an empty body, so no animators or widgets are looked up.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.win;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

import java.util.List;

public class StubWinController extends BaseController implements IWinController {

    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {

    }

    @Override
    public void calculateSideBetWins(Player player, String... sideBetIds) {

    }

    @Override
    public boolean showSideBetsWin(Player player, Runnable endAction, String... sideBetTypes) {
        // Returns false because no animation is started, matching the meaning WinController gives
        // this result.
        runEndAction(endAction);
        return false;
    }

    @Override
    public void showBlackjackWin(int playerId, int handId, Runnable endAction) {
        runEndAction(endAction);
    }

    @Override
    public void showHandResult(int playerId, HandPanel handPanel, int betId, Runnable endAction) {
        runEndAction(endAction);
    }

    @Override
    public void showBust(HandPanel handPanel, int betId, Runnable endAction) {
        runEndAction(endAction);
    }

    @Override
    public void collectWin(List<Integer> winBets, Runnable endAction) {
        runEndAction(endAction);
    }

    /**
     * A null end action is tolerated and simply skipped.
     */
    protected void runEndAction(Runnable endAction) {
        if (endAction != null) {
            endAction.run();
        }
    }
}
