/*
 * Operations to show a paytable and refresh its bet limits.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable;

public interface IPaytableWidget {

    void show();

    void updateLimits();
}
