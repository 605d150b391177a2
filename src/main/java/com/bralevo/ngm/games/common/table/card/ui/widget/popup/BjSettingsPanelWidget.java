/*
 * Arranges the settings items inside popup_panel into one or two vertical columns, using anchor
 * values on a 0–100 scale. setup reads the layout options, reorders the items by their
 * "item_position", and then lays them out. disableItem hides or shows one item and lays all items
 * out again. Every item has the same height, which is set by maxItemsInColumn, and a shorter
 * column is centred vertically.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjSettingsItemWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BjSettingsPanelWidget extends AnchorPanel {

    /**
     * Anchors are measured on a scale of 100 height units.
     */
    protected static final float FULL_ANCHOR_HEIGHT = 100f;

    protected final float HALF = 0.5f;

    protected Panel popupPanel;
    protected Boolean allowTwoColumns;
    protected int maxItemsInColumn;
    protected Float anchorShift;
    protected Float anchorZero;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        popupPanel = (Panel) lookup("popup_panel");
        allowTwoColumns = cfg.getBoolean("allow_two_columns", false);
        maxItemsInColumn = cfg.getInt("max_items_in_column", 6);
        anchorShift = cfg.getFloat("anchor_shift", 56f);
        anchorZero = cfg.getFloat("anchor_zero", 0f);

        sortChildren();

        layoutItems();
    }

    protected void layoutItems() {
        List<Widget> managedChildren = popupPanel.getManagedChildren();
        int itemsCount = managedChildren.size();
        boolean isTwoColumns = allowTwoColumns && itemsCount > maxItemsInColumn;
        // Two columns split the items with the first column taking the larger half. For example, 9
        // items with a maximum of 6 per column gives ceil(4.5) = 5 items per column.
        int itemsInColumn = isTwoColumns ? (int) Math.ceil(itemsCount * HALF) : itemsCount;
        // The height comes from the maximum per column rather than the actual count, so item size
        // stays the same. With a maximum of 6, each item is about 16.67 high.
        float itemHeight = FULL_ANCHOR_HEIGHT / maxItemsInColumn;
        // Half of the unused height goes above the column and half below. With 5 of 6 slots used,
        // that is about 8.33 on each side.
        float emptySpace = ((maxItemsInColumn - itemsInColumn) * itemHeight) * HALF;

        for (int i = 0; i < itemsCount; i++) {
            Widget item = managedChildren.get(i);

            // For i = 6 with 5 items per column, the item sits in row 1 of the second column: top
            // = 16.67 + 8.33 = 25 and bottom = 3 × 16.67 + 8.33 = 58.33. Together with its 16.67
            // height, that adds up to 100.
            float top = i % itemsInColumn * itemHeight + emptySpace;
            // First-column items are pushed in from the right and second-column items from the
            // left. In one-column mode both sides use anchorZero.
            float right = isTwoColumns && i < itemsInColumn ? anchorShift : anchorZero;
            float bottom = (itemsInColumn - 1 - i % itemsInColumn) * itemHeight + emptySpace;
            float left = isTwoColumns && i >= itemsInColumn ? anchorShift : anchorZero;
            AnchorLayout.setAnchors(item, top, right, bottom, left);

            // The bottom item of each column and the last item overall get no separator line.
            final boolean isLast = (itemsInColumn - 1 - i % itemsInColumn) == 0 || i == itemsCount - 1;
            if (item instanceof BjSettingsItemWidget) {
                ((BjSettingsItemWidget) item).showItemLine(!isLast);
            }
        }
    }

    protected void sortChildren() {
        // The TreeMap iterates positions in ascending order. Items that share a position stay in
        // the order they were found.
        TreeMap<Integer, List<BjSettingsItemWidget>> itemsMap = new TreeMap<>();

        for (Widget child : popupPanel.getManagedChildren()) {
            if (!(child instanceof BjSettingsItemWidget)) {
                continue;
            }
            BjSettingsItemWidget itemWidget = (BjSettingsItemWidget) child;
            Integer itemPosition = itemWidget.getItemPosition();

            if (itemPosition == null) {
                Logger.warn("Settings items couldn't be sorted if \"item_position\" is not set. Settings item: " + itemWidget.getId());
                // One item without a position stops the whole sort, so no item is reordered.
                return;
            }

            if (itemsMap.containsKey(itemPosition)) {
                itemsMap.get(itemPosition).add(itemWidget);
                Logger.warn("duplicate of position of settings item: " + itemWidget.getId() + ", position: " + itemPosition);
            } else {
                List<BjSettingsItemWidget> list = new ArrayList<>();
                list.add(itemWidget);
                itemsMap.put(itemPosition, list);
            }
        }

        for (List<BjSettingsItemWidget> list : itemsMap.values()) {
            for (BjSettingsItemWidget itemWidget : list) {
                // Bringing items to the front in ascending position order leaves them ordered by
                // position, after any children that are not settings items.
                itemWidget.bringToFront();
            }
        }
    }

    public void disableItem(String itemId, boolean disable) {
        BjSettingsItemWidget item = (BjSettingsItemWidget) lookup(itemId);
        if (item != null) {
            item.setDisabled(disable);
            // The item is hidden as well as disabled. The layout reruns even when the id is not
            // found.
            item.setVisible(!disable);
        }
        layoutItems();
    }
}
