/*
 * Tracks the current drawing state and a stack of saved ones. save pushes the current state and
 * continues with a pooled copy, so later edits leave the saved state untouched; restore returns
 * that copy to the pool and brings the saved state back. Each restore must follow a matching save.
 */
package com.bralevo.ngm.uicore.graphic.common;

public class G2DStateStack {

    private G2DState current;
    private StateStack stack;

    public G2DStateStack(G2DState current) {
        this.current = current;
        stack = new StateStack();
    }

    public G2DState get() {
        return current;
    }

    public G2DState set(G2DState state) {
        return current = state;
    }

    public G2DState save() {
        stack.push(current);
        return set(G2DState.take(current));
    }

    public G2DState restore() {
        G2DState.release(current);
        return set(stack.pop());
    }

    protected static class StateStack {

        private int len = -1;
        private int capacity;
        private G2DState[] buffer;

        public StateStack(final int capacity) {
            this.capacity = capacity;
            buffer = new G2DState[capacity];
        }

        public StateStack() {
            this(16);
        }

        public G2DState pop() {
            G2DState state;
            // An empty stack yields null instead of throwing.
            if (len == -1) {
                state = null;
            } else {
                state = buffer[len];
                len--;
            }
            return state;
        }

        public void push(G2DState state) {
            len++;
            if (len >= capacity) {
                grow();
            }
            buffer[len] = state;
        }

        private void grow() {
            // Doubles from 16, so the 17th push grows the buffer to 32.
            capacity *= 2;
            G2DState[] newBuf = new G2DState[capacity];
            System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
            buffer = newBuf;
        }
    }
}
