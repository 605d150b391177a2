/*
 * A base for dispatchers that route interaction events to registered InteractionListeners.
 * Subclasses supply registration, reachability and pointer tracking, while this class owns the
 * disabled state. The state lives in a plain boolean and is wrapped in a BooleanProperty only once
 * disabledProperty() is first called. After that, setDisabled goes through the property, whose
 * invalidate hook copies the value back and calls invalidateDisabled, which subclasses override to
 * react to the change.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;

public abstract class EventManager implements InteractionHandler {

    protected static Log logger = Logger.getLogger(EventManager.class);

    private BooleanProperty disabled;
    /**
     * The value isDisabled reads; it stays the source of truth whether or not the property has
     * been created.
     */
    private boolean _disabled;

    public EventManager() {
    }

    // ---------------------------------------------------------------------------------------------

    public void execute() { }

    // disable event manager
    public BooleanProperty disabledProperty() {
        if (disabled == null) {
            // The property starts from the current boolean, so a setDisabled call made before
            // binding is not lost.
            disabled = new BooleanProperty(_disabled) {
                @Override
                protected void invalidate() {
                    // The boolean is updated before invalidateDisabled runs, so the hook already
                    // sees the new state through isDisabled.
                    _disabled = getValue();
                    invalidateDisabled();
                    super.invalidate();
                }
            };
        }
        return disabled;
    }

    public void setDisabled(boolean value) {
        if (disabled == null) {
            // Without a property the hook fires only on a real change; setting the same value
            // twice calls it once.
            if (_disabled != value) {
                _disabled = value;
                invalidateDisabled();
            }
        } else {
            // Once the property exists, the change reaches _disabled and invalidateDisabled only
            // through its invalidate override.
            disabled.setValue(value);
        }
    }

    public boolean isDisabled() {
        return _disabled;
    }

    /**
     * Does nothing here; subclasses override it, for example to cancel a running interaction.
     */
    protected void invalidateDisabled() { }

    // ---------------------------------------------------------------------------------------------

    // returns collection of {@link InteractionListener} that are registered to this manager
    public abstract Collection<InteractionListener> getListeners();

    // checks if an event reaches a listener
    public abstract boolean isEventReachable(InteractionEvent event, InteractionListener receiver);

    // register an event listener to receive events
    public abstract void registerListener(InteractionListener receiver);

    // unregister an event listener, so it no longer receives events
    public abstract void unregisterListener(InteractionListener receiver);

    // unregister all event listeners
    public abstract void unregisterAll();

    public abstract void onInteractionTrack(Pointer pointer, double time, float dX, float dY, boolean interactionStarted);
}
