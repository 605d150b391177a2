/*
 * Shows a popup table of selectable betting limits and lets the player pick one. init fills a
 * SelectTable with one row per entry of the game's selectable limits, each row a list of formatted
 * money strings, and wires the join button. join hides the popup, stores the chosen row index as
 * the selected limits and fires a switch to demo mode. onShow and onHide tell the platform
 * messenger which scene is active and toggle UI element state, and destroy drops the click
 * registration.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.stage;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteLimitsView;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouletteLimitsScene extends Scene<RouletteLimitsView> {

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();
    protected final PlatformMessenger cp = GameContext.cp();

    protected ParentWidget limitsPopup;
    protected SelectTable contentWidget;

    protected final Registrations regs = new Registrations();

    public void init() {
        limitsPopup = view().limitsPopup();
        contentWidget = view().limitsContent();

        contentWidget.setData(collectData());
        contentWidget.setScrollBar(view().scrollBar());

        // The registration returned by setOnClick is kept in regs so that destroy can remove the
        // join handler.
        regs.add(view().joinButton().setOnClick(new Handler<ClickEvent>() {
            @Override public void handle(ClickEvent event) {
                join();
            }
        }));
    }

    protected List<List<String>> collectData() {
        List<List<String>> data = new ArrayList<>();
        // Rows follow the order of this list, so a row's index in the table is the index of its
        // limits entry.
        List<?> limitsList = ((SelectableGameLimits)GameContext.limits()).getList();
        for (Object limitEntry: limitsList) {
            data.add(formatLimits(limitEntry));
        }
        return data;
    }

    protected List<String> formatLimits(Object data) {
        List<String> list = new ArrayList<>();
        // A GameLimitsInfo entry gives two cells, min then max; a RouletteLimits entry gives four
        // range cells in the order straight, fifty-fifty, column and dozen, table; an entry of any
        // other type gives an empty row.
        if (data instanceof GameLimitsInfo) {
            GameLimitsInfo limits = (GameLimitsInfo)data;
            list.add(format(limits.getMinBet().longValue()));
            list.add(format(limits.getMaxBet().longValue()));
        } else if (data instanceof RouletteLimits) {
            Map<RouletteLimitTypesEnum, LimitsData> map = ((RouletteLimits)data).getLimits();
            list.add(format(map.get(RouletteLimitTypesEnum.STRAIGHT_LIMIT)));
            list.add(format(map.get(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT)));
            list.add(format(map.get(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT)));
            list.add(format(map.get(RouletteLimitTypesEnum.TABLE_LIMIT)));
        }
        return list;
    }

    protected String format(LimitsData data) {
        // A range is shown only when both bounds are positive: min 100 and max 5000 give the two
        // formatted amounts joined by " - ", while a min of 0 gives "---".
        return (data.getMinBet().longValue()>0 && data.getMaxBet().longValue()>0)
                ? format(data.getMinBet().longValue())+" - "+format(data.getMaxBet().longValue())
                : "---";
    }

    protected String format(long amount) {
        return formatter.formatAmount(amount, false);
    }

    protected void join() {
        limitsPopup.setVisible(false);
        // The selected table index is passed unchanged to the game's limits before the mode
        // switch, so the new mode starts with that limit.
        RouletteGame.limits().setSelectedIndex(contentWidget.getSelectedIndex());
        Events.fire(new SwitchGameModeEvent(GameMode.DEMO));
    }

    public void onShow() {
        // While the popup is shown the platform treats the paytable scene as active with the
        // second UI flag off; onHide restores the game scene with both flags on.
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        cp.sendSetUiElementsStateRequest(true, false);
    }

    public void onHide() {
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        cp.sendSetUiElementsStateRequest(true, true);
    }

    public void destroy() {
        // Registrations are cleared before the base destroy so the join handler cannot fire on a
        // destroyed scene.
        regs.clear();
        super.destroy();
    }

}
