/*
 * Contract for controllers that start, stop and continue automatic dealing, identified by the
 * autoplay TYPE key.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.autoplay;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

public interface IAutoplayController extends IDynamicController {

    String TYPE = "autoplay";

    Runnable getAutoDealAction();

    void startAutoplay();

    void stopAutoplay();

    void onDealFailed();

}
