// Stand-in for playn.core.KeyboardImpl of the project's PlayN fork (base of the platform keyboards,
// matching the fork's Keyboard).
package playn.core;

import playn.core.util.Callback;

/**
 * Keeps the listener; the plain text prompt goes to the labelled one with default labels.
 */
public abstract class KeyboardImpl implements Keyboard {

    /**
     * Null until setListener is called. Passing null clears it again.
     */
    protected Listener listener;

    @Override
    public Listener listener() {
        return listener;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void getText(TextType textType, String label, String initialValue, Callback<String> callback) {
        // Null labels ask the six-argument version for the platform's default buttons.
        getText(textType, label, initialValue, null, null, callback);
    }
}
