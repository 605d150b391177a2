/*
 * Turns PlayN mouse callbacks into uicore interaction events. A button press goes first to any
 * press handlers, then to the event manager as an interaction start; a release goes the same way
 * as an interaction end. The onInteraction flag stays true between them and is passed along with
 * every move, so the manager can tell hovering from dragging. Wheel and focus changes are sent as
 * custom events. Each conversion maps the position into the shared point p before building the
 * event from it.
 */
package com.bralevo.ngm.uicore.events.manager.pointers;

import com.bralevo.ngm.uicore.events.interaction.MouseFocusEvent;
import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.log.Logger;

import playn.core.Mouse;
import playn.core.PlayN;

/**
 * The Class MousePointer.
 *
 */
public class MousePointer extends AbstractPointer implements Mouse.Listener {

    /**
     * The on interaction.
     */
    private boolean onInteraction;

    /**
     * Instantiates a new mouse pointer.
     *
     * @param mgr the mgr
     */
    public MousePointer(EventManager mgr) {
        super(mgr);
        Logger.info("Create MOUSE Pointer");
    }

    @Override
    public void register() {
        final Mouse mouse = PlayN.mouse();
        if (mouse != null) {
            enableMouse(true);
            mouse.setListener(this);
        }
    }

    @Override
    public void unregister() {
        final Mouse mouse = PlayN.mouse();
        if (mouse != null) {
            // Only detaches when this object is still the listener, so a listener installed later
            // by other code stays in place.
            if (mouse.listener() == this) {
                enableMouse(false);
                mouse.setListener(null);
            }
        }
    }

    @Override
    protected void reset() {
        // Runs when setDisabled changes state, so a press that was in progress while disabled is
        // not reported as still held after re-enabling.
        onInteraction = false;
    }

    @Override
    public void onMouseDown(Mouse.ButtonEvent event) {
        if (!isDisabled()) {
            if (hasPressHandler()) {
                onPress(toPress(event));
            }
            // toPress is called again, so handlers and manager each get their own event object,
            // both built from the same mapped point.
            onInteractionStart(toPress(event));
            onInteraction = true;
        }
    }

    @Override
    public void onMouseMove(Mouse.MotionEvent event) {
        if (!isDisabled()) {
            transform(event);
            // Moves are only tracked here, not sent as interaction moves; the flag is true between
            // a down and its up.
            onInteractionTrack(Pointer.MOUSE, event.time(), p.x(), p.y(), onInteraction);
        }
    }

    @Override
    public void onMouseUp(Mouse.ButtonEvent event) {
        if (!isDisabled()) {
            if (hasReleaseHandler()) {
                onRelease(toRelease(event));
            }
            onInteractionEnd(toRelease(event));
            onInteraction = false;
        }
    }

    @Override
    public void onMouseWheelScroll(Mouse.WheelEvent event) {
        // Unlike the button and move callbacks, wheel and focus events are forwarded even while
        // disabled.
        onInteractionCustomEvent(toScroll(event));
    }

    /* (non-Javadoc)
     * @see playn.core.Mouse.Listener#onMouseFocus(playn.core.Mouse.FocusEvent)
     */
    @Override
    public void onMouseFocus(Mouse.FocusEvent event) {
        onInteractionCustomEvent(toFocus(event));
    }

    private MoveEvent toMove(Mouse.MotionEvent event) {
        transform(event);
        return new MoveEvent(this, event.time(), Pointer.MOUSE, p.x(), p.y());
    }

    private PressEvent toPress(Mouse.ButtonEvent event) {
        transform(event);
        return new PressEvent(this, event.time(), Pointer.MOUSE, p.x(), p.y(), event.button(), 0.0F);
    }

    private ReleaseEvent toRelease(Mouse.ButtonEvent event) {
        transform(event);
        return new ReleaseEvent(this, event.time(), Pointer.MOUSE, p.x(), p.y(), event.button(), 0.0F);
    }

    private ScrollEvent toScroll(Mouse.WheelEvent event) {
        transform(event);
        return new ScrollEvent(this, event.time(), Pointer.MOUSE, p.x(), p.y(), event.velocity());
    }

    private MouseFocusEvent toFocus(Mouse.FocusEvent event) {
        transform(event);
        return new MouseFocusEvent(this, event.time(), Pointer.MOUSE, p.x(), p.y(), event.isInFocus());
    }

}
