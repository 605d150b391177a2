/*
 * Contract for the roulette bottom panel: show bet and balance amounts, display wins and messages,
 * and start or stop autoplay, taking an endAction callback for wins and autoplay changes.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.controller;

import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.MessagePanel;

public interface IBottomPanelController extends IController {

    void updateBet(long bet);

    void updateBalance(long balance);

    void showWin(long amount, Runnable endAction);

    void showMessage(MessagePanel.Message message);

    void startAutoplay(Runnable endAction);

    void stopAutoplay(Runnable endAction);

    void updateAutoplayMessage();
}
