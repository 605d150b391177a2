package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * Native view kept over the game at the place of the control that owns it.
 */
public interface PlatformWidget {

    /** Places the view with the owner's transform to the stage. */
    void setTransform(Transform2D transform);

    void setSize(float width, float height);

    /**
     * Makes the view visible; unlike destroy, hide keeps it for a later show.
     */
    void show();

    void hide();

    boolean isVisible();

    /** Removes the view for good. */
    void destroy();
}
