// Stand-in for playn.core.Keyboard of the project's PlayN fork: the playn-core 1.9 interface, whose
// events report the engine's own Key enum, and whose text prompt also takes button labels.
package playn.core;

import com.bralevo.ngm.uicore.events.manager.keyboard.Key;

import playn.core.util.Callback;

/**
 * Hardware keyboard events and the platform's text-entry prompt.
 */
public interface Keyboard {

    /**
     * Hint for the kind of text the prompt asks for.
     */
    enum TextType {
        DEFAULT, NUMBER, EMAIL, URL
    }

    interface Event extends Events.Input {

        /**
         * The key as the engine's own Key value.
         */
        Key key();
    }

    interface TypedEvent extends Events.Input {

        char typedChar();
    }

    interface Listener {

        void onKeyDown(Event event);

        void onKeyTyped(TypedEvent event);

        void onKeyUp(Event event);
    }

    /**
     * Listener with empty methods, so subclasses override only the events they handle.
     */
    class Adapter implements Listener {

        @Override
        public void onKeyDown(Event event) {
        }

        @Override
        public void onKeyTyped(TypedEvent event) {
        }

        @Override
        public void onKeyUp(Event event) {
        }
    }

    Listener listener();

    void setListener(Listener listener);

    boolean hasHardwareKeyboard();

    /** Asks the user for a line of text; the prompt uses the platform's default button labels. */
    void getText(TextType textType, String label, String initialValue, Callback<String> callback);

    /** Asks the user for a line of text; null labels mean the platform's defaults. */
    void getText(TextType textType, String label, String initialValue, String okLabel,
            String cancelLabel, Callback<String> callback);
}
