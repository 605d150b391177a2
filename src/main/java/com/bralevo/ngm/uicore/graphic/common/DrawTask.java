package com.bralevo.ngm.uicore.graphic.common;

import com.bralevo.ngm.uicore.graphic.G2D;

/**
 * Drawing queued on a graphics context and run when the context paints.
 */
public interface DrawTask {

    /**
     * Receives the context that is painting; the task draws into it.
     */
    void paint(G2D g2d);
}
