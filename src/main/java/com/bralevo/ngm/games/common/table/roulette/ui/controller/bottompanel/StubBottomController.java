/*
 * Implements IBottomPanelController with empty methods: every argument is ignored, and the
 * endAction passed to showWin and the switchAction passed to startAutoplay and stopAutoplay are
 * never run. Callers that wait on those callbacks to continue get no call from this class.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller.bottompanel;

import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IBottomPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.MessagePanel;

public class StubBottomController extends BaseController implements IBottomPanelController {

    @Override
    public void showMessage(MessagePanel.Message message) {
    }

    @Override
    public void showWin(long totalWin, Runnable endAction) {
    }

    @Override
    public void updateBet(long totalBet) {
    }

    @Override
    public void updateBalance(long balance) {
    }

    @Override
    public void updateAutoplayMessage() {
    }

    @Override
    public void startAutoplay(Runnable switchAction) {
    }

    @Override
    public void stopAutoplay(Runnable switchAction) {
    }

}
