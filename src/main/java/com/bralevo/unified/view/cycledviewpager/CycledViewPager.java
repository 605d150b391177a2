package com.bralevo.unified.view.cycledviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Endless pager: pages of a {@link PageAdapter} repeat around a virtual middle position, so the
 * user can always swipe both ways. Page changes are reported with the real page index.
 */
public class CycledViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }

    private CycledViewPagerAdapter cycledAdapter;
    private OnPageChangeListener onPageChangeListener;
    private boolean untouchable;

    public CycledViewPager(Context context) {
        this(context, null);
    }

    public CycledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (cycledAdapter == null) {
                    return;
                }
                cycledAdapter.pageShowed(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChanged(cycledAdapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // An automatic page change ends once the pager settles.
                if (state == SCROLL_STATE_IDLE) {
                    untouchable = false;
                }
            }
        });
    }

    public void setPageAdapter(PageAdapter pageAdapter) {
        cycledAdapter = new CycledViewPagerAdapter(pageAdapter);
        setAdapter(cycledAdapter);
    }

    public int getPagesCount() {
        return cycledAdapter != null ? cycledAdapter.getPagesCount() : 0;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * While untouchable (e.g. during an automatic page change) swipes are ignored.
     */
    public void setUntouchable(boolean untouchable) {
        this.untouchable = untouchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !untouchable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !untouchable && super.onTouchEvent(ev);
    }
}
