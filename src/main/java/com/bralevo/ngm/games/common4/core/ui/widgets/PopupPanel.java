/*
 * Makes a panel modal or not, and the modal flag changes how it takes part in event handling: it
 * sets the draw or event priority, whether the panel claims interactions by hit test, whether
 * events propagate past it, and whether key events are consumed. Subclasses switch modality
 * through setModal and react to key releases by overriding onKeyPressed.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * A panel which is shown over other widgets of a current screen and may be modal.
 */
public class PopupPanel extends Panel {

    private boolean modal;

    public boolean isModal() {
        return modal;
    }

    protected void setModal(boolean modal) {
        this.modal = modal;
    }

    @Override
    public int getPriority() {
        // A modal popup reports a fixed, very large priority in place of the inherited one.
        return isModal() ? 2147483392 : super.getPriority();
    }

    @Override
    public boolean hitTest(InteractionEvent event) {
        // The hit test ignores the event's position: a modal popup claims every interaction event,
        // and a non-modal one claims none.
        return isModal();
    }

    @Override
    public boolean isPropagative() {
        return !isModal() && super.isPropagative();
    }

    @Override
    public boolean isKeyboardTrackable() {
        return true;
    }

    @Override
    public void onInteractionKey(KeyEvent event) {
        super.onInteractionKey(event);
        // onKeyPressed is called only for key events whose action is a release, after the
        // inherited handling has run.
        if (event.getAction().isRelease()) {
            onKeyPressed(event);
        }
        // Consuming the key event keeps a modal popup's keys from reaching widgets beneath it; a
        // non-modal popup leaves the event open.
        if (isModal()) {
            event.consume();
        }
    }

    protected void onKeyPressed(KeyEvent event) {}

}
