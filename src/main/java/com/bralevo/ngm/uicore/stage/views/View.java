package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.widget.ParentWidget;

/**
 * Typed access to the widgets of a scene; its methods are bound to widgets by their {@link JMM}
 * selectors.
 */
public interface View {

    /**
     * Scene root under which the view's widgets are looked up.
     */
    ParentWidget root();
}
