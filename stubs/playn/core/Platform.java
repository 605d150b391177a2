// Stand-in for playn.core.Platform of the project's PlayN fork: the playn-core 1.9 interface without
// storage, plus the fork's frame-rate cap and stop().
package playn.core;

/**
 * The services of the platform the game runs on.
 */
public interface Platform {

    enum Type { JAVA, HTML, ANDROID, IOS, FLASH, STUB }

    Type type();

    void run(Game game);

    /** Ends the game loop. */
    void stop();

    void reportError(String message, Throwable cause);

    double time();

    int tick();

    float random();

    void openURL(String url);

    void invokeLater(Runnable runnable);

    void setLifecycleListener(PlayN.LifecycleListener listener);

    void setErrorReporter(PlayN.ErrorReporter reporter);

    void setPropagateEvents(boolean propagate);

    /** Frames per second the game loop runs at most. */
    int getMaxFrameRate();

    void setMaxFrameRate(int maxFrameRate);

    Audio audio();

    Graphics graphics();

    Assets assets();

    Json json();

    Keyboard keyboard();

    Log log();

    Net net();

    Pointer pointer();

    Mouse mouse();

    Touch touch();
}
