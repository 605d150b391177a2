/*
 * Fans a single layoutItem call out to every added layouter, in the order they were added.
 * Duplicates are allowed, and remove drops only the first equal entry.
 */
package com.bralevo.unified.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Used to merge several ItemLayouters into a single one.
 */
public class CompositeItemLayouter extends ItemLayouter<RecyclerView.LayoutManager> {

    private final List<ItemLayouter> itemLayouterList = new LinkedList<>();

    public CompositeItemLayouter() {
        // No layout manager is needed, because this layouter only delegates to the others.
        super(null);
    }

    @Override
    public void layoutItem(Section section, View itemView, int absolutePosition, int sectionPosition) {
        for (ItemLayouter itemLayouter : itemLayouterList) {
            itemLayouter.layoutItem(section, itemView, absolutePosition, sectionPosition);
        }
    }

    public void add(@NonNull ItemLayouter<?> itemLayouter) {
        itemLayouterList.add(itemLayouter);
    }

    public void remove(@NonNull ItemLayouter<?> itemLayouter) {
        itemLayouterList.remove(itemLayouter);
    }
}
