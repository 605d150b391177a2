/*
 * Dispatches pointer, key and custom events to registered listeners. A pointer interaction runs
 * start, then moves or tracks, then end or cancel. Start hit-tests all registrations into the
 * sorted notification queue and copies them, highest priority first, into targets up to and
 * including the first non-propagative one; later phases reuse targets until end or cancel clears
 * them. Track and key calls rebuild priority queues from all registrations on each call, while
 * scroll and mouse-focus events go to per-class recognizers. The onInteraction flag links the
 * phases, and while disabled, every incoming event is dropped.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.MouseFocusEvent;
import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.collections.IdentityHashSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The default implementation of {@link EventManager}.
 * Accepts listeners and manages their invocation.
 */
public class RealEventManager extends EventManager {

    // ---------------------------------------------------------------------------------------------

    private final Set<InteractionListener> registrations = new IdentityHashSet<>();

    /**
     * Highest priority first, filled by onInteractionStart and read by move, track, end and cancel
     * until end or cancel clears it.
     */
    private final List<InteractionListener> targets = new ArrayList<>();
    /**
     * Looked up with event.getClass(), so only the exact classes registered in the constructor
     * reach a recognizer.
     */
    private final Map<Class, EventRecognizer> eventRecognizers = new HashMap<>();

    private final PriorityQueue notificationQueue = new PriorityQueue();

    /**
     * Set when a listener registers during an interaction; it makes onInteractionEnd rescan all
     * registrations for non-propagative hits.
     */
    boolean isRegistrationsChangedWhileInteration = false;
    /**
     * Filled only in onInteractionEnd and cleared at its end.
     */
    private List<InteractionListener> nonPropagativeTargets = new ArrayList<>();

    private final PriorityQueue trackTargets = new PriorityQueue();
    private final PriorityQueue keyTargets = new PriorityQueue();

    private boolean onInteraction;

    public RealEventManager() {
        eventRecognizers.put(ScrollEvent.class, new ScrollRecognizer());
        eventRecognizers.put(MouseFocusEvent.class, new MouseFocusRecognizer());
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    protected void invalidateDisabled() {
        // Disabling mid-interaction cancels it, because onInteractionEnd returns early while
        // disabled and would otherwise leave targets and onInteraction set.
        if (isDisabled() && onInteraction) {
            onInteractionCancel();
            onInteraction = false;
        }
    }

    // ---------------------------------------------------------------------------------------------

    // returns collection of {@link InteractionListener} that are registered to this manager
    @Override
    public final Collection<InteractionListener> getListeners() {
        // Returns the registration set itself, so callers see later registrations and removals.
        return registrations;
    }

    public final boolean hasListeners() {
        return !getListeners().isEmpty();
    }

    // register an event listener to receive events
    @Override
    public final void registerListener(InteractionListener receiver) {
        synchronized (registrations) {
            registrations.add(receiver);
        }
        // Only registration raises the flag; unregistering during an interaction does not.
        if (onInteraction) {
            isRegistrationsChangedWhileInteration = true;
        }
    }

    // unregister an event listener, so it no longer receives events
    @Override
    public final void unregisterListener(InteractionListener receiver) {
        synchronized (registrations) {
            registrations.remove(receiver);
        }
    }

    @Override
    public final void unregisterAll() {
        synchronized (registrations) {
            registrations.clear();
        }

        // Clears per-interaction and queued state as well as registrations, so no removed listener
        // stays reachable through targets or queues.
        targets.clear();

        keyTargets.clear();
        trackTargets.clear();

        notificationQueue.clear();
        for (EventRecognizer recognizer : eventRecognizers.values()) {
            recognizer.clear();
        }
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public final void onInteractionStart(InteractionEvent event) {
        if (isDisabled()) {
            return;
        }

        if (logger.isTraceable("events.mgr")) {
            logger.trace("events.mgr", "Interaction started by " + event);
        }

        // A new start while one is running cancels the old one first, so its targets get
        // onInteractionCancel before targets is refilled.
        if (onInteraction) {
            logger.warn("Previous interaction wasn't finished. Force cancel. " + event);
            onInteractionCancel();
        }

        onInteraction = true;

        processNotificationQueue(event, targets);

        // Reset after targets are collected, so only listeners registered from here until the end
        // trigger the rescan in onInteractionEnd.
        isRegistrationsChangedWhileInteration = false;

        Stage.requestFocus(null);

        for (int i = 0, targetsSize = targets.size(); i < targetsSize; i++) {
            InteractionListener target = targets.get(i);
            target.onInteractionStart(event);

            // clean after execution
            if (event.isConsumed()) {
                targetRemoveAt(i);
                break;
            }
        }
    }

    @Override
    public final void onInteractionMove(InteractionEvent event) {
        if (isDisabled()) {
            return;
        }

        if (!onInteraction) {
            logger.warn("Can't proceed move interaction without start interaction call. Skip.");
        } else {
            for (int i = 0, targetsSize = targets.size(); i < targetsSize; i++) {
                InteractionListener target = targets.get(i);

                target.onInteractionMove(event);

                // stop after execution
                if (event.isConsumed()) {
                    targetCancelAt(i);
                    break;
                }
            }
        }
    }

    @Override
    public final void onInteractionEnd(InteractionEvent event)
    {
        if (isDisabled()) {
            return;
        }

        if (logger.isTraceable("events.mgr")) {
            logger.trace("events.mgr", "Interaction finished by " + event);
        }

        if (!onInteraction) {
            logger.warn("Can't proceed end interaction without start interaction call. Skip.");
            return;
        }

        // Finds any non-propagative listener that hits the end event, including ones registered
        // after start and therefore not in targets.
        if (isRegistrationsChangedWhileInteration) {
            // pick non-propagative targets, by iterate over registered listeners (out of execution queue)
            for (InteractionListener listener : getListeners()) {
                if (!listener.isPropagative() && (listener.hitTest(event))) {
                    nonPropagativeTargets.add(listener);
                }
            }
        }

        for (int i = 0, targetsSize = targets.size(); i < targetsSize; i++) {
            InteractionListener target = targets.get(i);

            if (!nonPropagativeTargets.isEmpty()) {
                // cancel if a higher-priority non-propagative listener was picked
                boolean isInteractionCanceled = false;
                // A target gets cancel instead of end if any picked listener has strictly higher
                // priority. For example, with targets A(5) and B(2) and a Block at
                // Integer.MAX_VALUE registered mid-interaction, both get onInteractionCancel; the
                // Block itself gets neither call.
                for (InteractionListener listener : nonPropagativeTargets) {
                    if (listener.getPriority() > target.getPriority()) {
                        target.onInteractionCancel();
                        isInteractionCanceled = true;
                        break;
                    }
                }

                if (!isInteractionCanceled) {
                    target.onInteractionEnd(event);
                }
            } else {
                target.onInteractionEnd(event);
            }

            // stop after execution
            if (event.isConsumed()) {
                targetCancelAt(i);
                break;
            }
        }

        // Resets all per-interaction state whether or not the event was consumed.
        nonPropagativeTargets.clear();
        targets.clear();
        onInteraction = false;
        isRegistrationsChangedWhileInteration = false;
    }

    /**
     * Notifies targets below index at, from the bottom up, without removing them. With 4 targets
     * and at 1, it cancels index 3, then index 2.
     */
    private void targetCancelAt(int at) {
        for (int i = targets.size() - 1; i > at; --i) {
            targets.get(i).onInteractionCancel();
        }
    }

    /**
     * Removes from the end backwards, so the indices still to be removed stay valid.
     */
    private void targetRemoveAt(int at) {
        for (int i = targets.size() - 1; i > at; --i) {
            targets.remove(i);
        }
    }

    @Override
    public final void onInteractionCancel()
    {
        if (logger.isTraceable("events.mgr")) {
            logger.trace("events.mgr", "Interaction cancelled");
        }

        // Iterates a copy, so hover and track calls that change registrations do not disturb the
        // loop. Hovered widgets get a hover EXIT and a track call with a null pointer and zero
        // coordinates, even when no interaction is running.
        for (Object listener: getListeners().toArray()) {
            if (listener instanceof Widget) {
                Widget w = (Widget) listener;
                if (w.isHovered()) {
                    w.requestHover(HoverEvent.Type.EXIT);
                    w.onInteractionTrack(null, Project.timer().now(), 0f, 0f, false);
                }
            }
        }

        // Targets are notified only when an interaction is active; targets is then cleared, so a
        // later end is skipped with a warning.
        if (onInteraction) {

            for (int i = 0, targetsSize = targets.size(); i < targetsSize; i++) {
                InteractionListener target = targets.get(i);

                target.onInteractionCancel();
            }

            targets.clear();
            onInteraction = false;
        }
    }

    @Override
    public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        if (isDisabled()) {
            return;
        }

        //Apply track event to trackable targets
        final Collection<InteractionListener> listeners = getListeners();
        if (!listeners.isEmpty()) {
            // Trackable listeners are always candidates. Other listeners are candidates only if
            // they are Widgets that are hovered, or that contain (x, y) while having a cursor or
            // being non-propagative.
            for (InteractionListener listener : listeners) {
                if (listener.isInteractionTrackable()) {
                    trackTargets.add(listener);
                } else {
                    if (listener instanceof Widget) {
                        Widget w = (Widget) listener;
                        if (w.isHovered() || ((w.getCursor() != null || !w.isPropagative()) && w.hitTest(x, y))) {
                            trackTargets.add(listener);
                        }
                    }
                }
            }

            Cursor cursor = null;
            boolean propagativeProceed = false;

            // Walks from the highest priority. Until a non-propagative widget containing the point
            // has been seen, each candidate gets the track call and the first hit widget with a
            // cursor sets the cursor. After that point, lower widgets only get a hover EXIT and a
            // track call if they are still hovered.
            for (InteractionListener top : trackTargets) {
                if (!propagativeProceed) {
                    top.onInteractionTrack(pointer, time, x, y, interactionStarted);
                }
                if (top instanceof Widget) {
                    Widget wtop = (Widget) top;
                    boolean ht = wtop.hitTest(x, y);
                    Cursor widgetCursor = wtop.getCursor();
                    if (widgetCursor != null && !propagativeProceed && ht && cursor == null) {
                        cursor = widgetCursor;
                    }
                    if (wtop.isHovered() && propagativeProceed) {
                        wtop.requestHover(HoverEvent.Type.EXIT);
                        wtop.onInteractionTrack(pointer, time, x, y, interactionStarted);
                    }
                    if (!wtop.isPropagative() && ht) {
                        // Set after this widget has already been tracked, so the blocking widget
                        // itself still receives the position.
                        propagativeProceed = true;
                    }
                }
            }
            // Called on every track with listeners present, with null when no hit widget above the
            // blocking point supplies a cursor.
            Stage.setCursor(cursor);
            trackTargets.clear();
        }

        // Without a running pointer interaction, the call stops after tracking and hover updates.
        if (!interactionStarted) {
            return;
        }

        if (!onInteraction) {
            logger.warn("Can't proceed move interaction without start interaction call. Skip.");
        } else {
            if (!targets.isEmpty()) {
                // One MoveEvent is shared by all targets, and consuming it stops nothing here,
                // unlike in onInteractionMove.
                InteractionEvent event = new MoveEvent(this, time, pointer, x, y);
                for (int i = 0, targetsSize = targets.size(); i < targetsSize; i++) {
                    InteractionListener target = targets.get(i);
                    // event consuming is ignored here
                    target.onInteractionMove(event);
                }
            }
        }
    }

    @Override
    public void onInteractionKey(KeyEvent event) {
        if (isDisabled()) {
            return;
        }

        //Apply key event to key-trackable targets
        final Collection<InteractionListener> listeners = getListeners();
        if (!listeners.isEmpty()) {
            for (InteractionListener listener : listeners) {
                // Key delivery uses no hit test and ignores isPropagative: keyboard-trackable
                // listeners are called highest priority first until one consumes the event.
                if (listener.isKeyboardTrackable()) {
                    keyTargets.add(listener);
                }
            }
            if (!keyTargets.isEmpty()) {
                for (InteractionListener target : keyTargets) {
                    target.onInteractionKey(event);
                    // stop after execution
                    if (event.isConsumed()) {
                        break;
                    }
                }
                keyTargets.clear();
            }
        }
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent event) {
        if (isDisabled()) {
            return;
        }

        EventRecognizer recognizer = eventRecognizers.get(event.getClass());
        if (recognizer != null) {
            // The recognizer is cleared right after running, so its target list never carries over
            // to the next event.
            recognizer.run(event);
            recognizer.clear();
        }
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public boolean isEventReachable(InteractionEvent event, InteractionListener target) {
        // Uses its own queue instead of the shared notification queue, and locks the same set that
        // registration locks while collecting hits.
        PriorityQueue queue = new PriorityQueue();
        Collection<InteractionListener> listeners = getListeners();
        synchronized (listeners) {
            if (!listeners.isEmpty()) {
                for (InteractionListener listener : listeners) {
                    if (listener.hitTest(event)) {
                        queue.add(listener);
                    }
                }
            }
        }

        // A target is reachable if it is hit and no hit non-propagative listener comes before it
        // in priority order; a target that is not hit returns false.
        for (InteractionListener listener: queue) {
            if (target == listener) {
                return true;
            } else if (!listener.isPropagative()) {
                return false;
            }
        }
        return false;
    }

    /**
     * Appends to the given list without clearing it. For example, if hits with priorities 10
     * (propagative), 7 (non-propagative) and 3 exist, 10 and 7 are appended and 3 is left out.
     */
    private void processNotificationQueue(InteractionEvent event, List<InteractionListener> targets) {
        Collection<InteractionListener> listeners = getListeners();
        if (!listeners.isEmpty()) {
            for (InteractionListener listener : listeners) {
                if (listener.hitTest(event)) {
                    notificationQueue.add(listener);
                }
            }
        }

        for (InteractionListener target : notificationQueue) {
            targets.add(target);
            if (!target.isPropagative()) {
                break;
            }
        }

        // Emptying the shared queue returns its nodes to the pool and leaves it ready for the next
        // caller.
        notificationQueue.clear();
    }

    // ---------------------------------------------------------------------------------------------

    class ScrollRecognizer implements EventRecognizer {

        /**
         * Refilled by each run through processNotificationQueue and emptied by clear; delivery
         * stops at the first consumer.
         */
        List<InteractionListener> targets = new ArrayList<>();

        @Override
        public void run(InteractionEvent event) {
            processNotificationQueue(event, targets);

            for (InteractionListener target : targets) {
                target.onInteractionCustomEvent(event);
                // stop after execution
                if (event.isConsumed()) {
                    break;
                }
            }
        }

        @Override
        public void clear() {
            targets.clear();
        }
    }

    // ---------------------------------------------------------------------------------------------

    class MouseFocusRecognizer implements EventRecognizer {

        /**
         * Works the same way as ScrollRecognizer, with its own target list for mouse-focus events.
         */
        List<InteractionListener> targets = new ArrayList<>();

        @Override
        public void run(InteractionEvent event) {
            processNotificationQueue(event, targets);

            for (InteractionListener target : targets) {
                target.onInteractionCustomEvent(event);
                // stop after execution
                if (event.isConsumed()) {
                    break;
                }
            }
        }

        @Override
        public void clear() {
            targets.clear();
        }
    }

    // ---------------------------------------------------------------------------------------------

}
