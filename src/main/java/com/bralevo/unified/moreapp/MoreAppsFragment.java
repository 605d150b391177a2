/*
 * Hosts the more-apps screen under a header with a back button, a title and no search. The
 * presenter is built with the middle layer taken from the application, and that same middle layer
 * supplies the screen style when the view is created. The list holds an app section, filled later
 * by showApps, followed by a footer section. Taps in the app section are forwarded to the
 * presenter, and a header tap leads through the presenter back to scrollContentUp.
 */
package com.bralevo.unified.moreapp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.footer.FooterItemDecoration;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.footer.FooterSection;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsFragment extends HeaderFragment<MoreAppsContract.Presenter, MoreAppsContract.Navigator>
        implements MoreAppsContract.View {

    private static final String STYLE_CONFIG_TYPE = "screen_more:more";
    /**
     * Key of the per-app tile style inside the screen style.
     */
    private static final String APP_ITEM_ID = "tile_more_from:more_from_tile";

    private SectionableRecyclerAdapter adapter;
    private RecyclerView appsListView;
    private MoreAppsSection appsSection;
    private AppBarLayout appBarLayout;
    /**
     * Assigned in createPresenter and read in onViewCreated, so the presenter must be created
     * before the view.
     */
    private MiddleLayer middleLayer;


    public static MoreAppsFragment newInstance() {
        return new Builder().withBack().noSearch().build();
    }

    public static class Builder extends HeaderFragment.Builder<MoreAppsFragment> {

        @Override
        protected MoreAppsFragment createFragment() {
            return new MoreAppsFragment();
        }
    }

    @Override
    protected MoreAppsContract.Presenter createPresenter(Bundle savedInstanceState) {
        // Assumes the hosting activity's application is a LobbyApplication; any other type makes
        // this cast throw.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        return new MoreAppsPresenter(this, navigator, middleLayer);
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Style screenStyle = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_MORE_APPS_SCREEN_TITLE"));
        appsListView = (RecyclerView) findViewById(R.id.settings_list);
        adapter = new SectionableRecyclerAdapter(null);
        appsListView.setAdapter(adapter);
        Style itemStyle = screenStyle.getContentStyle(APP_ITEM_ID);
        // The section starts empty; showApps later replaces its data with each list the presenter
        // delivers.
        appsSection = new MoreAppsSection(getContext(), new ArrayList<AppInfo>(), new MoreAppsSection.OnItemClickListener() {
            @Override
            public void onItemClick(AppInfo appModel, DownloadItem downloadItem) {
                presenter.onItemClick(appModel, downloadItem);
            }

            @Override
            public void onProgressClick(DownloadItem downloadItem) {
                presenter.onProgressClick(downloadItem);
            }
        }, itemStyle);
        adapter.addSection(appsSection);
        appsListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Added after the app section, so the footer sits below all app rows.
        adapter.addSection(new FooterSection(getContext()));
        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        appsListView.addItemDecoration(new FooterItemDecoration(appBarLayout));
    }

    @Override
    public String getScreenName() {
        return "home";
    }

    @Override
    public void showApps(List<AppInfo> appModels) {
        appsSection.setData(appModels);
    }

    @Override
    public void scrollContentUp() {
        // Also expands the app bar with animation, so the header comes back into view along with
        // the first row.
        appBarLayout.setExpanded(true, true);
        appsListView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the list's reference to the adapter and its sections.
        appsListView.setAdapter(null);
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so the presenter and the app
        // section get a context not tied to this activity's lifetime.
        return getActivity().getApplicationContext();
    }
}
