/*
 * The contract for objects that receive events from an event manager, plus ready-made
 * implementations. The manager orders listeners by getPriority and picks candidates with hitTest.
 * isPropagative decides whether lower-priority listeners still get an event once this one is hit,
 * and the two trackable flags opt into key and pointer tracking. Stub answers every query with a
 * neutral default and ignores every callback. Block raises that to maximum priority and stops
 * propagation, while PointerTracker tracks the pointer at a chosen priority and can be switched
 * off.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;

import java.util.Comparator;

public interface InteractionListener extends InteractionHandler {

    /**
     * Leaves 255 values above it, so a listener at Integer.MAX_VALUE, such as Block, still
     * outranks it; the value is 2147483647 - 255 = 2147483392.
     */
    int TOP_INTERACTION_PRIORITY = Integer.MAX_VALUE - 255;

    /**
     * Sorts in descending priority: for priorities 5 and 3, compare returns -1, so the 5 comes
     * first. It compares the values directly instead of subtracting them, which could overflow
     * near Integer.MAX_VALUE.
     */
    Comparator<InteractionListener> PRIORITY_COMPARATOR =
        new Comparator<InteractionListener>() {
            @Override
            public int compare(InteractionListener a, InteractionListener b) {
                int pa = a.getPriority();
                int pb = b.getPriority();
                return pa < pb ? 1 : (pa == pb ? 0 : -1);
            }
        };

    int getPriority();

    /**
     * When false and this listener is hit, RealEventManager stops collecting targets after it, so
     * listeners with lower priority do not receive that event.
     */
    boolean isPropagative();

    /**
     * Determines, whether interaction events are reachable by this listener.
     *
     * @param event pointer or mouse event to test
     */
    boolean hitTest(InteractionEvent event);

    boolean isImpatient();

    boolean isKeyboardTrackable();

    // -----------------------------------------------------------------------------------------------

    boolean isInteractionTrackable();

    void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted);

    // ===============================================================================================

    /**
     * Interaction listener with default no-op handlers.
     */
    class Stub implements InteractionListener {

        @Override
        public int getPriority() {
            return 0;
        }

        @Override
        public boolean isPropagative() {
            return true;
        }

        /**
         * Hits every event, so a registered Stub becomes a candidate for every started interaction
         * and every custom event.
         */
        @Override
        public boolean hitTest(InteractionEvent event) {
            return true;
        }

        @Override
        public boolean isImpatient() {
            return false;
        }

        @Override
        public boolean isKeyboardTrackable() {
            return false;
        }

        @Override
        public boolean isInteractionTrackable() {
            return false;
        }

        @Override
        public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        }

        @Override
        public void onInteractionStart(InteractionEvent event) {
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
        }

        @Override
        public void onInteractionEnd(InteractionEvent event) {
        }

        @Override
        public void onInteractionCancel() {
        }

        @Override
        public void onInteractionKey(KeyEvent event) {
        }

        @Override
        public void onInteractionCustomEvent(InteractionEvent event) {
        }
    }

    /**
     * Interaction listener, blocks any interaction below it's priority.
     */
    class Block extends Stub {

        /**
         * Combined with maximum priority and a hitTest that accepts everything, it sits first in
         * the delivery order, and target collection stops at it, so listeners below get nothing.
         */
        @Override
        public boolean isPropagative() {
            return false;
        }

        @Override
        public int getPriority() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean hitTest(InteractionEvent event) {
            return true;
        }
    }

    /**
     * Interaction listener that tracks the pointer while active.
     */
    class PointerTracker extends Stub {

        /**
         * Affects only isInteractionTrackable; while true, the manager adds this tracker to its
         * track targets on every track call without hit-testing it.
         */
        private boolean active = true;
        /**
         * It sits below Block's Integer.MAX_VALUE unless a constructor sets a higher value.
         */
        private int priority = TOP_INTERACTION_PRIORITY;

        public PointerTracker() {
        }

        public PointerTracker(int priority) {
            this.priority = priority;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public boolean isInteractionTrackable() {
            return active;
        }

        @Override
        public boolean isPropagative() {
            return true;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        /**
         * Ignores the track call, like Stub; a subclass supplies the handling.
         */
        @Override
        public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        }
    }
}
