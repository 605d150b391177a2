package com.bralevo.ngm.uicore.events.manager.pointers;

import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.log.Logger;

import playn.core.PlayN;
import playn.core.Pointer;

/**
 * The Class RegularPointer.
 * 
 */
public class RegularPointer extends AbstractPointer implements Pointer.Listener {

    /** The on interaction. */
    private boolean onInteraction;

    /**
     * Instantiates a new regular pointer.
     *
     * @param mgr the mgr
     */
    public RegularPointer(EventManager mgr) {
        super(mgr);
        Logger.info("Create REGULAR Pointer");
    }

    /**
     * Register pointer listener. 
     */
    @Override
    public void register() {
        final Pointer pointer = PlayN.pointer();
        if (pointer != null) {
            // Re-enables the pointer source that the base constructor turned off.
            enablePointer(true);
            pointer.setListener(this);
        }
    }

    /**
     * Unregister pointer listener.
     */
    @Override
    public void unregister() {
        final Pointer pointer = PlayN.pointer();
        if (pointer != null) {
            if (pointer.listener() == this) {
                enablePointer(false);
                pointer.setListener(null);
            }
        }
    }

    /**
     * Reset onInteraction flag.
     */
    @Override
    protected void reset() {
        onInteraction = false;
    }

    /**
     * On pointer start.
     *
     * @param event the event
     */
    @Override
    public void onPointerStart(Pointer.Event event) {
        if (!isDisabled()) {
            if (hasPressHandler()) {
                onPress(toPress(event));
            }
            // Only the first press starts an interaction; further presses still reach press
            // handlers but are not reported to the manager again.
            if (!onInteraction) {
                onInteractionStart(toPress(event));
                onInteraction = true;
            }
        }
    }

    /**
     * On pointer end.
     *
     * @param event the event
     */
    @Override
    public void onPointerEnd(Pointer.Event event) {
        if (!isDisabled()) {
            if (hasReleaseHandler()) {
                onRelease(toRelease(event));
            }
            // A release without a started interaction, such as after cancel or reset, is given to
            // handlers only.
            if (onInteraction) {
                onInteractionEnd(toRelease(event));
                onInteraction = false;
            }
        }

    }

    /**
     * On pointer move.
     *
     * @param event the event
     */
    @Override
    public void onPointerMove(Pointer.Event event) {
        if (!isDisabled()) {
            transform(event);
            // Moves without a drag are reported as tracking; the flag tells the manager whether a
            // press is active.
            onInteractionTrack(com.bralevo.ngm.uicore.events.interaction.Pointer.CUSTOM, event.time(), p.x(), p.y(),
                    onInteraction);
        }
    }

    /**
     * On pointer drag.
     *
     * @param event the event
     */
    @Override
    public void onPointerDrag(Pointer.Event event) {
        if (!isDisabled()) {
            if (onInteraction) {
                // Drags outside a started interaction are dropped, so a cancelled interaction
                // stays ended until the next press.
                onInteractionMove(toMove(event));
            }
        }
    }

    /**
     * On pointer cancel.
     *
     * @param event the event
     */
    @Override
    public void onPointerCancel(Pointer.Event event) {
        if (!isDisabled()) {
            // Reset comes before the manager is told, so a release following the cancel is not
            // reported as an interaction end.
            reset();
            onInteractionCancel();
        }
    }

    /**
     * To move.
     *
     * @param event the event
     * @return the move event
     */
    private MoveEvent toMove(Pointer.Event event) {
        transform(event);
        return new MoveEvent(this, event.time(), com.bralevo.ngm.uicore.events.interaction.Pointer.CUSTOM, p.x(),
                p.y());
    }

    /**
     * To press.
     *
     * @param event the event
     * @return the press event
     */
    private PressEvent toPress(Pointer.Event event) {
        transform(event);
        return new PressEvent(this, event.time(), com.bralevo.ngm.uicore.events.interaction.Pointer.CUSTOM, p.x(),
                p.y(), event.getButton(), 0.0F);
    }


    private ReleaseEvent toRelease(Pointer.Event event) {
        transform(event);
        return new ReleaseEvent(this, event.time(), com.bralevo.ngm.uicore.events.interaction.Pointer.CUSTOM, p.x(),
                p.y(), event.getButton(), 0.0F);
    }
}
