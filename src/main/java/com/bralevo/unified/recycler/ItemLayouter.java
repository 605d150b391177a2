/*
 * Base for per-item hooks that the adapter runs after binding each view. A hook receives the
 * section, the adapter position and the position inside the section. The layout manager it holds
 * may be null.
 */
package com.bralevo.unified.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemLayouter<Layout extends RecyclerView.LayoutManager> {

    protected final Layout layoutManager;

    public ItemLayouter(Layout layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void layoutItem(Section section, View itemView, int absolutePosition, int sectionPosition);
}
