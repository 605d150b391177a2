// Stand-in for playn.core.Pointer of the project's PlayN fork: the playn-core 1.9 interface, whose
// events also tell the pressed button and whose listeners also hear moves without a press.
package playn.core;

/**
 * Unified mouse/touch pointer input.
 */
public interface Pointer {

    interface Event extends Events.Position {

        boolean isTouch();

        /** Button that caused the event (Mouse.BUTTON_*); BUTTON_LEFT for touches. */
        int getButton();
    }

    interface Listener {

        void onPointerStart(Event event);

        void onPointerEnd(Event event);

        void onPointerDrag(Event event);

        void onPointerCancel(Event event);

        /** The pointer moved with no button down (mouse hover); ignored unless overridden. */
        default void onPointerMove(Event event) {
        }
    }

    class Adapter implements Listener {

        @Override
        public void onPointerStart(Event event) {
        }

        @Override
        public void onPointerEnd(Event event) {
        }

        @Override
        public void onPointerDrag(Event event) {
        }

        @Override
        public void onPointerCancel(Event event) {
        }
    }

    boolean isEnabled();

    void setEnabled(boolean enabled);

    Listener listener();

    void setListener(Listener listener);

    void cancelLayerDrags();
}
