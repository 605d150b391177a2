package com.bralevo.ngm.uicore.widget.controls.maskarea;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A click on a mask area widget; tells the mask's color (ARGB) under the click, which names the
 * area that was hit.
 */
public class MaskAreaClickEvent extends Event {

    private final int color;

    public MaskAreaClickEvent(int color) {
        super();
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        // toHexString drops leading zeros: 0x0000ff00 prints as #ff00.
        return "MaskAreaClickEvent [color=#" + Integer.toHexString(color) + "]";
    }
}
