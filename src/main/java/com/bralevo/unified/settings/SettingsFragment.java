/*
 * Settings screen that builds a recycler list holding a settings section followed by a footer,
 * styled from the screen's config style. When the base class asks for a presenter, it fetches the
 * middle layer and builds a SettingsPresenter with it. It then forwards row taps and switch
 * changes from the section to that presenter. The presenter fills the section, which starts empty,
 * by calling showSettingItems.
 */
package com.bralevo.unified.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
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

public class SettingsFragment extends HeaderFragment<SettingsContract.Presenter, SettingsContract.Navigator>
        implements SettingsContract.View {

    private static final String STYLE_CONFIG_TYPE = "screen_settings:settings";
    private static final String SETTING_ITEM_ID = "setting_item";

    private SectionableRecyclerAdapter adapter;
    private SettingsSection settingsSection;
    private MiddleLayer middleLayer;

    /**
     * Bridges section events to the presenter. It only reads presenter when a row event arrives,
     * so it can be created before the presenter exists.
     */
    private SettingsSection.OnItemClickListener listener = new SettingsSection.OnItemClickListener() {
        @Override
        public void onSettingClick(SettingItem item) {
            presenter.onSettingItemClick(item);
        }

        @Override
        public void onSettingItemChanged(SettingItem item, boolean isChecked) {
            presenter.onSettingItemChanged(item, isChecked);
        }
    };

    public static SettingsFragment newInstance() {
        return new Builder().withBack().noSearch().build();
    }

    @Override
    protected SettingsContract.Presenter createPresenter(Bundle savedInstanceState) {
        // middleLayer is assigned only here, so getMiddle and onViewCreated depend on
        // createPresenter having run first.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        return new SettingsPresenter(this, navigator, middleLayer);
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Override
    protected @Nullable
    String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the same key that getConfigType returns. The row style for the list comes from this
        // style's content style below.
        final Style screenStyle = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);
        // header mode 1: back button
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("Settings"));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.settings_list);
        adapter = new SectionableRecyclerAdapter(null);
        recyclerView.setAdapter(adapter);
        Style itemStyle = screenStyle.getContentStyle(SETTING_ITEM_ID);
        // Starts with an empty list; rows appear once the presenter calls showSettingItems.
        settingsSection = new SettingsSection(getContext(), new ArrayList<SettingItem>(), listener, itemStyle);
        adapter.addSection(settingsSection);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Added after the settings section so the footer follows the settings rows.
        adapter.addSection(new FooterSection(getContext()));
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        recyclerView.addItemDecoration(new FooterItemDecoration(appBarLayout));
    }

    @Override
    public String getScreenName() {
        return "settings";
    }

    @Override
    public void showSettingItems(List<SettingItem> settings) {
        // Uses the section built in onViewCreated, so it must not be called before the view
        // exists.
        settingsSection.setData(settings);
    }

    public static class Builder extends HeaderFragment.Builder<SettingsFragment> {
        @Override protected SettingsFragment createFragment() {
            return new SettingsFragment();
        }
    }
}
