package com.bralevo.ngm.uicore.events;

import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map handlers storage from event {@link Class}.
 * When event fired associated with it handlers are called one by one
 */
public class EventBus {
    private static Log logger = Logger.getLogger(EventBus.class);
    private int fireFlag = 0;

    /**
     * Map keeping matching between desired type of action and list of its handlers
     */
    private final Map<Class<? extends Event>, List<Handler>> handlers = new IdentityHashMap<Class<? extends Event>, List<Handler>>();
    private final List<Handler<Void>> toBeRemoved = new ArrayList<Handler<Void>>();

    /**
     *
     * @param event An event dispatched to handlers registered for its class and its superclasses.
     */
    public <T extends Event> void fireEvent(final T event) {
        // Counts nested fireEvent calls. While it is above zero, handler removal is deferred so
        // lists being walked are not changed underneath the loop.
        fireFlag++;
        try {
            // Builds a fresh list, so handlers added or removed during dispatch do not change this
            // pass. The iterated list is never the stored one.
            List<Handler> handlers = getHandlers(event.getClass());
            if (handlers.isEmpty()) {
                if (logger.isTraceable("events.bus.idle")) logger.trace("events.bus", event + " was fired, but no handlers found");
            } else {
                // Size is read once; the loop walks exactly the handlers collected before dispatch
                // began.
                final int size = handlers.size();
                for (int i = 0; i < size; i++) {
                    Handler eventHandler = handlers.get(i);
                    eventHandler.handle(event);
                    if (logger.isTraceable("events.bus")) logger.trace("events.bus", event + " was dispatched to handler inside " + Reflection.simpleName(eventHandler.getClass()));
                }
                // The snapshot cannot grow during the loop, so this only reports a size change of the
                // local list itself.
                if(size != handlers.size()) {
                    logger.error("Probably event handler add another handler to the event bus inside 'handle(event)' method");
                }
            }
        } finally {
            fireFlag--;
            // Runs only once the outermost fireEvent has returned, because removeHandlers checks that
            // the counter is back to zero.
            removeHandlers();
        }
    }

    /**
     * Add a handler for dispatching event on the bus
     *
     * @param eventType
     * @param handler
     */
    public <T extends Event> HandlerRegistration addHandler(final Class<T> eventType, final Handler<T> handler) {
        return addHandler(eventType, handler, false);
    }

    /**
     * Add a handler for dispatching event on the bus
     *
     * @param eventType
     * @param handler
     * @param first when true add handler on top of list , every other case on bottom
     */
    public <T extends Event> HandlerRegistration addHandler(final Class<T> eventType, final Handler<T> handler, boolean first) {
        // Keys are compared by identity, which matches Class objects. Handlers are stored per
        // exact event class, not per superclass.
        List<Handler> hdls = handlers.get(eventType);
        if (hdls == null) {
            hdls = new ArrayList<Handler>();
            handlers.put(eventType, hdls);
        }
        // With first set, the handler goes to index 0 and runs before earlier handlers of the same
        // class. Otherwise it is appended.
        hdls.add(first ? 0 : hdls.size(), handler);
        if (logger.isTraceable("events.bus")) logger.trace("events.bus", "Handler added " + Reflection.simpleName(eventType));
        // The registration keeps this list, so removal acts on it even after the map entry is
        // gone.
        final List<Handler> hdlEntry = hdls;
        return new HandlerRegistration() {
            public void removeHandler() {
                Handler<Void> removeHandler = new Handler<Void>() {
                    public void handle(Void ignored) {
                        // Removes only the first matching entry. A handler added twice needs two
                        // registrations removed.
                        hdlEntry.remove(handler);
                        // Empty lists are dropped so that hasHandlers() and the lookups see no
                        // entry for this class.
                        if (hdlEntry.isEmpty()) {
                            handlers.remove(eventType);
                        }
                        if (logger.isTraceable("events.bus")) {
                            logger.trace("events.bus", "Handler removed " + Reflection.simpleName(handler.getClass()));
                        }
                    }
                };
                // Inside a dispatch, removal is queued and applied when the outermost fire
                // completes. Otherwise it takes effect at once.
                if (fireFlag > 0) {
                    toBeRemoved.add(removeHandler);
                } else {
                    removeHandler.handle(null);
                }
            }
        };
    }

    /**
     * @return if bus contains listeners inside
     */
    public boolean hasHandlers() {
        return !handlers.isEmpty();
    }

    /**
     * @param eclass
     * @return if a handler is available for the given <b>event class</b>
     */
    public boolean hasHandlers(Class<? extends Event> eclass) {
        return hasHandlers(eclass, true);
    }

    /**
     * @param eclass
     * @param checkSuper
     * @return if a handler is available for the given <b>event class</b>
     */
    public boolean hasHandlers(Class<? extends Event> eclass, boolean checkSuper) {
        boolean found = false;
        if (hasHandlers()) {
            if (checkSuper) {
                // Walks from the given class up to Event itself, stopping at the first class that
                // has handlers.
                Class event = eclass;
                do {
                    List<Handler> hdls = handlers.get(event);
                    if (hdls != null) {
                        found = true;
                        break;
                    }
                    if (event == Event.class) {
                        break;
                    }
                    event = event.getSuperclass();
                } while (true);
            } else {
                found = handlers.containsKey(eclass);
            }
        }
        return found;
    }

    /**
     * Handlers are collected from the exact class first, then from each superclass up to Event.
     * For a MouseEnteredEvent, the order is its own handlers, then MouseEvent's,
     * InteractionEvent's and Event's.
     */
    protected List<Handler> getHandlers(Class<? extends Event> eclass) {
        List<Handler> handlerList;
        if (hasHandlers()) { //skip lookup when bus is empty
            handlerList = null;
            Class event = eclass;
            do {
                List<Handler> hdls = handlers.get(event);
                if (hdls != null) {
                    if (handlerList == null) { //lazy init
                        handlerList = new ArrayList<Handler>();
                    }
                    handlerList.addAll(hdls);
                }
                if (event == Event.class) {
                    break;
                }
                event = event.getSuperclass();
            } while (true);
            if (handlerList == null) {
                // The shared immutable empty list is returned when nothing matches, so callers
                // must not add to the result.
                handlerList = Collections.emptyList();
            }
        } else {
            handlerList = Collections.emptyList();
        }
        return handlerList;
    }

    /**
     * Applies queued removals only when no dispatch is in progress, then empties the queue.
     */
    protected void removeHandlers() {
        if (fireFlag == 0 && !toBeRemoved.isEmpty()) {
            int size = toBeRemoved.size();
            for (int i = 0; i < size; i++) {
                toBeRemoved.get(i).handle(null);
            }
            toBeRemoved.clear();
        }
    }
}
