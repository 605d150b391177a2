// Stand-in for the support library's DividerItemDecoration: the code takes only its orientation constants.
package android.support.v7.widget;

import android.widget.LinearLayout;

/**
 * Draws no dividers here, unlike the real decoration.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
}
