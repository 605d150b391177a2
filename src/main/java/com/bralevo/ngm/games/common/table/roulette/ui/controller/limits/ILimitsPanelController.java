/*
 * Lets controllers lock the limits panel and refresh the bet limits it shows.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller.limits;

import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;

public interface ILimitsPanelController extends IController {

    void setDisabled(boolean disabled);

    void updateLimits();

}
