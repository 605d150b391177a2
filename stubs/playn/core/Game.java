// Stand-in for playn.core.Game of the project's PlayN fork: the game the platform runs, whose tick
// reads the time itself (playn-core 1.9 passes the elapsed milliseconds).
package playn.core;

/**
 * The game run by {@link Platform#run}: init() once, then tick() once per frame.
 */
public interface Game {

    void init();

    /** Advances and paints one frame. */
    void tick();
}
