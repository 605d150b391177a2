/*
 * Shows a scrollable list of limit rows with one selectable toggle per row. setData rebuilds every
 * row from string lists, selects the first and recomputes the content size; selection by index
 * then goes through the toggles list, which keeps row order. When the content fits inside the
 * widget, both layout and a listener on the content position pin it to the centered start point,
 * so any move of it is undone. Each row's toggle cancels itself when the last interaction moved
 * farther than the click radius.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.limits;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;

public class LimitsContentWidget extends ScrollSelectTable {

    protected InvalidationListener contentPosListener;
    protected JMObject<JMNode> toggleCfg;
    protected final List<Toggle> toggles = new ArrayList<Toggle>();

    public LimitsContentWidget() {
        super();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The "toggle" entry falls back to the current toggleCfg when it is absent.
        toggleCfg = JMM.toObject(cfg.get("toggle", toggleCfg));
        addContentPosHandler();
    }

    @Override
    public void setSelectedIndex(int index) {
        // Out-of-range indices, including -1, clear the selection instead of throwing.
        if (index >= 0 && index < toggles.size()) {
            toggleGroup.selectToggle(toggles.get(index));
        } else {
            toggleGroup.selectToggle(null);
        }
    }

    @Override
    public int getSelectedIndex() {
        // Returns -1 when nothing is selected, since the list holds no null toggle.
        return toggles.indexOf(toggleGroup.getSelectedToggle());
    }

    @Override
    public void setData(List<List<String>> data) {
        // Old rows, group and toggles are all discarded before rebuilding, so indices restart at
        // zero; null data leaves the list empty and skips the size update.
        content.removeChildren();
        toggleGroup = new ToggleGroup();
        toggles.clear();

        if (data != null) {
            int toggleNumber = 0;
            for (List<String> rowData : data) {
                Panel row = createRow(rowData, rowCfg);
                ImageToggle toggle = createToggle(toggleGroup, toggleCfg);
                row.addChildren(toggle);
                // Placed behind the row's other children, which draw over it.
                toggle.sendToBack();
                // Group ids run toggle_0, toggle_1 and so on in row order.
                toggle.setGroupId("toggle_" + toggleNumber++);

                toggles.add(toggle);
                content.addChildren(row);
            }
            if (!toggles.isEmpty()) {
                toggles.get(0).setSelected(true);
            }
            updateContentRatio();
        }
    }

    @Override
    protected void layoutChildren() {
        // Content that fits is recentered before the inherited layout runs.
        if (!isScrollable()) {
            content.setPosition(calculateStartPoint());
        }
        super.layoutChildren();
    }

    private boolean isScrollable() {
        boolean res = true;
        // Phones in portrait compare heights; every other case compares widths, e.g. a width of
        // 300 against content 900 is scrollable.
        if (!Stage.orientation().isLandscape() && Device.getInfo().isPhone()) {
            res = height() < content.height();
        } else {
            res = width() < content.width();
        }
        return res;
    }

    protected ImageToggle createToggle(ToggleGroup toggleGroup, JMObject<JMNode> cfg) {
        ImageToggle toggle = new LimitsRow();
        toggle.setup(cfg);
        toggle.setToggleGroup(toggleGroup);
        return toggle;
    }

    /**
     * Each child whose id contains "value" takes the first remaining string, removed from rowData.
     * rowData must therefore be modifiable and hold at least one string per such cell, in cell
     * order, and those cells must be Labeled.
     */
    protected Panel createRow(List<String> rowData, JMObject<JMNode> cfg) {
        Panel row = (Panel) Widgets.createAndSetupWidget(cfg);
        List<? extends Widget> subRows = row.getChildren();
        for (Widget cell : subRows) {
            String cellId = cell.getId();
            if (cellId != null && cellId.contains("value")) {
                String cellData = rowData.remove(0);
                ((Labeled) cell).setText(cellData);
            }
        }
        return row;
    }

    protected void addContentPosHandler() {
        contentPosListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                // A move of content that fits is undone by snapping it back to the start point.
                if (!isScrollable()) {
                    content.setPosition(calculateStartPoint());
                }
            }
        };
        content.posProperty().addListener(contentPosListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        content.posProperty().removeListener(contentPosListener);
        contentPosListener = null;
    }

    protected class LimitsRow extends SelectTable.Row {

        private int toggleRadius;

        protected LimitsRow() {
            super();
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            // The radius is read once at setup from the shared click recognizer.
            toggleRadius = ClickGestureRecognizer.getInstance().getClickRadius();
        }

        @Override
        public void onInteractionEnd(InteractionEvent e) {
            // Cancel runs before the inherited end handling, so an interaction that travelled
            // beyond the click radius ends as a cancel rather than a tap.
            if (skipToggleAction(getLastInteractionDistance())) {
                onInteractionCancel();
            }
            super.onInteractionEnd(e);
        }

        protected boolean skipToggleAction(IPoint2D interactionLength) {
            // Either axis alone is enough: with a radius of 10, a distance of (3, -25) is skipped
            // while (8, 8) is not.
            return Math.abs(interactionLength.x()) > toggleRadius || Math.abs(interactionLength.y()) > toggleRadius;
        }
    }

}
