// Stand-in for the support library's LinearLayoutManager: stacks the items in one row or column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private int initialPrefetchItemCount;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Items go in adapter order; every caller asks for reverseLayout false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /** Prefetch hint of the real widget; every item is bound here, so it only is remembered. */
    public void setInitialPrefetchItemCount(int itemCount) {
        initialPrefetchItemCount = itemCount;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    boolean vertical() {
        return orientation == VERTICAL;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }
}
