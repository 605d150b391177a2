/*
 * Subclass of WheelView that adds no behavior; each of its three constructors passes its arguments
 * straight to the matching WheelView constructor.
 */
package com.bralevo.unified.game.gameswheel.view;

import android.content.Context;
import android.util.AttributeSet;

public class WheelViewUnified extends WheelView {
    public WheelViewUnified(Context context) {
        super(context);
    }

    public WheelViewUnified(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelViewUnified(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
