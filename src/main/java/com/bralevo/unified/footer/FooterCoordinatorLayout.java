/*
 * Keeps a footer pinned to the bottom of the screen while an AppBarLayout collapses above a
 * scrolling child. Before every draw, the pre-draw listener checks the child given to
 * setDependantChildView against the app bar given to setDependency, and does nothing until both
 * are set. For a NestedScrollView it decides whether the app bar may be dragged, through the drag
 * callback installed by setDependency. For a RecyclerView whose content fits entirely on screen,
 * it shifts the last child, a FooterBarLayout, down with translationY. Both setters call reset,
 * which turns dragging back on.
 */
package com.bralevo.unified.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bralevo.unified.R;

public class FooterCoordinatorLayout extends CoordinatorLayout {
    private OnPreDrawListener listener;
    private View dependantChildView;
    private AppBarLayout dependency;

    private AppBarLayout.Behavior dependencyBehavior;
    private int screenHeight;
    private boolean effectView;
    private boolean enableScroll;

    public FooterCoordinatorLayout(Context context) {
        super(context);
        listener = new OnPreDrawListener();
    }

    public FooterCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listener = new OnPreDrawListener();
    }

    public FooterCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listener = new OnPreDrawListener();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(listener);
        // The screen height is read again on each attach and compared with screen coordinates from
        // getLocationOnScreen.
        screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(listener);
    }

    public void setDependantChildView(View view) {
        dependantChildView = view;
        reset();
    }

    public void setDependency(AppBarLayout appBarLayout) {
        dependency = appBarLayout;
        // The cast requires the app bar to be a direct child of a CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        dependencyBehavior = (AppBarLayout.Behavior) params.getBehavior();

        // With no behavior set, a new one is created and installed below so that the drag callback
        // takes effect.
        if (dependencyBehavior == null) {
            dependencyBehavior = new AppBarLayout.Behavior();
        }

        // The callback reads enableScroll at drag time, so later pre-draw passes can turn dragging
        // on or off.
        dependencyBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return enableScroll;
            }
        });

        params.setBehavior(dependencyBehavior);
        reset();
    }

    public void reset() {
        effectView = false;
        enableScroll = true;
    }

    /**
     * The scroll view must contain a view with id footer; findViewById returning null would throw
     * here.
     */
    private void layoutChildren(NestedScrollView list, View appBarLayout) {
        int[] location = new int[2];
        View view = list.findViewById(R.id.footer);
        view.getLocationOnScreen(location);
        int viewHeight = location[1] + view.getHeight();
        // Dragging is allowed when the footer's bottom lies below the screen, or when the app bar
        // is fully collapsed. Example: footer top 1700 and height 200 give 1900, which fits a 1920
        // screen, so dragging needs top -168 with height 168.
        enableScroll = viewHeight > screenHeight || Math.abs(appBarLayout.getTop()) == appBarLayout.getHeight();
    }

    private void layoutChildren(RecyclerView recyclerView, View appBarLayout) {

        int[] location = new int[2];
        // isFirstViewVisible is evaluated first, so adapter position 0 is at child index 0 and the
        // adapter positions used in isFooterFullVisible match child indices.
        if (isFirstViewVisible(recyclerView) && isFooterFullVisible(recyclerView)) {
            View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

            if (view instanceof FooterBarLayout) {
                view.getLocationOnScreen(location);
                // getLocationOnScreen includes the current translation, so viewHeight minus
                // oldTranslation below is the footer's untranslated bottom.
                int viewHeight = location[1] + view.getHeight();

                effectView = true;

                float oldTranslation = view.getTranslationY();
                // Acts when the footer ends above the screen bottom, or when it is already
                // translated and must be re-aimed.
                if (viewHeight <= screenHeight || oldTranslation != 0) {
                    // The negated behavior offset is how far the app bar has scrolled up, and is
                    // positive while it collapses.
                    int offset = -dependencyBehavior.getTopAndBottomOffset();
                    if (offset + (viewHeight - oldTranslation) == screenHeight) {
                        view.setTranslationY(offset);
                    } else {
                        // Example: screen 1920, untranslated bottom 1700 and app bar offset 100
                        // give 1800, which is not 1920, so the translation is 220. An untranslated
                        // bottom of 2000 would give -80, which is clamped to 0.
                        view.setTranslationY(Math.max(((int) (screenHeight - (viewHeight - oldTranslation))), 0));
                    }
                }
            }
        }
    }

    private boolean isFooterFullVisible(RecyclerView recyclerView) {
        int position = -1;

        // GridLayoutManager extends LinearLayoutManager, so it must be tested first. Any other
        // layout manager leaves position at -1.
        if (GridLayoutManager.class.isInstance(recyclerView.getLayoutManager())) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            position = manager.findLastCompletelyVisibleItemPosition();

        } else if (GridLayoutManager.class.isInstance(recyclerView.getLayoutManager())) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            position = manager.findLastVisibleItemPosition();

        } else if (LinearLayoutManager.class.isInstance(recyclerView.getLayoutManager())) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            position = manager.findLastCompletelyVisibleItemPosition();
        }

        // -1 is RecyclerView.NO_POSITION, returned when no item is completely visible.
        if (position == -1) {
            return false;
        }

        return FooterBarLayout.class.isInstance(recyclerView.getChildAt(position));
    }


    private boolean isFirstViewVisible(RecyclerView recyclerView) {
        int position = -1;

        if (GridLayoutManager.class.isInstance(recyclerView.getLayoutManager())) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            position = manager.findFirstCompletelyVisibleItemPosition();

        } else if (GridLayoutManager.class.isInstance(recyclerView.getLayoutManager())) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            position = manager.findFirstVisibleItemPosition();

        } else if (LinearLayoutManager.class.isInstance(recyclerView.getLayoutManager())) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            position = manager.findFirstCompletelyVisibleItemPosition();
        }

        return position == 0;
    }

    private class OnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        @Override
        public boolean onPreDraw() {
            if ((dependantChildView != null) && (dependency != null)) {
                if (dependantChildView instanceof RecyclerView) {
                    layoutChildren(((RecyclerView) dependantChildView), dependency);
                } else if (dependantChildView instanceof NestedScrollView) {
                    layoutChildren(((NestedScrollView) dependantChildView), dependency);
                }
            }
            // Returning true lets the frame draw with the translation set above.
            return true;
        }
    }
}
