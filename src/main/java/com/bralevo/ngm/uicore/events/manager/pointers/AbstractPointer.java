package com.bralevo.ngm.uicore.events.manager.pointers;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import playn.core.Events;
import playn.core.PlayN;

/**
 * The Class AbstractPointer.
 * 
 */
public abstract class AbstractPointer {

    /** The handler event types. */
    private static final int E_PRESS = 0;
    /**
     * These constants are the only event codes addCatchHandler accepts; any other value throws.
     */
    private static final int E_RELEASE = 1;

    /** The disabled. */
    private boolean disabled;

    /** The press handlers. */
    private List<Handler<PressEvent>> pressHandlers;
    /**
     * Identity lists compare handlers by reference, so removal ignores any custom equals on a
     * handler.
     */
    private List<Handler<ReleaseEvent>> releaseHandlers;

    /** The to remove press. */
    private Set<Handler<PressEvent>> toRemovePress = new HashSet<Handler<PressEvent>>();
    /**
     * Removals are queued here and applied at the next hasPressHandler or hasReleaseHandler call,
     * so a handler can unregister itself while the list is being iterated.
     */
    private Set<Handler<ReleaseEvent>> toRemoveRelease = new HashSet<Handler<ReleaseEvent>>();

    /** The p. */
    protected IPoint2D p = new Point2D();

    /** The event manager. */
    private EventManager manager;

    /**
     * Instantiates a new abstract pointer.
     *
     * @param mgr the mgr
     */
    protected AbstractPointer(EventManager mgr) {
        // The manager must be set before register runs, since subclasses may receive events as
        // soon as they become the native listener.
        this.manager = mgr;
        // default
        enablePointer(false);
        // All native input sources start disabled; each subclass's register enables only its own
        // source.
        enableMouse(false);
        enableTouch(false);
        register();
    }

    /**
     * Sets the disabled.
     *
     * @param disabled the new disabled
     */
    public void setDisabled(boolean disabled) {
        if (isDisabled() != disabled) {
            this.disabled = disabled;
            // Toggling the flag clears any in-progress interaction, so a press before disabling is
            // never paired with a later release.
            reset();
        }
    }

    /**
     * Checks if is disabled.
     *
     * @return true, if is disabled
     */
    protected boolean isDisabled() {
        return disabled;
    }

    /**
     * Adds the press handler.
     *
     * @param pc the pc
     * @return the handler registration
     */
    public HandlerRegistration addPressHandler(Handler<PressEvent> pc) {
        return addCatchHandler(E_PRESS, pc);
    }

    public HandlerRegistration addReleaseHandler(Handler<ReleaseEvent> rc) {
        return addCatchHandler(E_RELEASE, rc);
    }

    /**
     * Adds a press or release handler. Removal through the registration is deferred
     * until the handlers are next checked.
     *
     * @param event the event type
     * @param handler the handler
     * @return the handler registration
     */
    protected HandlerRegistration addCatchHandler(final int event, final Handler handler) {
        List hdls;
        Set toRemove;
        switch (event) {
            case E_PRESS:
                if (pressHandlers == null) {
                    pressHandlers = new IdentityArrayList<Handler<PressEvent>>();
                }
                hdls = pressHandlers;
                toRemove = toRemovePress;
                break;
            case E_RELEASE:
                if (releaseHandlers == null) {
                    releaseHandlers = new IdentityArrayList<Handler<ReleaseEvent>>();
                }
                hdls = releaseHandlers;
                toRemove = toRemoveRelease;
                break;
            default:
                throw new IllegalArgumentException("Unknown event type " + event);
        }
        // A removal still pending for this handler is applied now, so re-adding it neither loses
        // it at the next check nor leaves it listed twice.
        if (toRemove.remove(handler)) {
            hdls.remove(handler);
        }
        hdls.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                // Adding the same handler twice and removing it once removes both, because
                // removeAll drops every matching entry.
                toRemove.add(handler);
            }
        };
    }

    /**
     * Checks for press handler.
     *
     * @return true, if successful
     */
    protected boolean hasPressHandler() {
        boolean result = false;
        if (pressHandlers != null && !pressHandlers.isEmpty()) {
            if (!toRemovePress.isEmpty()) {
                // Pending removals are applied here, outside any iteration, which is why dispatch
                // always checks for handlers first.
                pressHandlers.removeAll(toRemovePress);
                toRemovePress.clear();
            }
            if (!pressHandlers.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    protected boolean hasReleaseHandler() {
        boolean result = false;
        if (releaseHandlers != null && !releaseHandlers.isEmpty()) {
            if (!toRemoveRelease.isEmpty()) {
                releaseHandlers.removeAll(toRemoveRelease);
                toRemoveRelease.clear();
            }
            if (!releaseHandlers.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * On press.
     *
     * @param event the event
     */
    protected void onPress(PressEvent event) {
        if (hasPressHandler()) {
            // Removals requested during this loop only take effect at the next check, so every
            // listed handler still receives this event.
            for (Handler<PressEvent> hdl : pressHandlers) {
                hdl.handle(event);
            }
        }
    }

    protected void onRelease(ReleaseEvent event) {
        if (hasReleaseHandler()) {
            for (Handler<ReleaseEvent> hdl : releaseHandlers) {
                hdl.handle(event);
            }
        }
    }

    /**
     * On interaction start.
     *
     * @param event the event
     */
    protected void onInteractionStart(InteractionEvent event) {
        manager.onInteractionStart(event);
    }

    /**
     * On interaction move.
     *
     * @param event the event
     */
    protected void onInteractionMove(InteractionEvent event) {
        manager.onInteractionMove(event);
    }

    /**
     * On interaction end.
     *
     * @param event the event
     */
    protected void onInteractionEnd(InteractionEvent event) {
        manager.onInteractionEnd(event);
    }

    /**
     * On interaction cancel.
     */
    protected void onInteractionCancel() {
        manager.onInteractionCancel();
    }

    /**
     * On interaction custom event.
     *
     * @param event the event
     */
    protected void onInteractionCustomEvent(InteractionEvent event) {
        manager.onInteractionCustomEvent(event);
    }

    /**
     * On interaction track.
     *
     * @param pointer the pointer
     * @param time the time
     * @param x the x
     * @param y the y
     * @param onInteraction the on interaction
     */
    protected void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean onInteraction) {
        manager.onInteractionTrack(pointer, time, x, y, onInteraction);
    }

    /**
     * Gets the p.
     *
     * @return the p
     */
    public IPoint2D getLastEventPoint() {
        return p;
    }

    /**
     * Stores the event position, mapped through the inverse of the project transform, in p.
     *
     * @param event the event
     */
    protected void transform(Events.Position event) {
        final Transform2D t = com.bralevo.ngm.uicore.project.Events.getTransform();
        // The identity check skips the inverse calculation on the common untransformed path.
        if (t.isIdentity()) {
            p.set(event.x(), event.y());
        } else {
            // Converts screen coordinates into project space, the inverse of the rendering
            // transform.
            t.transformInvert(event.x(), event.y(), p);
        }
    }

    protected void enableTouch(boolean enable) {
        PlayN.touch().setEnabled(enable);
    }

    protected void enableMouse(boolean enable) {
        PlayN.mouse().setEnabled(enable);
    }

    protected void enablePointer(boolean enable) {
        PlayN.pointer().setEnabled(enable);
    }

    public abstract void register();

    protected abstract void reset();

    public abstract void unregister();
}
