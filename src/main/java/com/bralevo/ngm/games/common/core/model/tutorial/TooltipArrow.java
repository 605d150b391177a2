package com.bralevo.ngm.games.common.core.model.tutorial;

import com.bralevo.ngm.uicore.common.IPoint2D;

/**
 * An arrow of a tutorial tooltip: it leaves the tooltip on the start side and points at the end
 * position; the group's offset moves the end position with its widgets.
 */
public class TooltipArrow {

    private final String startSide;
    /**
     * The group's offset is added to this position, so the arrow moves along with that group's
     * widgets; no copy is made.
     */
    private final IPoint2D endPosition;
    private final String group;

    public TooltipArrow(String startSide, IPoint2D endPosition, String group) {
        this.startSide = startSide;
        this.endPosition = endPosition;
        this.group = group;
    }

    public String getStartSide() {
        return startSide;
    }

    public IPoint2D getEndPosition() {
        return endPosition;
    }

    public String getGroup() {
        return group;
    }
}
