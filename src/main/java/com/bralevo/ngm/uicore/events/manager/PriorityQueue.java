/*
 * A doubly linked list of listeners kept sorted by ascending priority, which the event manager
 * uses to build a delivery order for each event. Nodes come from a static pool shared by every
 * queue, and clear hands them back, so a queue is cleared after each use. Iteration runs from the
 * last node back to the first, so the highest priority comes first. Each node caches the
 * listener's priority when it is added, so later changes to getPriority do not reorder entries
 * already queued.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.utils.log.Logger;

import java.util.Iterator;

import playn.core.TinyPool;

/**
 * Notification queue
 */
class PriorityQueue implements Iterable<InteractionListener> {

    /**
     * Static, so every PriorityQueue instance takes nodes from and returns them to this same pool.
     */
    private static ItemPool pool = new ItemPool(32);

    /**
     * first holds the lowest priority and last the highest; both are null exactly when len is 0.
     */
    private Item first;
    private Item last;
    private int len = 0;

    public boolean isEmpty() {
        return len == 0;
    }

    public int size() {
        return len;
    }

    /**
     * Each node is returned to the pool, which resets its links and listener, so the next node is
     * read before release.
     */
    public void clear() {
        if (len != 0) {
            Item cur = first;
            while (cur != null) {
                Item nextCur = cur.getNext();
                pool.release(cur);
                cur = nextCur;
            }
            len = 0;
            first = null;
            last = null;
        }
    }

    /**
     * Equal priorities go after existing ones. For example, with queue 1 3 7, adding 3 takes the
     * middle branch: the walk passes 1 and 3 (not greater than 3), stops at 7 and inserts after
     * the existing 3, giving 1 3 3 7. Adding 0 prepends, and adding 7 or more appends.
     */
    public void add(InteractionListener listener) {
        Item newItem = pool.take(listener);
        int prio = newItem.getPriority();
        if (len == 0) {
            first = newItem;
            last = newItem;
        } else if (prio < first.getPriority()) {
            first.setPrev(newItem);
            first = newItem;
        } else if (prio < last.getPriority()) {
            Item prevItem = first;
            // Advances while the next node's priority is at most prio; it stops before reaching
            // last, because last.getPriority() is greater than prio on this branch.
            while (true) {
                Item curNext = prevItem.getNext();
                if (curNext == null || curNext.getPriority() > prio)
                    break;
                prevItem = curNext;
            }
            if (prevItem == null) {
                Logger.error("PriorityQueue error, try insert "+prio+" to "+ dump());
                return;
            }
            prevItem.setNext(newItem);
        } else {
            last.setNext(newItem);
            last = newItem;
        }
        len++;
    }

    /**
     * Lists the cached priorities from lowest to highest, separated by spaces, for error messages.
     */
    protected String dump() {
        StringBuilder sb = new StringBuilder();
        Item cur = first;
        while (cur != null) {
            sb.append(cur.getPriority()).append(" ");
            cur = cur.getNext();
        }
        return sb.toString();
    }

    @Override
    public Iterator<InteractionListener> iterator() {
        return new Iterator<InteractionListener>() {

            // Starting at last yields listeners highest priority first, the same order as
            // PRIORITY_COMPARATOR.
            private Item cur = last;

            @Override
            public boolean hasNext() {
                return cur != null;
            }

            @Override
            public InteractionListener next() {
                // Does not check hasNext; past the end, cur is null and this throws a
                // NullPointerException.
                InteractionListener item = cur.getListener();
                cur = cur.getPrev();
                return item;
            }

            @Override
            public void remove() {
            }
        };
    }

    // ---------------------------------------------------------------------------------------------

    static class Item {

        private InteractionListener listener;
        private Item prev;
        private Item next;
        /**
         * A copy of the listener's priority taken in set, used for all ordering decisions.
         */
        private int priority;

        public Item() {
        }

        public Item(InteractionListener listener) {
            set(listener);
        }

        public Item getPrev() {
            return prev;
        }

        public Item getNext() {
            return next;
        }

        /**
         * Splices item directly before this node, pointing the old predecessor, if any, at item.
         */
        public void setPrev(Item item) {
            if (prev != null) {
                prev.next = item;
                item.prev = prev;
            }
            item.next = this;
            prev = item;
        }

        /**
         * Splices item directly after this node, pointing the old successor, if any, back at item.
         */
        public void setNext(Item item) {
            if (next != null) {
                next.prev = item;
                item.next = next;
            }
            item.prev = this;
            next = item;
        }

        public Item set(InteractionListener listener) {
            this.listener = listener;
            this.priority = listener.getPriority();
            return this;
        }

        /**
         * Drops the listener reference and links so a pooled node does not keep a listener or
         * other nodes reachable.
         */
        public Item reset() {
            this.listener = null;
            this.prev = null;
            this.next = null;
            this.priority = 0;
            return this;
        }

        public InteractionListener getListener() {
            return listener;
        }

        public int getPriority() {
            return priority;
        }
    }

    static class ItemPool extends TinyPool<Item> {
        public ItemPool(int capacity) {
            super(capacity);
        }

        @Override
        protected Item[] createBuffer(int size) {
            return new Item[size];
        }

        @Override
        protected Item createNew() {
            return new Item();
        }

        /**
         * Each node taken from the pool is immediately bound to a listener, so it never enters a
         * queue without a cached priority.
         */
        public Item take(InteractionListener listener) {
            return super.take().set(listener);
        }

        @Override
        public void release(Item item) {
            super.release(item.reset());
        }
    }
}
