/*
 * Shared base for press and release events, adding a button number and a touch pressure to the
 * pointer data.
 */
package com.bralevo.ngm.uicore.events.interaction;

public abstract class PointerActionEvent extends InteractionEvent {

    private int button;
    private float pressure;

    protected PointerActionEvent(final Object source, final double time, final Pointer pointer, final float x, final float y, final int button, final float pressure) {
        super(source, time, pointer, x, y);
        this.button = button;
        this.pressure = pressure;
    }

    public int mouseButton() {
        return button;
    }

    public float touchPressure() {
        return pressure;
    }

    @Override
    public String toStringParams() {
        // Both values appear in toString but, like other subclass fields, are not compared by
        // equals.
        return "button=" + mouseButton() + ", pressure=" + touchPressure();
    }
}
