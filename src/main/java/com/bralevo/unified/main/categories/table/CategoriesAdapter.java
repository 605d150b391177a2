package com.bralevo.unified.main.categories.table;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.unified.main.OnCategoryClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one CategoryPageView grid per page of categories; an update rebuilds every
 * page view.
 */
public class CategoriesAdapter extends PagerAdapter {

    private final List<CategoryPage> pages = new ArrayList<>();
    private OnCategoryClickListener listener;

    /**
     * Pages get the listener only when they are instantiated, so this notify rebuilds existing
     * pages with it.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void updateFrom(List<CategoryPage> pages) {
        this.pages.clear();
        // The pages are copied, so later changes to the caller's list show only after the next
        // updateFrom.
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key object, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CategoryPageView pageView = new CategoryPageView(container.getContext());
        pageView.setOnCategoryClickListener(listener);
        pageView.updateFrom(pages.get(position));
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on each notify, which is
        // how updates reach pages already shown.
        return POSITION_NONE;
    }
}
