package com.bralevo.unified.recycler;

import android.support.v7.widget.GridLayoutManager;

/**
 * Spans of a sectioned grid: a single-line section covers the whole row, any other item takes
 * its section's span size (one span when none is set).
 */
public class SectionableSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionableRecyclerAdapter adapter;
    private final GridLayoutManager layoutManager;

    public SectionableSpanSizeLookup(SectionableRecyclerAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int spanCount = layoutManager.getSpanCount();
        Section section = adapter.getViewType(position);
        if (section == null || section.singleLine()) {
            return spanCount;
        }
        return Math.max(1, Math.min(section.spanSize(), spanCount));
    }
}
