/*
 * Implements ILimitsPanelController with empty methods, so setDisabled and updateLimits calls have
 * no effect on any panel.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller.limits;

import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

public class StubLimitsPanelController extends BaseController implements ILimitsPanelController {
    @Override
    public void setDisabled(boolean disabled) {
    }

    @Override
    public void updateLimits() {
    }

}
