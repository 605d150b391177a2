// Stand-in for playn.core.Assets of the project's PlayN fork: the playn-core 1.9 interface plus the
// fork's reset().
package playn.core;

import playn.core.util.Callback;

/**
 * Loads images, sounds, text and bytes from the game's asset store.
 */
public interface Assets {

    Image getImageSync(String path);

    Image getImage(String path);

    Image getRemoteImage(String url);

    Image getRemoteImage(String url, float width, float height);

    Sound getSound(String path);

    Sound getMusic(String path);

    String getTextSync(String path) throws Exception;

    void getText(String path, Callback<String> callback);

    byte[] getBytesSync(String path) throws Exception;

    void getBytes(String path, Callback<byte[]> callback);

    /**
     * Forgets whatever the assets keep between loads (when the game restarts). Assets that keep
     * nothing have nothing to forget.
     */
    default void reset() {
    }
}
