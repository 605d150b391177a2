/*
 * Builds a CycledViewPager wired to a PageAdapter and opened on the middle position so real page 0
 * shows first, with over-scroll glow and scroll bars turned off, and reports user drags through an
 * optional callback.
 */
package com.bralevo.unified.view.cycledviewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class CycledViewPagerFactory {
    public static final String LOG_TAG = CycledViewPagerFactory.class.getSimpleName();

    public CycledViewPager viewPager(Context context, PageAdapter pageAdapter, final OnUserInteractionCallback callback) {
        CycledViewPager viewPager = new CycledViewPager(context);
        viewPager.setPageAdapter(pageAdapter);
        // Set after the adapter so the position exists within the cycled count; with one page or
        // none the count is that small, and the pager clamps the position.
        viewPager.setCurrentItem(CycledViewPagerAdapter.FIRST_PAGE_POSITION, false);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setHorizontalScrollBarEnabled(false);
        viewPager.setVerticalScrollBarEnabled(false);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (callback != null) {
                    // onStartInteraction fires on every move event of a drag, not once, so callers
                    // must tolerate repeated calls.
                    if (action == MotionEvent.ACTION_MOVE) {
                        callback.onStartInteraction();
                    } else if (action == MotionEvent.ACTION_UP) {
                        callback.onEndInteraction();
                    }
                }
                // Returning false leaves the event to the pager, so swiping still works.
                return false;
            }
        });
        return viewPager;
    }

    public interface OnUserInteractionCallback {
        void onStartInteraction();

        void onEndInteraction();
    }
}
