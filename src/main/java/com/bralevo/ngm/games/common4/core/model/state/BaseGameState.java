package com.bralevo.ngm.games.common4.core.model.state;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Mode-stack state; iterating the stack runs from the top (last pushed) down to the bottom, so the
 * newest mode is met first.
 */
public class BaseGameState implements IModeGameState {

    protected final Stack<GameMode> modeStack = new Stack<GameMode>() {
        // Only iterator() is reversed: get(i), listIterator() and Vector's own forEach still go
        // from the bottom up.
        @Override
        public synchronized Iterator<GameMode> iterator() {
            return new Iterator<GameMode>() {
                // This starts after the last element, so previous() walks from top to bottom; e.g.
                // pushes A, B, C give C, B, A.
                private final ListIterator<GameMode> iter = listIterator(size());

                @Override
                public boolean hasNext() {
                    return iter.hasPrevious();
                }

                @Override
                public GameMode next() {
                    return iter.previous();
                }

                @Override
                public void remove() {
                    // This removes the element last returned by next(), through the list iterator.
                    iter.remove();
                }
            };
        }
    };

    @Override
    public Stack<GameMode> getModeStack() {
        return modeStack;
    }
}
