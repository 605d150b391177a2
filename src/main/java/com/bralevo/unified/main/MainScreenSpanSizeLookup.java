/*
 * Tells GridLayoutManager how many columns each adapter position spans, using the recycler Section
 * that owns that position.
 */
package com.bralevo.unified.main;

import android.support.v7.widget.GridLayoutManager;

import com.bralevo.unified.recycler.Section;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;

public class MainScreenSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionableRecyclerAdapter adapter;
    private final GridLayoutManager layoutManager;

    public MainScreenSpanSizeLookup(SectionableRecyclerAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        final Section section = adapter.getViewType(position);
        // A single-line section takes the whole row, for example 4 of 4 spans; other sections use
        // their own spanSize.
        return section.singleLine() ? layoutManager.getSpanCount() : section.spanSize();
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        return super.getSpanIndex(position, spanCount);
    }
}
