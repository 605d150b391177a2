/*
 * Connects the view's table limits panel to the game's limit data. setDisabled passes its value
 * straight to the panel. updateLimits first reports the game scene as active to the platform. Then
 * it shows the straight-bet minimum and maximum next to the overall table maximum.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller.limits;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.TableLimitsPanel;

public class LimitsPanelController extends BaseController implements ILimitsPanelController {

    protected BaseRouletteView view;

    protected final TableLimitsPanel limitsPanel;

    public LimitsPanelController(BaseRouletteView view) {
        this.view = view;
        this.limitsPanel = view.limitsPanel();
    }

    @Override
    public void setDisabled(boolean disabled) {
        limitsPanel.setDisabled(disabled);
    }

    @Override
    public void updateLimits() {
        // The scene notice is sent before the limits are read and shown.
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        // Assumes the limits map holds a STRAIGHT_LIMIT entry; the result is used without a null
        // check.
        LimitsData straightLimits = RouletteGame.rouletteLimitsMap().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
        limitsPanel.update(straightLimits.getMinBet(), straightLimits.getMaxBet(),
                RouletteGame.tableLimits().getMaxBet());
    }
}
