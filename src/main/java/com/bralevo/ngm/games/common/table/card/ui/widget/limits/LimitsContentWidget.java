/*
 * Builds a scrollable single-choice list of limit rows from a list of string rows. setData
 * rebuilds everything: it clears the content, creates a fresh ToggleGroup, builds one panel per
 * row from rowCfg, and adds a toggle behind each panel. The toggles are kept in a list in row
 * order, so selection can be read and written by index. setup must run before setData so that
 * toggleCfg and the row config are loaded. Each row's toggle cancels its toggle action when the
 * last interaction moved farther than the click radius on either axis, so a scroll drag does not
 * change the selection.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.limits;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common.table.card.ui.widget.ScrollSelectTable;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.List;

public class LimitsContentWidget extends ScrollSelectTable {

    protected JMObject<JMNode> toggleCfg;
    protected final List<Toggle> toggles = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The current toggleCfg is passed as the default, so a config without a "toggle" key
        // leaves the previous value in place.
        toggleCfg = JMM.toObject(cfg.get("toggle", toggleCfg));
    }

    @Override
    public void setSelectedIndex(int index) {
        // Any index outside the toggle list, including -1, clears the selection instead of
        // throwing.
        if (index >= 0 && index < toggles.size()) {
            toggleGroup.selectToggle(toggles.get(index));
        } else {
            toggleGroup.selectToggle(null);
        }
    }

    @Override
    public int getSelectedIndex() {
        // indexOf gives -1 when no toggle is selected, which matches how setSelectedIndex treats
        // -1.
        return toggles.indexOf(toggleGroup.getSelectedToggle());
    }

    @Override
    public void setData(List<List<String>> data) {
        content.removeChildren();
        // A new group for every setData keeps toggles from earlier data out of the group that
        // holds the new rows.
        toggleGroup = new ToggleGroup();
        toggles.clear();

        if (data != null) {
            int toggleNumber = 0;
            for (List<String> rowData : data) {
                Panel row = createRow(rowData, rowCfg);

                ImageToggle toggle = createToggle(toggleGroup, toggleCfg);
                row.addChildren(toggle);
                // Moves the toggle to the back of the row's children, behind the cells that
                // createRow filled.
                toggle.sendToBack();
                // Group ids follow row order: toggle_0, toggle_1, and so on.
                toggle.setGroupId("toggle_" + (toggleNumber++));
                toggles.add(toggle);

                content.addChildren(row);
            }
            if (!toggles.isEmpty()) {
                // The first row starts selected whenever there is at least one row.
                toggles.get(0).setSelected(true);
            }
            updateContentRatio();
        }
    }

    protected ImageToggle createToggle(ToggleGroup toggleGroup, JMObject<JMNode> cfg) {
        ImageToggle toggle = new LimitsRow();
        toggle.setup(cfg);
        toggle.setToggleGroup(toggleGroup);
        return toggle;
    }

    protected Panel createRow(List<String> rowData, JMObject<JMNode> cfg) {
        Panel row = (Panel) Widgets.createAndSetupWidget(cfg);
        for (int i = 0; i < row.getChildren().size(); i++) {
            Widget cell = row.getChildren().get(i);
            if ("value".equals(cell.getId())) {
                // Each "value" cell takes the next string from the front of rowData, so the
                // caller's list is emptied as the cells are filled. A row with more "value" cells
                // than strings makes remove throw.
                String cellData = rowData.remove(0);
                ((Labeled) cell).setText(cellData);
            }
        }
        return row;
    }

    protected class LimitsRow extends SelectTable.Row {

        private int toggleRadius;

        protected LimitsRow() {
            super();
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            // The click radius is read once, when the row is set up.
            toggleRadius = ClickGestureRecognizer.getInstance().getClickRadius();
        }

        @Override
        public void onInteractionEnd(InteractionEvent event) {
            if (skipToggleAction(LimitsContentWidget.this.getLastInteractionDistance())) {
                onInteractionCancel();
            }
            super.onInteractionEnd(event);
        }

        protected boolean skipToggleAction(IPoint2D interactionLength) {
            // Each axis is tested on its own. With a radius of 10, a move of (12, 3) skips the
            // toggle, while a move of (7, 9) keeps it.
            return Math.abs(interactionLength.x()) > toggleRadius || Math.abs(interactionLength.y()) > toggleRadius;
        }
    }
}
