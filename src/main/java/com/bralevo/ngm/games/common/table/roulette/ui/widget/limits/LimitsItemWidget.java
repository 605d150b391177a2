/*
 * Shows one title and one min-max value per roulette limit type, each in a child panel whose id
 * names the type. On the first setup the children are matched to types, titles are filled from a
 * fixed text table, and the value labels are kept by type. update then rewrites those value labels
 * from a limits response, so it expects setup to have run first.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.limits;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LimitsItemWidget extends AnchorPanel {

    protected Map<RouletteLimitTypesEnum, Label> labelsMap;
    /**
     * Types not listed here get a null title.
     */
    protected final Map<RouletteLimitTypesEnum, String> textsMap = new HashMap<RouletteLimitTypesEnum, String>() {
        {
            put(RouletteLimitTypesEnum.STRAIGHT_LIMIT, "STRAIGHT UP");
            put(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT, "EVEN MONEY BETS");
            put(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT, "DOZEN BETS");
            put(RouletteLimitTypesEnum.TABLE_LIMIT, "TABLE LIMITS");
        }
    };
    protected final MoneyFormatter formatter;
    {
        // Runs during construction, before any setup.
        formatter = GameContext.moneyFormatter();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The guard builds the label map only on the first setup, so later setups keep the same
        // labels.
        if (labelsMap == null) {
            labelsMap = createLabelsMap();
        }
    }

    protected Map<RouletteLimitTypesEnum, Label> createLabelsMap() {
        Map<RouletteLimitTypesEnum, Label> map = new HashMap<RouletteLimitTypesEnum, Label>();
        for (Widget widget : getChildren()) {
            // Each child id must match an enum constant ignoring case, e.g. "table_limit" becomes
            // TABLE_LIMIT and gets the title "TABLE LIMITS"; a non-matching id makes valueOf throw
            // IllegalArgumentException, and each child must hold limit_title and limit_value
            // labels.
            RouletteLimitTypesEnum type = RouletteLimitTypesEnum.valueOf(widget.getId().toUpperCase(Locale.ROOT));
            ParentWidget parent = (ParentWidget) widget;
            Label titleLabel = (Label) parent.lookup("limit_title");
            Label valueLabel = (Label) parent.lookup("limit_value");
            titleLabel.setText(textsMap.get(type));
            map.put(type, valueLabel);
        }
        return map;
    }

    public void update(RouletteLimits rouletteLimits) {
        // Only types found among the children are updated, and each of them must have an entry in
        // the response's limits map.
        for (Map.Entry<RouletteLimitTypesEnum, Label> entry : labelsMap.entrySet()) {
            LimitsData limitsData = rouletteLimits.getLimits().get(entry.getKey());
            updateLabel(entry.getValue(), limitsData);
        }
    }

    protected void updateLabel(Label label, LimitsData limitsData) {
        label.setText(formatter.formatAmount(limitsData.getMinBet()) + " - " + formatter.formatAmount(limitsData.getMaxBet()));
    }
}
