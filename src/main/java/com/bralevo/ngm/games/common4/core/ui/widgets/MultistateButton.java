/*
 * Multistate panel used as a button. On press it shrinks to 90% about its center, and it restores
 * the saved transform when the interaction ends or is cancelled. When the gesture recognizer
 * accepts the points, it fires a ClickEvent followed by an ActionEvent.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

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
     * Non-null only while pressed; it holds the transform to restore on release.
     */
    protected Transform2D xformDefault;

    public MultistateButton() {
        setImpatient(true);
    }

    @Override
    protected boolean listenInteractions() {
        // Interactions are handled only while the button is interactive and visible.
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        pressedTransform();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        restoreTransform();
        super.onInteractionEnd(event);
    }

    @Override
    public void onInteractionCancel() {
        restoreTransform();
        super.onInteractionCancel();
    }

    protected void pressedTransform() {
        // The null check stops a repeated press from saving the already scaled transform. Example:
        // for a 200x100 button, scaling is about (100, 50).
        if (xformDefault == null) {
            xformDefault = transform().copy();
            transform().scaleTo(0.9f, 0.9f, width()/2, height()/2);
            invalidateCache();
        }
    }

    protected void restoreTransform() {
        // Restores only after a press has saved a transform, then clears it so the next press
        // saves again.
        if (xformDefault != null) {
            transform().set(xformDefault);
            xformDefault = null;
            invalidateCache();
        }
    }

    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        // A null result means the points were not accepted as a click, and no event is fired.
        ClickEvent event = HitLastGestureRecognizer.getInstance().execute(this, points);
        if (event != null) {
            fireEvent(event);
            fireEvent(new ActionEvent(this));
        }
    }

}
