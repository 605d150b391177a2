/*
 * Pushes the RecyclerView's last adapter item, the footer, down to the bottom of the list when the
 * content is shorter than the list. RecyclerView calls getItemOffsets for each child during
 * layout. For the footer child, the gap is the parent height minus the app bar's total scroll
 * range and the lowest bottom of the other children, minus the footer height. The gap is then
 * reduced by how far the app bar has scrolled and applied in one of two ways. By default it is a
 * top inset plus setTop; with notUseFooterOffset it is translationY only.
 */
package com.bralevo.unified.footer;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;

public class FooterItemDecoration extends RecyclerView.ItemDecoration {
    private final static String LOG_TAG = FooterItemDecoration.class.getSimpleName();

    private AppBarLayout appBarLayout;
    private boolean notUseFooterOffset;

    public FooterItemDecoration(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public FooterItemDecoration(AppBarLayout appBarLayout, boolean notUseFooterOffset) {
        this.appBarLayout = appBarLayout;
        this.notUseFooterOffset = notUseFooterOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The adapter must be set, or this throws.
        int itemsCount = parent.getAdapter().getItemCount();
        if (isFooter(parent, view, itemsCount)) {
            int offset = 0;

            // The gap is computed only when every adapter item has a child view, meaning the whole
            // list is laid out. Otherwise the footer gets no offset.
            if (parent.getChildCount() >= itemsCount) {
                offset = calculateTopOffset(parent, view, itemsCount);
            }

            AppBarLayout.Behavior behavior = getAppBarLayoutBehavior();
            if (offset > 0 && behavior != null) {
                int behaviorOffset = -behavior.getTopAndBottomOffset();
                offset -= behaviorOffset;

                // Example: a gap of 300 with the app bar scrolled 100 leaves offset 200. With
                // notUseFooterOffset the translation is 200; otherwise the translation is 100 and
                // the inset is 200, for 300 in total.
                view.setTranslationY(notUseFooterOffset ? offset : behaviorOffset);

            } else {
                // Resets a translation left from an earlier pass, because child views are reused.
                view.setTranslationY(0);
            }

            if (!notUseFooterOffset) {
                view.setTop(offset);
                outRect.set(0, offset, 0, 0);
            }
        }
    }

    /**
     * Calculates top offset by following formule: (parent recycler view height)
     * − (height of visible space on screen without footer and margin visible on screen) − (footer height)
     */
    private int calculateTopOffset(RecyclerView parent, View footerView, int itemsCount) {
        int footerHeight = getMeasuredFooterHeight(parent, footerView);
        int offset = parent.getHeight() - visibleChildrenHeightWithoutFooter(parent, itemsCount) - footerHeight;

        // Example: parent 1920, other children plus scroll range 984, footer 300 give 636.
        // Negative gaps, from content taller than the list, become 0.
        return offset < 0 ? 0 : offset;
    }

    /**
     * Calculates footer height, adding icon margins on tablets
     */
    private int getMeasuredFooterHeight(RecyclerView parentView, View footerView) {
        int footerHeight;

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) footerView.getLayoutParams();

        // A footer that is already laid out uses its real height.
        if (footerView.getHeight() != 0) {
            footerHeight = footerView.getHeight();

        } else {
            // The footer is measured the same way the layout manager would measure it. A height
            // mode of 0 is MeasureSpec.UNSPECIFIED, so the footer takes its natural height.
            int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(parentView.getWidth(),
                    parentView.getLayoutManager().getWidthMode(),
                    parentView.getPaddingLeft() + parentView.getPaddingRight() + lp.leftMargin + lp.rightMargin,
                    lp.width,
                    parentView.getLayoutManager().canScrollHorizontally());

            int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(parentView.getHeight(),
                    0,
                    parentView.getPaddingTop() + parentView.getPaddingBottom() + lp.topMargin + lp.bottomMargin,
                    lp.height,
                    parentView.getLayoutManager().canScrollVertically());

            footerView.measure(widthSpec, heightSpec);
            footerHeight = footerView.getMeasuredHeight();
            // The tablet margin is added on both sides, and only in this measured branch.
            if (AndroidUtils.isTablet(parentView.getContext())) {
                int lpFooterMargin = parentView.getResources().getDimensionPixelOffset(R.dimen.footer_icons_margin);
                footerHeight = footerHeight + (lpFooterMargin * 2);
            }
        }
        return footerHeight;
    }

    /**
     * Calculates visible children height excluding footer and bottom margin for each child
     */
    private int visibleChildrenHeightWithoutFooter(RecyclerView parent, int itemsCount) {
        int lastPosition = Math.min(parent.getChildCount(), itemsCount);
        int bottom = 0;
        // The loop stops one short of the last child, which is taken to be the footer. It keeps
        // the lowest bottom rather than a sum. Example: bottoms 400 and 800 with a bottom margin
        // of 16 give 816, and a scroll range of 168 makes 984.
        for (int position = 0; position < lastPosition - 1; position++) {
            View v = parent.getChildAt(position);
            int itemBottom = v.getBottom();
            ViewGroup.LayoutParams childParams = v.getLayoutParams();
            if (childParams instanceof ViewGroup.MarginLayoutParams) {
                itemBottom += ((ViewGroup.MarginLayoutParams) childParams).bottomMargin;
            }
            if (itemBottom > bottom) {
                bottom = itemBottom;
            }
        }

        return appBarLayout.getTotalScrollRange() + bottom;
    }

    /**
     * Checks if view is footer
     */
    private boolean isFooter(RecyclerView parent, View view, int itemCount) {
        // The footer is the view at the last adapter position.
        return parent.getChildAdapterPosition(view) == itemCount - 1;
    }

    /**
     * Returns appBarLayout behavior
     */
    @Nullable
    private AppBarLayout.Behavior getAppBarLayoutBehavior() {
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                return (AppBarLayout.Behavior) behavior;
            }
        }

        // A null result occurs when the app bar is not in a CoordinatorLayout or has another
        // behavior type. In that case getItemOffsets clears the footer's translation.
        return null;
    }
}
