/*
 * Builds the submenu screen from the menu configuration and a parent id stored in its arguments.
 * createPresenter picks the MenuStyle to show and creates a SubmenuPresenter for it. It uses the
 * cashier submenu style when the id is empty and one is configured, otherwise the submenu of the
 * menu entry with that id, plus that entry's title. onViewCreated relies on menuProperties and
 * submenuTitle, which only createPresenter sets, to build the header and a recycler with the item
 * section followed by a footer. The presenter then fills the list through showItems and redraws it
 * through updateItems.
 */
package com.bralevo.unified.submenu;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.menu.MenuConfig;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.middle.model.menu.MenuStyle;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.footer.FooterItemDecoration;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.footer.FooterSection;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;
import java.util.Map;

/**
 * Fragment represents Submenu screen.
 */

public final class SubmenuFragment extends HeaderFragment<SubmenuContract.Presenter, SubmenuContract.Navigator>
        implements SubmenuContract.View {

    private static final String ARGUMENT_PARENT_MENU_ITEM = "parent_menu_item";

    /**
     * Forwards every tap and switch change from the section to the presenter, which holds all the
     * handling.
     */
    @NonNull
    private SubmenuSection.OnItemClickListener listener = new SubmenuSection.OnItemClickListener() {
        @Override
        public void onItemClick(SubmenuItem item) {
            presenter.onItemClick(item);
        }

        @Override
        public void onItemChanged(SubmenuItem item, boolean newState) {
            presenter.onItemChanged(item, newState);
        }
    };

    /**
     * Returned by getAction. It stays None unless the cashier submenu style was chosen.
     */
    private Action action;
    private String parentId;
    private SectionableRecyclerAdapter adapter;
    private SubmenuSection section;
    private MenuProperties menuProperties;

    private String submenuTitle;
    private FooterCoordinatorLayout footerCoordinatorLayout;

    /**
     * Search stays hidden and the deposit button is shown.
     */
    public static SubmenuFragment newInstance(@NonNull String parentId) {
        return newInstance(parentId, true, false);
    }

    /**
     * The back button is always enabled. Search is hidden only when noSearch is true.
     */
    public static SubmenuFragment newInstance(@NonNull String parentId, boolean noSearch, boolean noDepositButton) {
        final Builder builder = (Builder) new Builder(parentId).noDepositButton(noDepositButton);
        builder.withBack();
        if (noSearch) {
            builder.noSearch();
        }
        return builder.build();
    }

    @Override
    protected SubmenuContract.Presenter createPresenter(Bundle savedInstanceState) {
        action = Action.None;
        // Builder.setupArgs always writes this key, so fragments made through newInstance carry
        // it.
        parentId = getArguments().getString(ARGUMENT_PARENT_MENU_ITEM);
        assert parentId != null;

        MiddleLayer middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();

        MenuStyle currentMenuStyle = null;
        MenuConfig menuConfig = middleLayer.getRepository().getMenuConfig();

        // Example: parentId "" with a configured cashier style selects that style, sets the action
        // to OpenCashier and leaves submenuTitle null. The header then falls back to the localized
        // "Settings".
        if (menuConfig.getCashierSubmenuStyle() != null && parentId.equals("")) {
                currentMenuStyle = menuConfig.getCashierSubmenuStyle();
                if (currentMenuStyle != null) {
                    action = Action.OpenCashier;
                }
        }

        // For a non-empty id, or when no cashier style exists, the id is looked up in the main
        // menu content. An id with no entry yields a null style and a null title.
        if (currentMenuStyle == null) {
            Map<String, MenuItemWrapperStyle> menu = menuConfig.getMenuStyle().getContent();

            currentMenuStyle = findMenuStyleById(parentId, menu);
            submenuTitle = findSubmenuTitle(parentId, menu);
        }

        // Kept for the SubmenuSection created in onViewCreated.
        menuProperties = currentMenuStyle.getMenuProperties();

        // The presenter receives this fragment as view and the inherited navigator, so its results
        // come back through showItems and handleMenuAction.
        return new SubmenuPresenter(this, navigator, middleLayer, currentMenuStyle);
    }

    @Override
    protected MiddleLayer getMiddle() {
        return ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
    }

    @Override
    public String getScreenName() {
        // This is the raw parent id, so the cashier submenu reports an empty screen name.
        return parentId;
    }

    @Override
    protected Action getAction() {
        return action;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_submenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.addMode(HeaderView.TITLE_FLAG);

        // Covers both a null and an empty title, so the cashier path always shows the localized
        // "Settings".
        if (TextUtils.isEmpty(submenuTitle)) {
            headerView.setTitle(I18N.get("Settings"));
        } else {
            headerView.setTitle(submenuTitle);
        }


        // Sections are added in order, submenu items first and footer last, so the footer rows
        // follow the items.
        adapter = new SectionableRecyclerAdapter(savedInstanceState);
        section = new SubmenuSection(getContext(), menuProperties, listener);
        adapter.addSection(section);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.addSection(new FooterSection(getContext()));

        AppBarLayout toolbar = (AppBarLayout) findViewById(R.id.main_appbar);
        recyclerView.addItemDecoration(new FooterItemDecoration(toolbar, true));

        footerCoordinatorLayout = (FooterCoordinatorLayout) findViewById(R.id.coordinator);

        // Ties the recycler to the app bar inside the coordinator, using the same toolbar given to
        // the footer decoration.
        footerCoordinatorLayout.setDependency(toolbar);
        footerCoordinatorLayout.setDependantChildView(recyclerView);
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return "shared:shared_";
    }

    @Override
    protected void applyScreenBackground(View rootView) {
        super.applyScreenBackground(rootView);
        // The background comes from the main menu style's properties, not the submenu's
        // menuProperties. It is applied only if the layout has a screen_background view.
        View backgroundView = rootView.findViewById(R.id.screen_background);
        if (backgroundView != null) {
            StyleHelper.applyBackground(backgroundView,
                    getMiddle().getRepository().getMenuConfig().getMenuStyle().getMenuProperties());
        }
    }

    @Override
    public void showTitle(@Nullable String title) {
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(title);
    }

    @Override
    public void showItems(@NonNull List<SubmenuItem> items) {
        // Called from the presenter's subscription on the main thread, so the section is replaced
        // from the UI thread.
        section.setData(items);
    }

    @Nullable
    private MenuStyle findMenuStyleById(@NonNull String id, @NonNull Map<String, MenuItemWrapperStyle> content) {
        MenuItemWrapperStyle style = content.get(id);
        // Returns the submenu style held in the entry's action data, or null when the id has no
        // entry.
        return style != null ? style.getMenuItemWrapperActionData().getSubmenuStyle() : null;
    }

    private String findSubmenuTitle(@NonNull String id, @NonNull Map<String, MenuItemWrapperStyle> content) {
        MenuItemWrapperStyle style = content.get(id);
        return style != null ? I18N.get(style.getName()) : null;
    }

    @Override
    public void updateItems() {
        // Redraws the whole list. The presenter changes SubmenuItem state in place, so the adapter
        // needs a full refresh.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFingerprintEnabledDialog() {
        // Shown in the child fragment manager under the tag "fingerprintEnabled".
        Alert.builder()
                .message(I18N.get("LOBBY_POPUP_FINGERPRINT_ID_ENABLED"))
                .positiveButton(I18N.get("LOBBY_POPUP_OK"))
                .show(getChildFragmentManager(), "fingerprintEnabled");
    }

    private static class Builder extends HeaderFragment.Builder<SubmenuFragment> {

        private String parentId;
        public Builder(@NonNull String parentId) {
            this.parentId = parentId;
        }

        @Override
        protected SubmenuFragment createFragment() {
            return new SubmenuFragment();
        }

        @Override
        protected void setupArgs(Bundle args) {
            // The base arguments are written first, so the header options set on the builder are
            // kept next to the parent id.
            super.setupArgs(args);
            args.putString(ARGUMENT_PARENT_MENU_ITEM, parentId);
        }
    }
}
