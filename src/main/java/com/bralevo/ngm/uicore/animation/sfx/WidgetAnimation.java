package com.bralevo.ngm.uicore.animation.sfx;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Group of animations played on one widget.
 */
public class WidgetAnimation extends Animation.Group {

    /**
     * The widget the grouped animations play on, fixed at construction.
     */
    protected final Widget widget;

    public WidgetAnimation(Widget widget) {
        this.widget = widget;
    }
}
