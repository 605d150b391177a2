/*
 * Raises an ActionEvent from two kinds of input: a key release that matches the widget's shortcut,
 * and a pointer gesture that a click or swipe recognizer turns into an event. In both paths the
 * ActionEvent wraps the triggering event.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.SwipeGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.List;

public abstract class Control extends Region {

    @Override
    public void onInteractionKey(KeyEvent event) {
        Shortcut shortcut = getShortcut();
        // The action fires only on release, only when a shortcut is set and matches the event, and
        // only when the widget has at least one event handler.
        if (event.getAction().isRelease() && shortcut != null && shortcut.isApplicable(event) && hasEventHandlers()) {
            fireEvent(new ActionEvent(this, event));
        }
    }
    
    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        // The click recognizer is tried first, and the swipe recognizer only when no click was
        // found. Whichever result comes out is fired before the ActionEvent is checked.
        Event event = ClickGestureRecognizer.getInstance().execute(this, points);
        if (event != null) {
            fireEvent(event);
        } else {
            event = SwipeGestureRecognizer.getInstance().execute(this, points);
            fireEvent(event);
        }
        // The ActionEvent is built only when a gesture was recognized and an ActionEvent handler
        // exists.
        if (event != null && hasEventHandlers(ActionEvent.class)) {
            fireEvent(new ActionEvent(this, event));
        }
    }
}
