/*
 * A multistate panel that behaves as a button. A press scales it to 90% around its center, and
 * release or cancel restores the saved transform. A recognized click gesture fires a ClickEvent
 * followed by an ActionEvent. xformDefault holds the saved transform only while the button is
 * pressed, so it also serves as the pressed flag.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.List;

public class MultistateButton extends MultistatePanel {

    /**
     * Non-null only between a press and its release or cancel.
     */
    protected Transform2D xformDefault;

    public MultistateButton() {
        setImpatient(true);
    }

    @Override
    protected boolean listenInteractions() {
        // Hidden or non-interactive buttons ignore interactions.
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent e) {
        super.onInteractionStart(e);

        pressedTransform();
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        restoreTransform();

        super.onInteractionEnd(e);
    }

    @Override
    public void onInteractionCancel() {
        restoreTransform();

        super.onInteractionCancel();
    }

    protected void pressedTransform() {
        // The null check stops a second press from replacing the saved original with the already
        // scaled transform.
        if (xformDefault == null) {
            xformDefault = transform().copy();
            // Scales around the center; for example, a 100 by 40 button shrinks about (50, 20).
            transform().scaleTo(0.9f, 0.9f, width() / 2, height() / 2);
            invalidateCache();
        }
    }

    protected void restoreTransform() {
        if (xformDefault != null) {
            // Puts back the exact transform saved at press time and clears the pressed marker.
            transform().set(xformDefault);
            xformDefault = null;
            invalidateCache();
        }
    }

    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        ClickEvent event = HitLastGestureRecognizer.getInstance().execute(this, points);
        // A null result means the points did not count as a click on this button.
        if (event != null) {
            fireEvent(event);
            // The ActionEvent follows the click, and setOnAction handlers, such as the popups'
            // buttons, react to it.
            fireEvent(new ActionEvent(this));
        }
    }
}
