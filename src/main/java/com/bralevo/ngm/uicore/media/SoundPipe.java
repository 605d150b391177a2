/*
 * Plays sounds one at a time from a pending collection whose order is defined by subclasses: Queue
 * plays in arrival order, Stack plays the newest first. play wraps the caller's handler in a Proxy
 * bound to its Item; that proxy raises the active flag on start, clears it on end and calls
 * playNext, which takes the next item only while nothing is active. The active flag lives in a
 * plain boolean until activeProperty is first requested, after which the property holds the value
 * and its invalidate copies it back into the boolean. reset stops the current and pending items
 * with their handler callbacks suppressed, so the chain does not advance while it is being
 * emptied.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class SoundPipe {

    /**
     * Kept in sync with the property once it exists, so isActive works whether or not anyone has
     * asked for the property.
     */
    private boolean _active;
    private BooleanProperty active;
    private Item current;

    public boolean isActive() {
        return _active;
    }

    /**
     * After the property exists, writing through it notifies its listeners and its invalidate
     * updates _active, so both stay equal.
     */
    protected void setActive(boolean value) {
        if (active == null) {
            _active = value;
        } else {
            active.setValue(value);
        }
    }

    public ReadOnlyProperty<Boolean> activeProperty() {
        if (active == null) {
            // Created lazily and seeded with the current value, so state set before this first
            // call is not lost.
            active = new BooleanProperty(_active) {
                @Override
                protected void invalidate() {
                    _active = getValue();
                    super.invalidate();
                }
            };
        }
        return active;
    }

    public void play(Sound sound, int repeats, final SoundHandler handler) {
        // The item starts with a null handler because the proxy below has to refer to this very
        // item to read its skip flag.
        Item newItem = new Item(sound, repeats, null);
        final Item item = newItem;
        item.setHandler(new SoundHandler.Proxy(handler) {
            @Override
            public void onStart(Sound caller) {
                // Active is set even while callbacks are suppressed; only the forwarding to the
                // caller's handler is skipped.
                setActive(true);
                if (!item.getSkipStopHandler()) {
                    super.onStart(caller);
                }
            }

            @Override
            public void onStop(Sound caller) {
                if (!item.getSkipStopHandler()) {
                    super.onStop(caller);
                }
            }

            @Override
            public void onComplete(Sound caller) {
                if (!item.getSkipStopHandler()) {
                    super.onComplete(caller);
                }
            }

            @Override
            public void onEnd(Sound caller) {
                // Active must be cleared before playNext, which does nothing while active; when
                // the skip flag is set, the chain does not advance.
                setActive(false);
                if (!item.getSkipStopHandler()) {
                    super.onEnd(caller);
                    playNext();
                }
            }
        });
        put(item);
        // If a sound is already playing, the item waits until the current item's onEnd calls
        // playNext.
        if (!isActive()) {
            playNext();
        }
    }

    public void play(Sound sound) {
        play(sound, 1, null);
    }

    public void loop(Sound sound) {
        play(sound, -1, null);
    }

    /**
     * Matches by identity against pending items only, because the playing item has already been
     * removed by take; stopping waits until the scan ends, so the iterator is the only thing
     * changing the collection while it runs.
     */
    public void stop(Sound... sounds) {
        Collection<Item> items = items();
        LinkedList<Item> removed = new LinkedList<>();
        for (Sound sound : sounds) {
            Iterator<Item> it = items.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                if (item.getSound() == sound) {
                    it.remove();
                    removed.add(item);
                }
            }
        }
        for (Item item : removed) {
            item.stop();
        }
    }

    /**
     * Acts on the current item only; pending items stay in storage.
     */
    public void stop() {
        if (current != null) {
            current.stop();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void reset() {
        // Starts from the playing item, then takes each pending one; take returning null ends the
        // loop.
        Item item = current;
        while (item != null) {
            item.stopWithoutHandler();
            item = take();
        }
        clear();
        stop();
        setActive(false);
    }

    protected void playNext() {
        // Does nothing while a sound is active; an empty store resets current to null and active
        // to false.
        if (!isActive()) {
            Item item = take();
            if (item == null) {
                current = null;
                setActive(false);
            } else {
                current = item;
                // The item plays with its proxy handler, whose onStart raises the active flag.
                item.play();
            }
        }
    }

    protected abstract void clear();

    protected abstract boolean isEmpty();

    /**
     * Must return the live backing collection, because stop(Sound...) removes matches through its
     * iterator.
     */
    protected abstract Collection<Item> items();

    protected abstract void put(Item item);

    /**
     * Must return null when empty; playNext and reset both depend on that.
     */
    protected abstract Item take();

    protected static class Item {
        private boolean skipStopHandler;
        private Sound sound;
        private int repeats;
        private SoundHandler handler;

        public Item(Sound sound, int repeats, SoundHandler handler) {
            this.sound = sound;
            this.repeats = repeats;
            this.handler = handler;
        }

        public boolean getSkipStopHandler() {
            return skipStopHandler;
        }

        public Sound getSound() {
            return sound;
        }

        public boolean isLoop() {
            // loop passes -1, so only that value means endless playback; other values go to
            // Sound.play unchanged.
            return repeats == -1;
        }

        public SoundHandler getHandler() {
            return handler;
        }

        void setHandler(SoundHandler handler) {
            this.handler = handler;
        }

        public void play() {
            sound.play(repeats, handler);
        }

        public void stop() {
            sound.stop();
        }

        // Stops the sound while the handler ignores the resulting stop/end callbacks.
        public void stopWithoutHandler() {
            // The flag is true only while stop runs, so only callbacks raised during that call are
            // ignored.
            skipStopHandler = true;
            stop();
            skipStopHandler = false;
        }
    }

    /**
     * addLast together with take's removeFirst gives first-in, first-out order.
     */
    public static class Queue extends LinkedListPipe {

        @Override
        protected void put(Item item) {
            items.addLast(item);
        }

    }

    /**
     * addFirst together with take's removeFirst makes the most recently added item play next.
     */
    public static class Stack extends LinkedListPipe {

        @Override
        protected void put(Item item) {
            items.addFirst(item);
        }

    }

    public static abstract class LinkedListPipe extends SoundPipe {

        protected LinkedList<Item> items = new LinkedList<>();

        @Override
        protected boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        protected void clear() {
            items.clear();
        }

        @Override
        protected Item take() {
            return items.isEmpty() ? null : items.removeFirst();
        }

        @Override
        protected Collection<Item> items() {
            return items;
        }
    }

}
