// Stand-in for playn.core.PlayN of the project's PlayN fork: the playn-core 1.9 static access to the
// platform (without storage), whose lifecycle listener also hears fatal errors.
package playn.core;

/**
 * Static access to the services of the current {@link Platform}.
 */
public class PlayN {

    private static Platform platform;

    public interface LifecycleListener {
        void onPause();

        void onResume();

        void onExit();

        /** The game failed with an error it cannot go on after. */
        void onFatalError(Throwable error);
    }

    public interface ErrorReporter {
        void reportError(String message, Throwable cause);
    }

    public static Platform platform() {
        return platform;
    }

    public static void setPlatform(Platform platform) {
        PlayN.platform = platform;
    }

    public static Platform.Type platformType() {
        return platform.type();
    }

    public static void run(Game game) {
        platform.run(game);
    }

    public static void reportError(String message, Throwable cause) {
        platform.reportError(message, cause);
    }

    public static double currentTime() {
        return platform.time();
    }

    public static int tick() {
        return platform.tick();
    }

    public static float random() {
        return platform.random();
    }

    public static void openURL(String url) {
        platform.openURL(url);
    }

    public static void invokeLater(Runnable runnable) {
        platform.invokeLater(runnable);
    }

    public static void setLifecycleListener(LifecycleListener listener) {
        platform.setLifecycleListener(listener);
    }

    public static void setErrorReporter(ErrorReporter reporter) {
        platform.setErrorReporter(reporter);
    }

    public static void setPropagateEvents(boolean propagate) {
        platform.setPropagateEvents(propagate);
    }

    public static Audio audio() {
        return platform.audio();
    }

    public static Graphics graphics() {
        return platform.graphics();
    }

    public static Assets assets() {
        return platform.assets();
    }

    public static Json json() {
        return platform.json();
    }

    public static Keyboard keyboard() {
        return platform.keyboard();
    }

    public static Log log() {
        return platform.log();
    }

    public static Net net() {
        return platform.net();
    }

    public static Pointer pointer() {
        return platform.pointer();
    }

    public static Mouse mouse() {
        return platform.mouse();
    }

    public static Touch touch() {
        return platform.touch();
    }
}
