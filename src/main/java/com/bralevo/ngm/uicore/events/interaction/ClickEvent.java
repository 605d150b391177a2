/*
 * A click event with the position where it happened; when it is built without a position, it
 * reports Point2D.ZERO.
 */
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;

public final class ClickEvent extends Event {
    IPoint2D pos = Point2D.ZERO;

    public ClickEvent(Object source) {
        super(source);
    }

    public ClickEvent(Object source, IPoint2D pos) {
        super(source);
        // pos is stored exactly as given, so passing null makes getPos return null.
        this.pos = pos;
    }

    public IPoint2D getPos() {
        return pos;
    }

    @Override
    public String toString() {
        return "ClickEvent [pos=" + getPos() + ", source=" + getSource() + "]";
    }
}
