// Stand-in for playn.core.Mouse of the project's PlayN fork: the playn-core 1.9 interface plus the
// fork's focus event (the pointer entering or leaving the game view).
package playn.core;

/**
 * Mouse input.
 */
public interface Mouse {

    int BUTTON_LEFT = 0;
    int BUTTON_MIDDLE = 1;
    int BUTTON_RIGHT = 2;

    interface ButtonEvent extends Events.Position {

        int button();
    }

    interface MotionEvent extends Events.Position {

        float dx();

        float dy();
    }

    interface WheelEvent extends Events.Position {

        float velocity();
    }

    /** The mouse entered (isInFocus) or left the game view. */
    interface FocusEvent extends Events.Position {

        boolean isInFocus();
    }

    interface Listener {

        void onMouseDown(ButtonEvent event);

        void onMouseUp(ButtonEvent event);

        void onMouseMove(MotionEvent event);

        void onMouseWheelScroll(WheelEvent event);

        /** Ignored unless overridden. */
        default void onMouseFocus(FocusEvent event) {
        }
    }

    interface LayerListener {

        void onMouseDown(ButtonEvent event);

        void onMouseUp(ButtonEvent event);

        void onMouseDrag(MotionEvent event);

        void onMouseMove(MotionEvent event);

        void onMouseOver(MotionEvent event);

        void onMouseOut(MotionEvent event);

        void onMouseWheelScroll(WheelEvent event);
    }

    class Adapter implements Listener {

        @Override
        public void onMouseDown(ButtonEvent event) {
        }

        @Override
        public void onMouseUp(ButtonEvent event) {
        }

        @Override
        public void onMouseMove(MotionEvent event) {
        }

        @Override
        public void onMouseWheelScroll(WheelEvent event) {
        }
    }

    class LayerAdapter implements LayerListener {

        @Override
        public void onMouseDown(ButtonEvent event) {
        }

        @Override
        public void onMouseUp(ButtonEvent event) {
        }

        @Override
        public void onMouseDrag(MotionEvent event) {
        }

        @Override
        public void onMouseMove(MotionEvent event) {
        }

        @Override
        public void onMouseOver(MotionEvent event) {
        }

        @Override
        public void onMouseOut(MotionEvent event) {
        }

        @Override
        public void onMouseWheelScroll(WheelEvent event) {
        }
    }

    boolean hasMouse();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    Listener listener();

    void setListener(Listener listener);

    void lock();

    void unlock();

    boolean isLocked();

    boolean isLockSupported();
}
