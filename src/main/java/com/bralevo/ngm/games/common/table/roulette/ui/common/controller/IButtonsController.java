/*
 * Contract for the roulette buttons: refresh the autoplay button, toggle disabled and visible, and
 * switch to a state given by a string id; Listener supplies a RouletteAnimator.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.controller;

import com.bralevo.ngm.games.common.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;

public interface IButtonsController extends IController {

    void updateAutoplayButton();

    void setDisabled(boolean disabled);

    void setVisible(boolean visible);

    void setState(String id);

    interface Listener {
        RouletteAnimator sceneAnimator();
    }
}
