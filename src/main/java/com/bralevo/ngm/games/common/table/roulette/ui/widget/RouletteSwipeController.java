/*
 * Swipe controller that rotates arrow keys in landscape and requires the parent widget to accept a
 * hit as well. It always reports itself as propagative and records the points where the latest
 * interaction started and ended. onInteractionStart and onInteractionEnd each store one point
 * after the superclass has handled the event. getLastInteractionDistance subtracts the two, so it
 * reflects one gesture only after both calls have run for it.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;

public class RouletteSwipeController extends SwipeController {

    /**
     * Both points start at zero, so before any interaction the distance reads (0,0).
     */
    protected IPoint2D startPoint = Point2D.ZERO;
    protected IPoint2D endPoint = Point2D.ZERO;

    /**
     * Kept in a field because hitTest also checks the parent.
     */
    protected final ParentWidget parent;


    public RouletteSwipeController(ParentWidget parent, Widget content, Orientation orientation) {
        super(parent, content, orientation);
        this.parent = parent;
    }

    /**
     * In landscape orientation UP/DOWN and LEFT/RIGHT keys are swapped before being handled.
     */
    @Override
    public void onInteractionKey(KeyEvent event) {
        // A remapped key is sent on as a new KeyEvent carrying the original action and modifiers;
        // an unchanged key sends the original event through as is.
        Key inverted = invertKey(event.getKey());
        if (event.getKey() != inverted) {
            super.onInteractionKey(new KeyEvent(event, event.getAction(), inverted, event.getModifiers()));
        } else {
            super.onInteractionKey(event);
        }
    }

    /**
     * Outside landscape, and for any key other than the four arrows, the key is returned
     * unchanged. In landscape the pairs UP/LEFT and DOWN/RIGHT trade places, so UP becomes LEFT
     * and RIGHT becomes DOWN.
     */
    protected Key invertKey(Key key){
        if (getOrientation().isLandscape()) {
            switch (key) {
                case UP:
                    return Key.LEFT;
                case DOWN:
                    return Key.RIGHT;
                case LEFT:
                    return Key.UP;
                case RIGHT:
                    return Key.DOWN;
            }
        }
        return key;
    }

    /**
     * In addition to the common logic check if a parent hit test is also passed.
     */
    @Override
    public boolean hitTest(InteractionEvent event) {
        return super.hitTest(event) && parent.hitTest(event);
    }

    /**
     * This controller is always propagative.
     */
    @Override
    public boolean isPropagative() {
        return true;
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        startPoint = event.point();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        endPoint = event.point();
    }

    /**
     * End minus start, built fresh on each call, so a start at (10,20) and an end at (40,5) give
     * (30,-15).
     */
    public IPoint2D getLastInteractionDistance() {
        return new Point2D(
                endPoint.x() - startPoint.x(),
                endPoint.y() - startPoint.y()
        );
    }

}
