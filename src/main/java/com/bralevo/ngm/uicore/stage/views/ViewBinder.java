package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.widget.ParentWidget;

/**
 * Makes view instances over a scene root.
 */
public interface ViewBinder {

    <V extends View> V bind(Class<V> view, ParentWidget root);

    /**
     * Scene id named by the view type's {@link JMM} annotation, or null.
     */
    String getSceneId(Class<? extends View> view);
}
