/*
 * Contract for a table panel that can be shown or hidden and animates messages for given bet place
 * ids.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table.tablemessagepanel;

import java.util.List;

public interface ITableMessagePanel {

    void setVisible(boolean value);

    void show(List<Integer> placedBetIds);
}
