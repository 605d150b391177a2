package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.LineToggle;

/**
 * Line wins of the Sparta slots: the winning lines swoosh in one after another, then the total win
 * is shown; the toggle ends when both are done.
 */
public class SpartaLineToggle extends LineToggle {

    public SpartaLineToggle(IWinAnimatorData data) {
        super(data);
        // The total win is chained as the swoosh's next step, so only the swoosh goes into the
        // toggle's list and the total win runs from it.
        SpartaSwooshAnimation lines = new SpartaSwooshAnimation(data);
        lines.next(new SpartaTotalWinAnimation(data));
        getList().add(lines);
    }
}
