/*
 * Fills a scrollable paytable with one panel per string row. Each row picks its config: rows with
 * a single string use the title config, and other rows alternate between the even config (rowCfg)
 * and the odd config. Each cell of the built panel then gets the string at the same position,
 * written into its "value" label.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.paytable;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.ui.widget.ScrollSelectTable;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public class PaytableContentWidget extends ScrollSelectTable {

    protected JMObject<JMNode> oddRowCfg;
    protected JMObject<JMNode> titleRowCfg;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        titleRowCfg = JMM.toObject(cfg.get("row.title", titleRowCfg));
        oddRowCfg = JMM.toObject(cfg.get("row.odd", oddRowCfg));
    }

    @Override
    public void setData(List<List<String>> data) {
        content.removeChildren();

        if (data != null) {
            int evenRow = 0;
            for (List<String> rowData : data) {
                // A row that holds exactly one string is treated as a title row.
                boolean isTitleRow = rowData.size() == 1;
                boolean isEvenRow = evenRow % 2 == 0;

                // The counter also advances on title rows, so the parity comes from the row's
                // index in data. For example, title, row, row gives the title config, then
                // oddRowCfg, then rowCfg.
                JMObject<JMNode> object = isTitleRow ? titleRowCfg : isEvenRow ? rowCfg : oddRowCfg;

                content.addChildren(new Widget[]{createRow(rowData, object)});
                evenRow++;
            }
            updateContentRatio();
        }
    }

    protected Panel createRow(List<String> rowData, JMObject<JMNode> cfg) {
        Panel row = (Panel) Widgets.createAndSetupWidget(cfg);

        for (int i = 0; i < row.getChildren().size(); i++) {
            Pane cell = (Pane) row.getChildren().get(i);
            // Strings are matched to cells by position. A row with fewer strings than cells makes
            // get throw, and a cell with no "value" label is skipped.
            String cellData = rowData.get(i);
            Label label = (Label) cell.lookup("value");
            if (label != null) {
                label.setText(cellData);
            }
        }
        return row;
    }

}
