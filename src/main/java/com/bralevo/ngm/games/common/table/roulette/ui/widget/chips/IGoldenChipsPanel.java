/*
 * Adds a golden chip group to the chip panel contract: value-to-count updates, single removals,
 * visibility toggling with a completion callback, and anchoring beside a button of a given size.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.ngm.uicore.common.UnitValue;

import java.util.Map;

public interface IGoldenChipsPanel extends IChipsPanel {

    void updateAnchor(float gcButtonSize, UnitValue buttonAnchor);

    void setGcVisible(boolean gcVisible, float buttonSize, Runnable endAction);

    void updateGc(Map<Long, Integer> availableGc);

    void removeOneGc(Long gcValue);

    boolean isGcVisible();

    UnitValue getAnchor();
}
