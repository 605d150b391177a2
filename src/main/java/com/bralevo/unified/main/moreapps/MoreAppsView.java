/*
 * Shows the other-apps section: a localized title, a ViewPager of app pages and page indicator
 * dots. setApps cuts the app list into pages of columns apps each and hands them to the adapter,
 * while a page-change listener keeps the selected dot in step with the pager. applyStyle and init
 * only forward the style, model and click listener, and both need onFinishInflate to have created
 * the adapter.
 */
package com.bralevo.unified.main.moreapps;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.moreapps.MoreAppsModel;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.bannerview.BannersIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsView extends LinearLayout {

    private ViewPager viewPager;
    private BannersIndicatorView dots;
    private TextView sectionTitle;
    private MoreAppsAdapter adapter;

    private int columns;

    public MoreAppsView(Context context) {
        super(context);
    }

    public MoreAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MoreAppsView newInstance(Context context, ViewGroup parent) {
        return (MoreAppsView) LayoutInflater.from(context).inflate(R.layout.view_more_apps_section, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        columns = getResources().getInteger(R.integer.more_apps_section_columns);
        viewPager = (ViewPager) findViewById(R.id.more_apps_pager);
        dots = (BannersIndicatorView) findViewById(R.id.more_apps_dots);

        sectionTitle = (TextView) findViewById(R.id.sectionTitle);
        sectionTitle.setText(I18N.get("LOBBY_OTHER_APPS_SECTION_TITLE"));

        adapter = new MoreAppsAdapter();
        viewPager.setAdapter(adapter);
        // Keeps the indicator in step when the user swipes; setApps resets it to the first dot.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                dots.setSelected(position);
            }
        });
    }

    public void applyStyle(Style otherAppsStyle) {
        StyleHelper.applyLabelStyle(sectionTitle, otherAppsStyle.getContentStyle("label:title"));
        StyleHelper.applyViewStyle(this, otherAppsStyle);
        // The tile style for the pages comes from the style:app_tile_ entry and is kept by the
        // adapter.
        adapter.setItemStyle(otherAppsStyle.getContentStyle("style:app_tile_"));
    }

    public void setApps(List<AppInfo> apps) {
        int appsCount = apps.size();
        int appsPerPage = columns;
        // Ceiling division: 7 apps with 3 columns give 2 full pages plus 1 for the remainder, so 3
        // pages cover [0,3), [3,6) and [6,7). An empty list yields no pages.
        int pagesCount = appsCount / appsPerPage;
        if (appsCount % appsPerPage > 0) {
            pagesCount++;
        }

        List<AppsPage> pages = new ArrayList<>();

        for (int pageNumber = 0; pageNumber < pagesCount; pageNumber++) {

            int pageStart = pageNumber * appsPerPage;
            int pageEnd = Math.min(appsCount, (pageNumber + 1) * appsPerPage);

            // subList returns a view backed by apps, so each page shares the caller's list rather
            // than copying it.
            List<AppInfo> list = apps.subList(pageStart, pageEnd);



            pages.add(new AppsPage(list));
        }

        adapter.setPages(pages);
        // Dots appear only when there is more than one page to swipe between.
        if (pagesCount > 1) {
            dots.setBannersCount(pages.size());
            dots.setSelected(0);
            dots.setVisibility(VISIBLE);
        } else {
            dots.setVisibility(GONE);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Adds nothing to the default view state; OtherAppsSection's holder calls these two
        // methods directly.
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void init(MoreAppsModel moreAppsModel, AppItemView.OnItemClickListener onItemClickListener) {
        adapter.init(moreAppsModel, onItemClickListener);
    }
}
