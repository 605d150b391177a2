/*
 * Contract for a scrollable table: scroll flag, border limits and a pointer-movement test.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop.minigames;

public interface IScrollableTable {
    boolean isScrollable();
    float getLeftBorderLimit();
    float getRightBorderLimit();
    boolean checkForMove(float x, float y);
}
