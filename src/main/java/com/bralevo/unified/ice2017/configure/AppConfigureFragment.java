/*
 * Fragment that shows the layout configuration screen below a header with a back button and a
 * title. It builds a sectioned grid whose rows are filled by the presenter through showLayouts.
 * Each Apply tap goes back to the presenter through one shared listener. The page style is read
 * once in onViewCreated and reused by every section, so showLayouts relies on onViewCreated having
 * run first.
 */
package com.bralevo.unified.ice2017.configure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.footer.FooterItemDecoration;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.footer.FooterSection;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.recycler.SectionableSpanSizeLookup;

import java.util.Collections;
import java.util.List;

public class AppConfigureFragment extends HeaderFragment<AppConfigureContract.Presenter, AppConfigureContract.Navigator>
        implements AppConfigureContract.View {

    private RecyclerView layoutsList;
    private SectionableRecyclerAdapter adapter;
    private Style pageStyle;
    private FooterItemDecoration footerDecoration;
    /**
     * Every layout card gets this same listener, so all Apply taps end in the presenter's
     * onLayoutSelected with the card's LayoutInfo.
     */
    private LayoutView.OnApplyListener viewListener = new LayoutView.OnApplyListener() {
        @Override
        public void onApplyClicked(LayoutInfo layoutInfo) {
            presenter.onLayoutSelected(layoutInfo);
        }
    };

    /**
     * Builds the fragment through HeaderFragment.Builder with a back button and no search field.
     */
    public static AppConfigureFragment newInstance() {
        return new Builder()
                .withBack()
                .noSearch()
                .build();
    }

    @Override
    protected AppConfigureContract.Presenter createPresenter(Bundle savedInstanceState) {
        return new AppConfigurePresenter(this, navigator, getMiddle());
    }

    @Override
    protected MiddleLayer getMiddle() {
        //noinspection ConstantConditions
        return ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
    }

    @Nullable
    @Override
    protected String getConfigType() {
        // Same config key that onViewCreated uses to look up pageStyle, so the header config and
        // the page styles come from one entry.
        return "screen_ice_config:ice2017_configure";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_configure, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_APP_CONFIGURE_SCREEN_TITLE"));

        // Stored for showLayouts, which passes this style to every section it creates.
        pageStyle = getMiddle().getLobbyRepository().getCommonStyles()
                .getConfigStyle("screen_ice_config:ice2017_configure");

        layoutsList = (RecyclerView) findViewById(R.id.layouts_list);

        // Created with no sections; showLayouts fills it each time the presenter pushes data.
        adapter = new SectionableRecyclerAdapter(null);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.app_configure_layout_columns));
        // The span lookup takes both the adapter and the grid, so each section's rows can be given
        // their own width within the grid's column count.
        layoutManager.setSpanSizeLookup(new SectionableSpanSizeLookup(adapter, layoutManager));

        layoutsList.setLayoutManager(layoutManager);
        layoutsList.setAdapter(adapter);
    }

    @Override
    public void showLayouts(LayoutInfo currentLayout, List<LayoutInfo> layouts) {
        // Every call rebuilds the whole section list, so showing the data twice never duplicates
        // rows.
        adapter.clearSections();

        boolean isLandscape = AndroidUtils.isLandscape(getContext());

        // Landscape puts all layouts in one horizontal strip, with the current one inserted first.
        // Portrait shows the current layout alone under a title with the check icon, then a second
        // title and the other layouts.
        if (isLandscape) {
            adapter.addSection(new LayoutsTitleSection(getContext(), I18N.get("LOBBY_APP_CONFIGURE_LAYOUTS"), pageStyle, false));
            adapter.addSection(new LayoutSectionHorizontalScroll(getContext(), currentLayout, layouts, pageStyle, false, viewListener));
        } else {
            adapter.addSection(new LayoutsTitleSection(getContext(), I18N.get("LOBBY_APP_CONFIGURE_CURRENT_LAYOUT"), pageStyle, true));
            // The current layout is built wide and alone, while the alternatives below use the
            // narrow card.
            adapter.addSection(new LayoutSection(getContext(), Collections.singletonList(currentLayout), pageStyle, true, viewListener));

            adapter.addSection(new LayoutsTitleSection(getContext(), I18N.get("LOBBY_APP_CONFIGURE_LAYOUTS"), pageStyle, false));
            adapter.addSection(new LayoutSection(getContext(), layouts, pageStyle, false, viewListener));
        }

        getMiddle();
        // The footer is always added last, after the layout sections, in both orientations.
        adapter.addSection(new FooterSection(getContext()));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        // Replaces the previous decoration on every call, so the list keeps a single
        // FooterItemDecoration instance.
        if (footerDecoration != null) {
            layoutsList.removeItemDecoration(footerDecoration);
        }
        footerDecoration = new FooterItemDecoration(appBarLayout);
        layoutsList.addItemDecoration(footerDecoration);
    }

    public static class Builder extends HeaderFragment.Builder<AppConfigureFragment> {

        @Override
        protected AppConfigureFragment createFragment() {
            return new AppConfigureFragment();
        }
    }
}
