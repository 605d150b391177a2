/*
 * Lays out one pager page as a horizontal row of app tiles. init stores the model, click listener
 * and tile style, and update then rebuilds the row. It creates a fresh AppItemView for each app
 * and pads with empty cells when columns exceeds the app count.
 */
package com.bralevo.unified.main.moreapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.moreapps.MoreAppsModel;
import com.bralevo.unified.R;

import java.util.List;

public class AppsPageView extends LinearLayout {

    private MoreAppsModel moreAppsModel;
    private AppItemView.OnItemClickListener onItemClickListener;
    private int columns;
    private Style itemStyle;

    public AppsPageView(Context context) {
        super(context);
    }

    public AppsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AppsPageView newInstance(Context context, ViewGroup parent) {
        return (AppsPageView) LayoutInflater.from(context).inflate(R.layout.view_more_apps_page_view, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Removes every child first, so tiles are rebuilt rather than reused on each update.
     */
    public void update(AppsPage page){
        removeAllViews();
        List<AppInfo> apps = page.getApps();

        int appsCount = apps.size();
        for (AppInfo appInfo : apps) {
            addAppView(appInfo);
        }
        // Adds columns minus the app count empty cells, none when that difference is zero or
        // negative; with 4 columns and 3 apps, one empty cell takes the last quarter.
        for (int i = 0; i < (columns - appsCount); i++) {
            addEmptyView();
        }
    }

    private void addAppView(AppInfo app) {
        AppItemView appView = AppItemView.newInstance(getContext(), this);
        // Style and init come before update because update uses the model and applyStyle
        // dereferences the style, so init on this view must already have run with a non-null
        // style.
        appView.applyStyle(itemStyle);
        appView.init(moreAppsModel, onItemClickListener);
        LayoutParams layoutParams = (LayoutParams) appView.getLayoutParams();
        if(layoutParams == null) {
            layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Zero width with weight 1 splits the row equally among all cells, tiles and empty ones
        // alike.
        layoutParams.width = 0;
        layoutParams.weight = 1;
        appView.setLayoutParams(layoutParams);
        appView.update(app);
        addView(appView);
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this, false);
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        emptyView.setLayoutParams(layoutParams);
        addView(emptyView);
    }

    public void init(MoreAppsModel moreAppsModel, AppItemView.OnItemClickListener onItemClickListener, Style itemStyle) {
        this.moreAppsModel = moreAppsModel;
        this.onItemClickListener = onItemClickListener;
        this.itemStyle = itemStyle;
    }
}
