/*
 * Wraps a swipe controller so that, in landscape, arrow keys are remapped onto the other axis
 * before the inherited key handling sees them. It also records where each pointer interaction
 * starts and ends. Hit tests must pass both the inherited check and the parent's own check, and
 * events keep propagating past this controller. The recorded points let callers measure how far
 * the last interaction moved.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.limits;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;

/**
 * Class which controls interaction and layout of given content just like SwipeController but with inverted key events
 * - allows to navigate between inner widgets of SelectTable with KEY_DOWN and KEY_UP
 * - same navigation will be made with KEY_RIGHT and KEY_LEFT if specific Orientation is landscape
 */
public class ContentInteractionController extends SwipeController {

    /**
     * Both points start at zero, so getLastInteractionDistance reports (0, 0) until an interaction
     * has both started and ended.
     */
    protected IPoint2D startPoint = Point2D.ZERO;
    protected IPoint2D endPoint = Point2D.ZERO;
    protected final ParentWidget parent;

    public ContentInteractionController(ParentWidget parent, Widget content, Orientation orientation) {
        super(parent, content, orientation);
        this.parent = parent;
    }

    @Override
    public void onInteractionKey(KeyEvent e) {
        Key eventKey = e.getKey();
        // Only a remapped key needs a new event; the copy keeps the original action and modifiers.
        Key invertedKey = invertKey(eventKey);
        if (eventKey != invertedKey) {
            super.onInteractionKey(new KeyEvent(e, e.getAction(), invertedKey, e.getModifiers()));
        } else {
            super.onInteractionKey(e);
        }
    }

    /**
     * In landscape RIGHT becomes DOWN, LEFT becomes UP, DOWN becomes RIGHT and UP becomes LEFT;
     * other keys, and every key in portrait, come back unchanged.
     */
    protected Key invertKey(Key key) {
        if (getOrientation().isLandscape()) {
            switch (key) {
                case RIGHT: key = Key.DOWN; break;
                case LEFT : key = Key.UP; break;
                case DOWN: key = Key.RIGHT; break;
                case UP: key = Key.LEFT; break;
            }
        }
        return key;
    }

    @Override
    public boolean hitTest(InteractionEvent e) {
        return super.hitTest(e) && parent.hitTest(e);
    }

    @Override
    public boolean isPropagative() {
        return true;
    }

    @Override
    public void onInteractionStart(InteractionEvent e) {
        super.onInteractionStart(e);
        startPoint = e.point();
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        super.onInteractionEnd(e);
        endPoint = e.point();
    }

    /**
     * End minus start of the last recorded interaction, e.g. a start of (10, 40) and an end of
     * (13, -20) give (3, -60).
     */
    public IPoint2D getLastInteractionDistance() {
        return new Point2D(endPoint.x() - startPoint.x(), endPoint.y() - startPoint.y());
    }
}
