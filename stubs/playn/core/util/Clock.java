// Stand-in for playn.core.util.Clock of the project's PlayN fork: the playn-core 1.9 interface,
// whose Source can also be paused and resumed.
package playn.core.util;

/**
 * Game time as seen while painting: time() in ms, dt() ms since the previous paint, alpha() the
 * fraction of the current update step already elapsed.
 */
public interface Clock {

    float time();

    float dt();

    float alpha();

    /**
     * Clock driven by fixed update steps (update) and by paints in between them (paint). While
     * paused, updates are swallowed, so the paused span never shows up as game time.
     */
    class Source implements Clock {

        private final int updateRate;
        private int elapsed;
        private float current, paintCurrent, paintDelta, alpha;
        private boolean paused;

        public Source(int updateRate) {
            this.updateRate = updateRate;
        }

        @Override
        public float time() {
            return paintCurrent;
        }

        @Override
        public float dt() {
            return paintDelta;
        }

        @Override
        public float alpha() {
            return alpha;
        }

        /** Advances game time by delta ms, unless paused. */
        public void update(int delta) {
            if (!paused) {
                elapsed += delta;
                current = elapsed;
            }
        }

        /** Computes the time seen by this paint, alpha steps past the last update. */
        public void paint(float alpha) {
            float now = paused ? paintCurrent : current + alpha * updateRate;
            paintDelta = Math.max(0, now - paintCurrent);
            paintCurrent = now;
            this.alpha = alpha;
        }

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }

        public boolean isPaused() {
            return paused;
        }
    }
}
