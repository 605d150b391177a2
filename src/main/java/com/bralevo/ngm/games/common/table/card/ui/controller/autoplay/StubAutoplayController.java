/*
 * Do-nothing autoplay controller for tables without autoplay. Every call is ignored, and it builds
 * on BaseController rather than the dynamic base, overriding init directly.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.autoplay;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

public class StubAutoplayController extends BaseController implements IAutoplayController {
    @Override
    public void init(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        // nop
    }

    @Override
    public void startAutoplay() {
        // nop
    }

    @Override
    public void stopAutoplay() {
        // nop
    }

    @Override
    public void onDealFailed() {
        // nop
    }

    @Override
    public Runnable getAutoDealAction() {
        // There is no auto-deal action, so any caller that schedules the result must check it for
        // null first.
        return null;
    }
}
