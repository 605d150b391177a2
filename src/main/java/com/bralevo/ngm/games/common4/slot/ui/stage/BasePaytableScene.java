/*
 * Adds animated scrolling to the scrollable paytable. A tick handler created in init supplies the
 * swipe controller's animator. That handler is ticked only between onShow and onHide, and during
 * that time the game context is paused and interactions are enabled.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;

public abstract class BasePaytableScene<T extends BasePayTableView> extends BaseScrollablePaytableScene<T> {

    private AnimatedTickHandler tickHandler;

    @Override
    public void init() {
        super.init();
        tickHandler = new AnimatedTickHandler();
        swipeController.setAnimator(tickHandler.getAnimator());
    }

    @Override
    public void onShow() {
        super.onShow();
        GameContext.pause();
        Events.setInteractionsDisabled(false);
        Project.addTickHandler(tickHandler);
    }

    @Override
    public void onHide() {
        super.onHide();
        Project.removeTickHandler(tickHandler);
        // Resumes the game context paused in onShow, after the tick handler is gone.
        GameContext.resume();
    }
}
