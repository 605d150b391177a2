/*
 * Makes every label in a group render at the font height of the label whose natural font height is
 * smallest. On each add, remove or render invalidation, the group clears each item's required
 * height, finds the item with the lowest preferred font height, and then forces that height on
 * every other item. The minimum item itself keeps a required height of 0, so it sizes freely.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.bet;

import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.collections.IdentityArrayList;

import java.util.List;

public class BjLabel extends Label {

    public static class Group extends Labeled.Group {

        /**
         * Reset to null on removal so a removed label is never kept as the reference.
         */
        BjLabel minSizedItem;
        final List<BjLabel> itemsList = new IdentityArrayList<>();

        /**
         * On the first invalidation after a reset, the invalidated item becomes the reference
         * before the recomputation.
         */
        @Override
        public void invalidateRender(Labeled item) {
            if (minSizedItem == null) {
                setMin((BjLabel) item);
            }
            update();
        }

        /**
         * The search starts from the first item's preferred widget height but compares preferred
         * font heights, and it changes the reference only on a strictly lower value; if none is
         * lower, the previous reference stays.
         */
        void findMin() {
            if (itemsList.isEmpty()) {
                return;
            }
            float minPrefHeight = itemsList.get(0).getPrefHeight();
            for (BjLabel item : itemsList) {
                item.getTextPainter().setRequiredFontHeight(0);
                float itemPrefHeight = item.getTextPainter().getPrefFontHeight();
                if (itemPrefHeight < minPrefHeight) {
                    minPrefHeight = itemPrefHeight;
                    setMin(item);
                }
            }
        }

        void setMin(BjLabel item) {
            minSizedItem = item;
            item.getTextPainter().setRequiredFontHeight(0);
        }

        /**
         * Does nothing while there is no reference item.
         */
        void applyToAll() {
            for (BjLabel item : itemsList) {
                if (item != minSizedItem && minSizedItem != null) {
                    float prefHeight = minSizedItem.getTextPainter().getPrefFontHeight();
                    item.getTextPainter().setRequiredFontHeight(prefHeight);
                }
            }
        }

        void update() {
            findMin();
            applyToAll();
        }

        @Override
        public void addItem(Labeled label) {
            super.addItem(label);
            itemsList.add((BjLabel) label);
            update();
        }

        @Override
        public void removeItem(Labeled label) {
            super.removeItem(label);
            itemsList.remove(label);
            minSizedItem = null;
            update();
        }
    }

}
