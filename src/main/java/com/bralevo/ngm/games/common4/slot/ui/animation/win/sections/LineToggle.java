package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;

/**
 * The line win presentation: its sections (all lines, all symbols, then the per-line cycle) run
 * together until the win presentation is finished from outside.
 */
public class LineToggle extends CompositeAnimation {

    /**
     * All behaviour comes from CompositeAnimation; this type only gives the line win presentation
     * a name of its own.
     */
    public LineToggle(IWinAnimatorData data) {
        super(data);
    }
}
