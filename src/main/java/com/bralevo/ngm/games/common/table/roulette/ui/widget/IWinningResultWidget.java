/*
 * Contract for widgets that show a winning roulette number and can be shown or hidden.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

public interface IWinningResultWidget {
    void setWinningNumber(int number);

    void setVisible(boolean visible);
}
