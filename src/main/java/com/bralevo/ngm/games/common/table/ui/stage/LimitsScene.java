/*
 * Shows the bet limits available to the player in a table and lets them pick one. init turns each
 * limits entry from the game context into a row of formatted strings. OK stores the selected row
 * index and fires a switch to demo mode, and cancel redirects to the lobby. Both buttons play a
 * button sound and hide the container first.
 */
package com.bralevo.ngm.games.common.table.ui.stage;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.ui.view.LimitsView;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class LimitsScene extends Scene<LimitsView> {

    @Override
    public void init() {

        List<List<String>> limits = new ArrayList<>();
        // The cast requires the context's limits to be a SelectableGameLimits; any other type
        // throws ClassCastException.
        List<?> limitsList = ((SelectableGameLimits) GameContext.limits()).getList();
        for (Object limitsEntry : limitsList) {
            limits.add(getLimitsArray(limitsEntry));
        }

        view().limitsTable().setData(limits);
        view().limitsTable().setScrollBar(view().limitsScroll());

        view().btnOk().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                ok();
            }
        });
        view().btnCancel().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                cancel();
            }
        });
    }

    @Override
    public void onShow() {
        GameContext.cp().sendSetUiElementsStateRequest(true, false);
    }

    protected void ok() {
        TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
        view().container().setVisible(false);
        ((SelectableGameLimits) GameContext.limits()).setSelectedIndex(view().limitsTable().getSelectedIndex());
        Events.fire(new SwitchGameModeEvent(GameMode.DEMO));
    }

    protected void cancel() {
        TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
        view().container().setVisible(false);
        GameContext.cp().redirect("lobby");
    }

    /**
     * Plain game limits give two columns, minimum and maximum bet. Roulette limits give four
     * min/max columns in this order: straight, fifty-fifty, column and dozen, and table. Any other
     * type yields an empty row.
     */
    protected List<String> getLimitsArray(Object data) {
        List<String> arr = new ArrayList<>();
        if (data instanceof GameLimitsInfo) {
            GameLimitsInfo limits = (GameLimitsInfo) data;
            arr.add(GameContext.formatAmount(limits.getMinBet()));
            arr.add(GameContext.formatAmount(limits.getMaxBet()));
        } else if (data instanceof RouletteLimits) {
            RouletteLimits limits = (RouletteLimits) data;
            arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT)));
            arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT)));
            arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT)));
            arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.TABLE_LIMIT)));
        }
        return arr;
    }

    protected String getLimitsString(LimitsData data) {
        // Joins the two formatted amounts with a slash; if formatAmount yields "1" and "100", the
        // result is "1/100".
        return GameContext.formatAmount(data.getMinBet()).concat("/").concat(GameContext.formatAmount(data.getMaxBet()));
    }
}
