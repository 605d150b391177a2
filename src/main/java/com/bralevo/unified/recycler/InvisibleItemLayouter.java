/*
 * While enabled, hides each item view it is asked to lay out and remembers it. Disabling makes
 * every remembered view visible again and clears the list.
 */
package com.bralevo.unified.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class InvisibleItemLayouter extends ItemLayouter<RecyclerView.LayoutManager> {

    private boolean enabled = false;
    private final List<View> invisibleViewList = new LinkedList<>();

    public InvisibleItemLayouter() {
        super(null);
    }

    @Override
    public void layoutItem(Section section, View itemView, int absolutePosition, int sectionPosition) {
        if (enabled) {
            itemView.setVisibility(View.INVISIBLE);
            // A view bound again while enabled is added once more, which is harmless because
            // restoring visibility is repeatable.
            invisibleViewList.add(itemView);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Only disabling restores views; enabling does not change any view already laid out.
        if (!enabled && !invisibleViewList.isEmpty()) {
            for (Iterator<View> iterator = invisibleViewList.iterator(); iterator.hasNext();) {
                View item = iterator.next();
                item.setVisibility(View.VISIBLE);
                iterator.remove();
            }
        }
    }
}
