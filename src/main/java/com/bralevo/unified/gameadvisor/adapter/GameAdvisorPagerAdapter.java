/*
 * Turns a list of model items into ViewPager pages, building a new view for each page when it is
 * instantiated. The item type picks the page: a web view, a games view or, for a tabs item, either
 * its sub-tab list or, when an active sub item is set, the page of that sub item, built by the
 * same dispatch. setItems replaces the list and notifies the pager. Because page objects are views
 * rather than items, getItemPosition reports existing pages as POSITION_NONE, so after each notify
 * the pager rebuilds them from the current item state.
 */
package com.bralevo.unified.gameadvisor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.gameadvisor.GameAdvisorModel;
import com.bralevo.unified.gameadvisor.view.GameAdvisorGamesView;
import com.bralevo.unified.gameadvisor.view.GameAdvisorSubTabsView;
import com.bralevo.unified.gameadvisor.view.GameAdvisorWebView;

import java.util.ArrayList;
import java.util.List;

public class GameAdvisorPagerAdapter extends PagerAdapter {

    private final GameAdvisorAdapterCallback callback;

    private final IMiddleLayer middleLayer;

    private final Style styleConfig;

    private final Style gameItemStyle;

    /**
     * Owned by the adapter; setItems copies the caller's entries, but the items themselves are
     * shared, so selection changes made elsewhere show up when a page is rebuilt.
     */
    private final List<GameAdvisorModel.Item> itemList = new ArrayList<>();

    public GameAdvisorPagerAdapter(@NonNull GameAdvisorAdapterCallback callback,
                                   @NonNull IMiddleLayer middleLayer,
                                   @NonNull Style styleConfig,
                                   @NonNull Style gameItemStyle) {
        this.callback = callback;
        this.middleLayer = middleLayer;
        this.styleConfig = styleConfig;
        this.gameItemStyle = gameItemStyle;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its own view, as returned by instantiateItem.
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        final ViewGroup layout = createAppropriateView(container.getContext(), itemList.get(index));

        // The view is added to the container before it is returned, so the pager can match it
        // through isViewFromObject.
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int index, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        int position = -1;
        // The objects passed in are page views, so this check does not match them and they end as
        // POSITION_NONE.
        if (object instanceof GameAdvisorModel.Item) {
            position = itemList.indexOf(object);
        }

        if(position < 0) {
            position = POSITION_NONE;
        }

        return position;
    }

    public void setItems(@NonNull List<GameAdvisorModel.Item> items) {
        itemList.clear();
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    private ViewGroup createAppropriateView(@NonNull Context context, @NonNull GameAdvisorModel.Item item) {
        final ViewGroup view;
        // Any type other than the three handled below throws IllegalArgumentException.
        switch (item.getItemType()) {
            case GameAdvisorModel.ITEM_TYPE_TABS:
                view = createCompositeView(context, (GameAdvisorModel.TabsItem) item);
                break;
            case GameAdvisorModel.ITEM_TYPE_WEB:
                view = createWebView(context, (GameAdvisorModel.WebItem) item);
                break;
            case GameAdvisorModel.ITEM_TYPE_GAMES:
                view = createGamesView(context, (GameAdvisorModel.GamesItem) item);
                break;
            default:
                throw new IllegalArgumentException("Unknown item type: " + item.getItemType());
        }

        return view;
    }

    private ViewGroup createGamesView(@NonNull Context context, @NonNull GameAdvisorModel.GamesItem item) {
        final GameAdvisorGamesView view = GameAdvisorGamesView.newInstance(context, middleLayer, gameItemStyle);
        view.update(item, callback);
        return view;
    }

    private ViewGroup createWebView(@NonNull Context context, @NonNull GameAdvisorModel.WebItem item) {
        final GameAdvisorWebView view = GameAdvisorWebView.newInstance(context);
        view.update(item);
        return view;
    }

    private ViewGroup createSubTabsView(@NonNull Context context, @NonNull GameAdvisorModel.TabsItem item) {
        final GameAdvisorSubTabsView view = GameAdvisorSubTabsView.newInstance(context);
        // Sub-tab rows use styleConfig, while game tiles use gameItemStyle.
        view.update(item, callback, styleConfig);
        return view;
    }

    private ViewGroup createCompositeView(@NonNull Context context, @NonNull GameAdvisorModel.TabsItem item) {
        ViewGroup result;
        final GameAdvisorModel.Item activeItem = item.getActiveSubItem();
        // An active sub item is built through the same type dispatch; if it is itself a tabs item,
        // this nests one level deeper.
        if(activeItem != null) {
            result = createAppropriateView(context, activeItem);
        } else {
            result = createSubTabsView(context, item);
        }

        return result;
    }
}
