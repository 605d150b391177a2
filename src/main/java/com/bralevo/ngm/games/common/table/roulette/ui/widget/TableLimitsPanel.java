/*
 * Panel that shows three betting limits, minimum, maximum and table maximum, as localized
 * money-formatted texts. update stores the values and refreshes the labels only once setup has
 * looked them up. setup always refreshes, so values passed to update before setup appear when
 * setup runs.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.project.Text;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.i18n.MoneyFormatter;

public class TableLimitsPanel extends Panel {

    protected Label minLabel;
    protected Label maxLabel;
    protected Label tableMaxLabel;

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();
    protected long min;
    protected long max;
    protected long tableMax;

    public void update(long min, long max, long tableMax) {
        this.min = min;
        this.max = max;
        this.tableMax = tableMax;
        // minLabel stays null until setup, which marks that the labels are not yet available.
        if (minLabel != null) {
            updateLabels();
        }
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        minLabel = (Label) lookup("min_label");
        maxLabel = (Label) lookup("max_label");
        tableMaxLabel = (Label) lookup("table_max_label");
        // Fields still at their default 0 here show as "---".
        updateLabels();
    }

    /**
     * Sets the limit texts on the widget's labels.
     */
    protected void updateLabels() {
        minLabel.setText(formatText("limit_text_min", min));
        maxLabel.setText(formatText("limit_text_max", max));
        tableMaxLabel.setText(formatText("limit_text_table_max", tableMax));
    }

    /**
     * Formats the localized text for the key with the amount, or "---" if the amount isn't positive.
     */
    protected String formatText(String key, long val) {
        // The text key is the group id, an underscore, then the key, for example group g and
        // limit_text_min give g_limit_text_min.
        String text = Resources.getText(getGroupId() + "_" + key);
        // Zero and negative amounts both show "---"; only positive amounts are money-formatted.
        return Text.format(text, val > 0 ? formatter.formatAmount(val) : "---");
    }
}
