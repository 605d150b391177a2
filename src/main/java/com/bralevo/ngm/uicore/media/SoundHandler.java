/*
 * Provides sound playback callbacks that fold both stopping and natural completion into one onEnd
 * hook, then hand each event to the base AudioHandler. The nested Proxy adds chaining: it runs
 * this class's own logic and also passes every callback to a wrapped handler, so extra behaviour
 * can be layered around a caller-supplied handler. Subclasses of Proxy can override onEnd to react
 * once per finished sound without losing the wrapped handler's callbacks.
 */
package com.bralevo.ngm.uicore.media;

public class SoundHandler<T extends Sound> extends AudioHandler<T> {

    @Override
    public void onStart(T caller) {
        super.onStart(caller);
    }

    @Override
    public void onRepeat(T caller, int remain) {
        super.onRepeat(caller, remain);
    }

    @Override
    public void onResume(T caller) {
        super.onResume(caller);
    }

    @Override
    public void onPause(T caller) {
        super.onPause(caller);
    }

    @Override
    public void onStop(T caller) {
        // onEnd runs before the base AudioHandler sees the stop, so an override of onEnd observes
        // the sound before any base stop handling.
        onEnd(caller);
        super.onStop(caller);
    }

    @Override
    public void onComplete(T caller) {
        onEnd(caller);
        super.onComplete(caller);
    }

    @Override
    public void onTick(T caller, int elapsed) {
        super.onTick(caller, elapsed);
    }

    /**
     * Empty hook reached from both onStop and onComplete, so overriding this one method covers
     * every way a sound can finish.
     */
    public void onEnd(T caller) {
    }

    public static class Proxy<T extends Sound> extends SoundHandler<T> {

        /**
         * May be null; each forwarding override checks it and then skips only the forwarding,
         * still running its own logic.
         */
        SoundHandler<T> next;

        public Proxy(SoundHandler<T> next) {
            this.next = next;
        }

        @Override
        public void onStart(T caller) {
            // super here is SoundHandler, so this reaches AudioHandler plus, for stop and
            // complete, this proxy's own onEnd.
            super.onStart(caller);
            if (next != null) {
                next.onStart(caller);
            }
        }

        @Override
        public void onRepeat(T caller, int remain) {
            super.onRepeat(caller, remain);
            if (next != null) {
                next.onRepeat(caller, remain);
            }
        }

        @Override
        public void onResume(T caller) {
            super.onResume(caller);
            if (next != null) {
                next.onResume(caller);
            }
        }

        @Override
        public void onPause(T caller) {
            // Pause, stop and complete notify the wrapped handler before this one's own logic,
            // while start, repeat, resume and tick notify it after. The wrapped handler's onEnd
            // comes from its own onStop or onComplete, so it is not forwarded again.
            if (next != null) {
                next.onPause(caller);
            }
            super.onPause(caller);
        }

        @Override
        public void onTick(T caller, int elapsed) {
            super.onTick(caller, elapsed);
            if (next != null) {
                next.onTick(caller, elapsed);
            }
        }

        @Override
        public void onStop(T caller) {
            if (next != null) {
                next.onStop(caller);
            }
            // SoundHandler.onStop calls this proxy's onEnd, which is where subclasses such as the
            // pipe's per-item proxy hook in.
            super.onStop(caller);
        }

        @Override
        public void onComplete(T caller) {
            if (next != null) {
                next.onComplete(caller);
            }
            super.onComplete(caller);
        }
    }

}
