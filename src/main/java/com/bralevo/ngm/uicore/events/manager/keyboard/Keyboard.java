package com.bralevo.ngm.uicore.events.manager.keyboard;

import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.HashSet;
import java.util.Set;

import playn.core.PlayN;

/**
 * The Class Keyboard.
 * 
 */
public class Keyboard implements playn.core.Keyboard.Listener {

    /**
     * The handlers.
     */
    private Set<Handler<KeyEvent>> handlers;

    /**
     * The bitmask of pressed keyboard modifiers.
     */
    private int modifiers = 0;
    
    private EventManager eventManager;


    /**
     * Instantiates a new keyboard.
     *
     * @param eventManager the event manager
     */
    public Keyboard(EventManager eventManager) {
        // The native listener is set before eventManager is assigned, so a key event arriving in
        // between is dispatched without reaching the manager.
        register();
        this.eventManager = eventManager;
    }

    /**
     * Gets the bitmask of pressed keyboard modifiers.
     *
     * @return the bitmask of the modifiers
     */
    public int getModifiers() {
        return modifiers;
    }


    /**
     * Register the keyboard key listener.
     */
    public void register() {
        // Only one listener is held by the native keyboard, so registering replaces whatever
        // listener was set before.
        final playn.core.Keyboard nativeKeyboard = PlayN.keyboard();
        if (nativeKeyboard != null) {
            nativeKeyboard.setListener(this);
        }
    }

    /**
     * Unregister the keyboard key listener.
     */
    public void unregister() {
        final playn.core.Keyboard nativeKeyboard = PlayN.keyboard();
        if (nativeKeyboard != null) {
            // Clears the native listener only if it is still this instance, so unregistering never
            // detaches a listener installed by someone else.
            if (nativeKeyboard.listener() == this) {
                nativeKeyboard.setListener(null);
            }
        }
    }

    /**
     * Adds the handler.
     *
     * @param handler the handler
     * @return the handler registration
     */
    public HandlerRegistration addHandler(final Handler<KeyEvent> handler) {
        // A null handler is not added and yields a null registration, so callers must check before
        // calling removeHandler on it.
        HandlerRegistration result = null;
        if (handler != null) {
            if (handlers == null) {
                handlers = new HashSet<Handler<KeyEvent>>();
            }
            handlers.add(handler);
            // The registration removes from the set immediately, unlike the deferred removal used
            // by the pointers.
            result = new HandlerRegistration() {

                @Override
                public void removeHandler() {
                    handlers.remove(handler);
                }
            };
        }
        return result;
    }

    /**
     * Removes the handler.
     *
     * @param kc the handler to remove
     */
    public void removeHandler(Handler<KeyEvent> kc) {
        if (handlers != null) {
            handlers.remove(kc);
        }
    }

    /**
     * Removes the all handlers.
     */
    public void removeAllHandlers() {
        if (handlers != null) {
            handlers.clear();
        }
    }

    @Override
    public void onKeyTyped(playn.core.Keyboard.TypedEvent event) {
    }

    @Override
    public void onKeyDown(playn.core.Keyboard.Event event) {
        onHandleKeyAction(KeyAction.PRESS, event);
    }

    @Override
    public void onKeyUp(playn.core.Keyboard.Event event) {
        onHandleKeyAction(KeyAction.RELEASE, event);
    }

    private void onHandleKeyAction(KeyAction keyAction, playn.core.Keyboard.Event event) {
        com.bralevo.ngm.uicore.events.manager.keyboard.Key eventKey = event.key();
        // Non-zero only for modifier keys; ordinary keys leave the modifier bitmask unchanged.
        int mask = eventKey.getModMask();
        if (mask != 0) {
            switch (keyAction) {
                case PRESS: {
                    // Example: holding a key with mask 1 and then one with mask 4 gives modifiers
                    // 5; releasing the first leaves 4.
                    modifiers |= mask;
                    break;
                }
                case RELEASE: {
                    modifiers &= ~mask;
                    break;
                }
                default: {
                    break; //nothing
                }
            }
        }
        // The event carries the bitmask after this key was applied, so pressing a modifier reports
        // itself as held and releasing it reports it as cleared.
        KeyEvent newEvent = new KeyEvent(this, keyAction, eventKey, modifiers);
        if (handlers != null && !handlers.isEmpty()) {
            // Iterates a copy of the set, so a handler may remove itself (or add another) through
            // its registration while being called.
            for (Handler<KeyEvent> currentHandler : new HashSet<Handler<KeyEvent>>(handlers)) {
                currentHandler.handle(newEvent);
            }
        }
        if (eventManager != null) {
            eventManager.onInteractionKey(newEvent);
        }
    }

}
