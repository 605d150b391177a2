package com.bralevo.unified.main.moreapps;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.moreapps.MoreAppsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one AppsPageView per page of apps; new pages rebuild every page view.
 */
public class MoreAppsAdapter extends PagerAdapter {

    private final List<AppsPage> pages = new ArrayList<>();
    private MoreAppsModel moreAppsModel;
    private AppItemView.OnItemClickListener onItemClickListener;
    private Style itemStyle;

    /**
     * Call this before the pager instantiates pages, or they get a null model and listener. It
     * does not notify, so pages already built keep the old values until the next notify.
     */
    public void init(MoreAppsModel moreAppsModel, AppItemView.OnItemClickListener onItemClickListener) {
        this.moreAppsModel = moreAppsModel;
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemStyle(Style itemStyle) {
        this.itemStyle = itemStyle;
        // Style is applied only in instantiateItem, so the notify is needed for existing pages to
        // pick it up.
        notifyDataSetChanged();
    }

    public void setPages(List<AppsPage> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        // The list is copied, so changes to the caller's list don't reach the pager by themselves.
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
        AppsPageView pageView = AppsPageView.newInstance(container.getContext(), container);
        pageView.init(moreAppsModel, onItemClickListener, itemStyle);
        pageView.update(pages.get(position));
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are cheap to rebuild, so every change recreates them all.
        return POSITION_NONE;
    }
}
