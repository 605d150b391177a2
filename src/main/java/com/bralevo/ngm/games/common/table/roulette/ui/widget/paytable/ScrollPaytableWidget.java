/*
 * Builds the roulette paytable shown in a scrolling content widget from configured row entries.
 * Setup reads optional text settings, attaches the scroll bar to the content widget, turns each
 * "paytable_rows" entry into a PaytableRow and fills the table. Each show rebuilds the table. Rows
 * become lists of strings: a one-cell localized title, or four cells holding a bet type's name,
 * payout, minimum and maximum, with a table limit row appended last.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScrollPaytableWidget extends PaytableWidget {

    protected ScrollPaytableContentWidget contentWidget;

    /**
     * Appended to a bet type's payout multiplier when a row has no fixed multiplier, so 35 becomes
     * "35 : 1"; config can replace it through MULTIPLIER_POSTFIX_KEY.
     */
    protected String multiplierPostfix = " : 1";
    /**
     * Put before a bet type name to build its text key when a row has no title of its own.
     */
    protected String textPrefix = "scroll_paytable_";

    /**
     * Filled in setup in config order; updateLimits walks it to produce the table rows.
     */
    protected final List<PaytableRow> paytableRowsList = new ArrayList<>();
    
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(MULTIPLIER_POSTFIX_KEY)) {
            multiplierPostfix = cfg.getString(MULTIPLIER_POSTFIX_KEY);
        }
        if (cfg.contains(TEXT_PREFIX_KEY)) {
            textPrefix = cfg.getString(TEXT_PREFIX_KEY);
        }
        contentWidget = (ScrollPaytableContentWidget)lookup("paytable_content");

        // The scroll bar is attached before setupBetsTypeContainer fills the table with data.
        contentWidget.setScrollBar((ScrollBar) lookup("scroll"));
        setupBetsTypeContainer(cfg);
    }

    private void setupBetsTypeContainer(JMObject<JMNode> cfg) {
        final String paytableRowsKey = "paytable_rows";
        // Without a "paytable_rows" entry the list stays empty, and the table holds only the top
        // and bottom rows.
        if (cfg.contains(paytableRowsKey)) {
            final JMArray<JMObject<JMNode>> jmArray = (JMArray<JMObject<JMNode>>)cfg.get(paytableRowsKey);
            for (int i = 0; i < jmArray.size(); ++i) {
                paytableRowsList.add(createPaytableRow(jmArray.get(i)));
            }
        }
        updateLimits();
    }

    /**
     * Factory hook so a subclass can return its own PaytableRow type for each config entry.
     */
    protected PaytableRow createPaytableRow(JMObject<JMNode> jmNode) {
        return new PaytableRow(jmNode);
    }

    @Override
    public void show() {
        super.show();
        // Rebuilt on each show so the amounts reflect the current bet type config and table
        // limits.
        updateLimits();

        GameContext.cp().sendSetUiElementsStateRequest(true, false);
    }

    @Override
    public void updateLimits() {
        // Every row is built fresh and the whole list is handed to the content widget, replacing
        // what it showed before.
        List<List<String>> data = new ArrayList<List<String>>();
        insertTopRows(data);
        for (PaytableRow row : paytableRowsList) {
            List<String> rowData = new ArrayList<String>();
            // Title rows resolve rowTitle directly as a text key and fill a single cell.
            if (row.isTitle()) {
                rowData.add(Resources.getText(row.rowTitle));
            } else {
                // The configured bet type is upper-cased with Locale.ROOT to match the enum
                // constant name whatever the device locale, e.g. "split" becomes "SPLIT".
                // BetType.valueOf throws for a name with no matching constant.
                BetTypeConfig betTypeConfig = betTypesMap.get(BetType.valueOf(row.getBetType().toUpperCase(Locale.ROOT)));
                rowData.add(row.getRowTitle());
                rowData.add(row.getMultiplier(betTypeConfig.getPayoutMultiplier()));
                rowData.add(GameContext.formatAmount(betTypeConfig.getMinLimit()));
                rowData.add(GameContext.formatAmount(betTypeConfig.getMaxLimit()));
            }
            data.add(rowData);
        }
        insertBottomRows(data);
        contentWidget.setData(data);
    }
    
    /**
     * Hook for rows above the configured ones; it adds nothing here.
     */
    protected void insertTopRows(List<List<String>> data) {
    }

    /**
     * Appends the table limit row: the TABLE_LIMIT key, a null payout cell, and the table's
     * minimum and maximum bets.
     */
    protected void insertBottomRows(List<List<String>> data) {
        Long minBet = RouletteGame.tableLimits().getMinBet();
        Long maxBet = RouletteGame.tableLimits().getMaxBet();
        List<String> rowData = new ArrayList<String>();
        
        rowData.add(TABLE_LIMIT);
        rowData.add(null);
        rowData.add(formatLimit(minBet));
        rowData.add(formatLimit(maxBet));
        data.add(rowData);
    }

    protected String formatLimit(Long betValue) {
        // Positive amounts are formatted, and zero or negative ones show "---". For example, a max
        // bet of 0 prints "---".
        return betValue > 0 ? GameContext.formatAmount(betValue) : "---";
    }
    
    /**
     * An inner class, not static, so getMultiplier and getRowTitle read the outer
     * multiplierPostfix and textPrefix at call time, after setup may have changed them.
     */
    protected class PaytableRow {
        public static final String BET_TYPE_KEY = "bet_type";
        public static final String ROW_TYPE_KEY = "row_type";
        public static final String MULTIPLIER_KEY = "multiplier";
        public static final String TITLE_KEY = "title";
        public static final String TITLE_ROW = "title_row";

        protected final String rowType;
        protected final String betType;
        protected final String rowTitle;
        protected final String multiplier;

        public PaytableRow(JMObject<JMNode> jmNode) {
            this.rowType = jmNode.getString(ROW_TYPE_KEY);
            this.betType = jmNode.getString(BET_TYPE_KEY);
            this.rowTitle = jmNode.getString(TITLE_KEY);
            this.multiplier = jmNode.getString(MULTIPLIER_KEY);
        }

        public boolean isTitle() {
            return rowType != null && TITLE_ROW.equals(rowType);
        }

        public String getBetType() {
            return betType;
        }
        
        public String getMultiplier(int payoutMultiplier) {
            // A configured multiplier string wins. Otherwise the payout is used, so 35 with the
            // default postfix gives "35 : 1".
            return multiplier != null ? multiplier : String.valueOf(payoutMultiplier) + multiplierPostfix;
        }
        
        public String getRowTitle() {
            // Uses the configured title key if there is one, else textPrefix plus the bet type
            // (e.g. "scroll_paytable_split"), and resolves it through Resources.
            return Resources.getText(rowTitle != null ? rowTitle : textPrefix + betType);
        }

        public String getRowType() {
            return rowType;
        }

        public String getMultiplier() {
            // The raw configured value, null when the row relies on the bet type's payout
            // multiplier instead.
            return multiplier;
        }
    }

    protected static final String TEXT_PREFIX_KEY = "text_prefix_key";
    protected static final String TABLE_LIMIT = "scroll_paytable_table";
    protected static final String MULTIPLIER_POSTFIX_KEY = "multiplier_postfix_key";

}
