package com.bralevo.unified.recycler.stickyheaders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bralevo.unified.recycler.stickyheaders.exposed.StickyHeaderHandler;

/**
 * Sticky list whose scrollToPosition brings the item to the top, just below the pinned header,
 * instead of scrolling only as far as needed to make it visible.
 */
public class TopSnappedStickyLayoutManager extends StickyLinearLayoutManager {

    private int snapPosition = RecyclerView.NO_POSITION;

    public TopSnappedStickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context, headerHandler);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        snapPosition = position;
    }

    @Override
    protected void onListLaidOut() {
        Integer top = childTop(snapPosition);
        if (top != null) {
            snapPosition = RecyclerView.NO_POSITION;
            getRecyclerView().scrollBy(0, top - getHeaderHeight());
        }
        super.onListLaidOut();
    }
}
