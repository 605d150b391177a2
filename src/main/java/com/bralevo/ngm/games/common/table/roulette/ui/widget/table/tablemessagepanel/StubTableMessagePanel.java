/*
 * Panel that fulfils the message panel contract but ignores both visibility changes and show
 * requests, so nothing is ever animated.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table.tablemessagepanel;

import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public class StubTableMessagePanel extends Panel implements ITableMessagePanel {

    @Override
    public void setVisible(boolean value) {
    }

    @Override
    public void show(List<Integer> placedBetIds) {

    }
}
