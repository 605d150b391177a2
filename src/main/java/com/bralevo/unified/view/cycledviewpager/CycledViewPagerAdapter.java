/*
 * Wraps a PageAdapter so a ViewPager can be swiped endlessly in both directions. With two or more
 * pages it reports a huge item count and maps each pager position back to a real page index by
 * modulo, with real page 0 sitting at the middle position FIRST_PAGE_POSITION. With zero or one
 * page it reports the real count and nothing cycles.
 */
package com.bralevo.unified.view.cycledviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.unified.utils.GlideImageProvider;

public class CycledViewPagerAdapter extends PagerAdapter {
    public static final String LOG_TAG = CycledViewPagerAdapter.class.getSimpleName();

    public static final int FIRST_PAGE_POSITION = 131071;
    /**
     * COUNT is 2 * 131071 + 1 = 262143, so starting at FIRST_PAGE_POSITION leaves 131071 positions
     * to swipe on either side.
     */
    private static final int COUNT = FIRST_PAGE_POSITION * 2 + 1;
    private final PageAdapter adapter;

    CycledViewPagerAdapter(PageAdapter pageCreator) {
        this.adapter = pageCreator;
    }

    @Override
    public int getCount() {
        return (getPagesCount() < 0 || getPagesCount() > 1) ? COUNT : getPagesCount();
    }

    public int getPagesCount() {
        return adapter.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);

        if (object instanceof GlideImageProvider.RecyclableView) {
            ((GlideImageProvider.RecyclableView) object).recycle();
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The page adapter only ever sees a real index, never the raw pager position.
        int realPosition = toRealPosition(position);
        View page = adapter.createPage(container.getContext(), container, realPosition);
        container.addView(page);
        // The page view itself is the item key, which isViewFromObject compares by identity.
        return page;
    }

    public int toRealPosition(int position) {
        int realPosition;
        if (adapter.getPageCount() == 0) {
            realPosition = 0;
        } else {
            // Example with 3 pages: position 131070 gives -1 % 3 = -1, which the next step turns
            // into 2, the last page, while position 131074 gives 3 % 3 = 0, the first page again.
            realPosition = (position - FIRST_PAGE_POSITION) % adapter.getPageCount();
            if (realPosition < 0) {
                realPosition += adapter.getPageCount();
            }
        }
        return realPosition;
    }

    public void pageShowed(int position) {
        adapter.pageShowed(toRealPosition(position));
    }
}
