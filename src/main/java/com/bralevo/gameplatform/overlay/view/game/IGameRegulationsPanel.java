/*
 * Defines the regulations panel that the game menu embeds through getView and updates with cents,
 * seconds and a currency sign.
 */
package com.bralevo.gameplatform.overlay.view.game;

import android.view.View;

public interface IGameRegulationsPanel {
    void setCurrency(String currency);
    void updateLimitDifference(long InCents);
    void updateBets(long inCents);
    void updateWins(long inCents);
    void updateLimitDifference(String dxLoss);
    void updateTimeLimit(long time);
    String formatSecondsToDate(long seconds);
    View getView();
    public void setVisibility(int visibility);

}
