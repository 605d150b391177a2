/*
 * Lists the installed games in a grid and lets the user select games and delete them after
 * confirming in a dialog. onViewCreated sets up the header buttons, styles, the empty placeholder,
 * and a recycler holding a game section and a footer section. It also reads back edit mode, the
 * select-all flag and the selected game ids from saved state. The presenter then calls showGames
 * or showNoGames. Tile callbacks and the select-all toggle write into the shared selectionManager
 * and keep the header's delete button in step with it. A confirmed alert clears the selection and
 * hands the games back to the presenter.
 */
package com.bralevo.unified.gamemanagement.manual;

import android.animation.AnimatorInflater;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.footer.FooterItemDecoration;
import com.bralevo.unified.footer.behavior.AppBarLayoutWithFooterBehavior;
import com.bralevo.unified.gamemanagement.BaseGameManagementFragmentWithSubHeader;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.footer.FooterSection;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.recycler.SectionableSpanSizeLookup;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.GameItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener for the approve alert's buttons.
 */
public class GameManagementManualFragment extends BaseGameManagementFragmentWithSubHeader<GameManagementManualContract.Presenter, GameManagementManualContract.Navigator>
        implements GameManagementManualContract.View, AlertButtonListener {

    public static final String IMAGEVIEW_NO_GAMES_HOLDER = "imageview:no_games_holder";

    public static final String PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER = "placeholder_no_games:no_games_placeholder";
    public static final String LABEL_EMPTY_PAGE_EXPLANATION_TEXT_TITLE = "label:empty_page_explanation_text_title";
    public static final String LABEL_EMPTY_PAGE_EXPLANATION_TEXT = "label:empty_page_explanation_text";
    public static final String IMAGEVIEW_NO_GAMES_HOLDER_TAB = "imageview:no_games_holder_tab";

    public static final String TILE_GAME_GAME_TILE = "tile_game:game_tile";
    public static final String LABEL_GAME_MANAGEMENT_TEXT = "label:game_management_text";
    public static final String BUTTON_BUTTON_SELECT_ALL_ID = "button:button_select_all_id";
    public static final String MEMORY_BAR_MEMORYBAR = "memory_bar:memorybar";

    public static final String MEMORY_TEXT = "memory_text";
    public static final String MEMORY_VALUE = "memory_value";
    public static final String GAMES_EXTRA = "gamesExtra";

    /**
     * Game ids are joined with this separator in onSaveInstanceState and split on it in
     * onViewCreated.
     */
    private static final String SELECTION_STATE_SEPARATOR = ",";
    private static final String KEY_SELECTION_MANAGER = "selection_manager";
    /**
     * Passed to the approve alert; onAlertButtonClicked reacts only to the button type and does
     * not compare it.
     */
    private static final int APPROVE_REQUEST = 1;
    /**
     * Caps how many names the approve message lists; with 8 games, 5 names are shown followed by a
     * line starting with "3 ".
     */
    private static final int APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES = 5;
    /**
     * Child fragment tag that showApproveDialog looks up so a second approve dialog is not stacked
     * on one already showing.
     */
    public static final String APPROVE_DIALOG = "approveDialog";

    private View fragmentContainer;

    private View selectAll;

    private RecyclerView recyclerView;

    private SectionableRecyclerAdapter adapter;

    /**
     * Holds the selected games. The game section reads it to draw selection, and the tile
     * callback, select-all, delete, state saving and the alert handler all change or read it.
     */
    private SelectionManager<LobbyGameInfo> selectionManager = new DefaultSelectionManager<>();

    private GameManagementSection gameManagementSection;

    private String IS_EDIT_MODE = "IS_EDIT_MODE";
    private String SELECT_ALL = "SELECT_ALL";
    /**
     * Ids from saved state, kept until the first showGames with a non-empty list applies them to
     * the loaded games, then set to null.
     */
    private List<String> selectedGameIdList;
    private NestedScrollView emptyView;
    private TextView explanationText;
    private ImageView explanationImage;
    private View.OnClickListener onSelectButtonClickListener;
    private View.OnClickListener onCloseButtonClickListener;
    private View.OnClickListener onDeleteButtonClickListener;

    /**
     * The base builder is configured here with a back button and no search.
     */
    public static GameManagementManualFragment newInstance() {
        return new GameManagementManualFragment.Builder()
                .withBack()
                .noSearch()
                .build();
    }

    @Override
    protected GameManagementManualContract.Presenter createPresenter(Bundle savedInstanceState) {
        // The presenter receives this view, the navigator and the middle layer, and calls back
        // into the show* methods.
        return new GameManagementManualPresenter(this, navigator, getMiddle());
    }

    @Override
    protected Style getConfigStyle() {
        return getMiddle().getLobbyRepository().getCommonStyles().getConfigStyle("screen_game_management_manual:game_management");
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return "screen_game_management_manual:game_management";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view supplies the header and a container_fragment view, which is where this
        // screen's own layout is attached.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.fragment_game_manager_manual, container, false);
        ((ViewGroup) view.findViewById(R.id.container_fragment)).addView(content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentContainer = view.findViewById(R.id.container_fragment);

        // The screen starts in browse mode, showing a title and the select button but no search.
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.addMode(HeaderView.SELECT_FLAG);
        headerView.removeMode(HeaderView.SEARCH_FLAG);
        headerView.setTitle(I18N.get("LOBBY_MENU_GAME_MANAGEMENT_MANUAL"));

        // The listeners are kept as fields and passed to the header below, so the header buttons
        // drive mode changes.
        onSelectButtonClickListener = v -> switchToEditMode();

        // Reverses switchToEditMode and also drops the selection, hides delete and unticks
        // select-all, so browse mode never keeps selected games.
        onCloseButtonClickListener = v -> {
            headerView.removeMode(HeaderView.CLOSE_FLAG);
            headerView.removeMode(HeaderView.DELETE_FLAG);
            headerView.addMode(HeaderView.SELECT_FLAG);
            headerView.addMode(HeaderView.BACK_FLAG);
            gameManagementSection.setEditMode(false);
            selectAll.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            selectionManager.clearSelection();
            selectAll.setSelected(false);
        };

        // Only a non-empty selection is sent to the presenter, so tapping delete with nothing
        // selected does nothing.
        onDeleteButtonClickListener = v -> {
            if (selectionManager.hasSelection()) {
                presenter.deleteGamesClicked(selectionManager.getSelection());
            }
        };
        headerView.setSelectButtonListener(onSelectButtonClickListener);
        headerView.setCloseButtonListener(onCloseButtonClickListener);
        headerView.setDeleteButtonListener(onDeleteButtonClickListener);

        // Uses the same config key as getConfigStyle and getConfigType.
        Style configStyle = getMiddle().getLobbyRepository().getCommonStyles()
                .getConfigStyle("screen_game_management_manual:game_management");
        Style memoryBarContentStyle = configStyle.getContentStyle(MEMORY_BAR_MEMORYBAR);
        // selectAll is looked up whether or not the memory bar style is configured, since the
        // close listener, edit mode, state saving and alert handling all use it; only its styling
        // depends on that style.
        selectAll = findViewById(R.id.select_all);
        selectAll.setOnClickListener(selectAllCheckboxListener);
        // The installed-games label text and the select-all styling and spring animation are only
        // applied when the memory bar style is configured.
        if (memoryBarContentStyle != null) {
            TextView installedGames = (TextView) findViewById(R.id.installed_games);

            StyleHelper.applyLabelStyle(installedGames, configStyle.getContentStyle(LABEL_GAME_MANAGEMENT_TEXT));
            StyleHelper.applyButtonStyle(selectAll, configStyle.getContentStyle(BUTTON_BUTTON_SELECT_ALL_ID));

            // setStateListAnimator is only available from API 21, so older devices keep the static
            // style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                selectAll.setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(), R.xml.animate_spring));
            }

            installedGames.setText(I18N.get("LOBBY_GAME_MANAGEMENT_INSTALLED_GAMES"));
        }

        recyclerView = (RecyclerView) findViewById(R.id.games_list);

        emptyView = (NestedScrollView) findViewById(R.id.emptyView);

        // The explanation type chooses the placeholder layout via
        // getEmptyGameManagementViewByType.
        String emptyViewType = configStyle.getEmptyListExplanationType();

        View emptyViewLayoutResId =  View.inflate(getContext(), getEmptyGameManagementViewByType(emptyViewType), null);
        emptyView.addView(emptyViewLayoutResId);

        explanationText = (TextView) emptyViewLayoutResId.findViewById(R.id.explanation_text);
        explanationImage = (ImageView) emptyViewLayoutResId.findViewById(R.id.explanation_image);
        explanationText.setText(I18N.get("LOBBY_GAME_MANAGEMENT_EMPTY_PAGE_TEXT"));

        Style content = configStyle.getContentStyle(PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER);
        StyleHelper.applyLabelStyle(explanationText, content.getContentStyle(LABEL_EMPTY_PAGE_EXPLANATION_TEXT));

        // On tablets the tab-specific image style replaces the default one when it is configured;
        // otherwise the default image style is used.
        Style imageStyle = content.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER);
        if (AndroidUtils.isTablet(getContext()) && content.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER_TAB) != null) {
            imageStyle = content.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER_TAB);
        }
        StyleHelper.applyImageStyle(explanationImage, imageStyle);

        // The adapter starts with no sections; the game and footer sections are added below once
        // the section exists.
        adapter = new SectionableRecyclerAdapter(null);

        // The column count comes from an integer resource, with a separate value used on 3x4
        // devices.
        int spanCount = getResources().getInteger(AndroidUtils.is3x4Device(getContext())
                ? R.integer.category_columns_3x4 : R.integer.category_columns);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        // The span lookup asks the adapter's sections how many columns each position spans in the
        // grid.
        gridLayoutManager.setSpanSizeLookup(new SectionableSpanSizeLookup(adapter, gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        boolean isEditMode = false;
        boolean selectAllChecked = false;
        // Restores what onSaveInstanceState wrote. For example "a1,b2" becomes the id list [a1,
        // b2], which stays pending until games load.
        if (savedInstanceState != null) {
            isEditMode = savedInstanceState.getBoolean(IS_EDIT_MODE, false);
            selectAllChecked = savedInstanceState.getBoolean(SELECT_ALL, false);
            if (savedInstanceState.containsKey(KEY_SELECTION_MANAGER)) {
                String deliveriesString = savedInstanceState.getString(KEY_SELECTION_MANAGER, "");
                selectedGameIdList = Arrays.asList(deliveriesString.split(SELECTION_STATE_SEPARATOR));
            }
        }

        Style gameItemStyle = configStyle.getContentStyle(TILE_GAME_GAME_TILE);
        // The section starts with an empty list; showGames fills it once the presenter delivers
        // data.
        gameManagementSection = new GameManagementSection(getContext(), new ArrayList<>(),
                getMiddle(), selectionManager, gameItemStyle, new GameItemListener());
        // Clearing first makes the adapter hold exactly two sections: the games followed by the
        // footer.
        adapter.clearSections();
        adapter.addSection(gameManagementSection);
        adapter.addSection(new FooterSection(getContext()));

        recyclerView.addItemDecoration(new FooterItemDecoration(appBarLayout, true));

        // The footer coordinator layout follows the recycler and reacts to the app bar.
        footerCoordinatorLayout.setDependantChildView(recyclerView);
        footerCoordinatorLayout.setDependency(appBarLayout);

        // This runs last because switchToEditMode needs gameManagementSection and adapter.
        // select-all is set afterwards so the restored flag is not overwritten.
        if (isEditMode) {
            switchToEditMode();
            selectAll.setSelected(selectAllChecked);
        }
    }

    /**
     * Swaps the header into selection mode and redraws every tile so each shows its selection
     * control and shows select-all.
     */
    private void switchToEditMode() {
        headerView.removeMode(HeaderView.SELECT_FLAG);
        headerView.removeMode(HeaderView.BACK_FLAG);
        headerView.addMode(HeaderView.CLOSE_FLAG);
        gameManagementSection.setEditMode(true);
        selectAll.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the image-top layout only for "explanation_image_top". A null, empty or any other
     * type gets the default layout.
     */
    private int getEmptyGameManagementViewByType(@Style.EmptyExplanationType String type) {
        int emptyViewLayoutResId = R.layout.no_items_explanation_default_view_type;

        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "explanation_image_top":
                    emptyViewLayoutResId = R.layout.no_items_explanation_image_top_view_type;
                    break;
            }
        }
        return emptyViewLayoutResId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when something is selected; for example games with ids a, b, c
        // give "a,b,c". With no selection the key is absent and restore leaves selectedGameIdList
        // null.
        if (selectionManager.hasSelection()) {
            StringBuilder state = new StringBuilder();
            Iterator<LobbyGameInfo> iterator = selectionManager.getSelection().iterator();
            while (iterator.hasNext()) {
                LobbyGameInfo game = iterator.next();
                state.append(game.getId());
                if (iterator.hasNext()) {
                    state.append(SELECTION_STATE_SEPARATOR);
                }
            }
            outState.putString(KEY_SELECTION_MANAGER, state.toString());
        }
        // Edit mode and the select-all flag are always saved, so onViewCreated can restore them
        // even with nothing selected.
        outState.putBoolean(IS_EDIT_MODE, gameManagementSection.isEditMode());
        outState.putBoolean(SELECT_ALL, selectAll.isSelected());
    }

    @Override
    public void showNoGames() {
        // All mode flags are removed before back and search are re-added, so no select, close or
        // delete buttons remain whatever mode was active.
        headerView.removeMode(HeaderView.CLOSE_FLAG);
        headerView.removeMode(HeaderView.DELETE_FLAG);
        headerView.removeMode(HeaderView.SELECT_FLAG);
        headerView.removeMode(HeaderView.BACK_FLAG);
        headerView.addMode(HeaderView.BACK_FLAG);
        headerView.addMode(HeaderView.SEARCH_FLAG);
        headerView.setTitle(I18N.get("LOBBY_MENU_GAME_MANAGEMENT_MANUAL"));
        recyclerView.setVisibility(View.GONE);
        // controls comes from the base class and is hidden along with the list; showGames shows it
        // again.
        controls.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        updateNoGamesViewLayoutParams();
        // The footer now depends on the empty view instead of the recycler; showGames switches it
        // back.
        setDependFooterView(emptyView);
    }

    private void updateNoGamesViewLayoutParams() {
        // While empty, the container uses AppBarLayoutWithFooterBehavior; showGames replaces this
        // with ScrollingViewBehavior.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setBehavior(new AppBarLayoutWithFooterBehavior());
        fragmentContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void showGames(List<LobbyGameInfo> apps) {
        recyclerView.setVisibility(View.VISIBLE);
        controls.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        footerCoordinatorLayout.setDependantChildView(recyclerView);

        // Pending restored ids must become selections before setData so tiles are drawn already
        // selected.
        applySelectedState(apps);

        gameManagementSection.setData(apps);

        // Any non-empty selection, whether restored or kept from earlier, puts the screen in edit
        // mode with delete shown.
        if (!selectionManager.getSelection().isEmpty()) {
            switchToEditMode();
            headerView.addMode(HeaderView.DELETE_FLAG);
        }

        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        fragmentContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void showApproveDialog(List<LobbyGameInfo> apps) {
        // Skips showing the dialog when one with the same tag already exists, for example one
        // restored after recreation or opened by a repeated tap.
        if (getChildFragmentManager().findFragmentByTag(APPROVE_DIALOG) == null) {
            String messageText = constructApproveMessage(apps);

            Bundle state = new Bundle();
            // The games go into the alert's extras so they come back in onAlertButtonClicked's
            // state bundle rather than being read from fields.
            state.putParcelableArrayList(GAMES_EXTRA, new ArrayList<>(apps));

            Alert.Builder dialogBuilder = Alert.builder().requestId(APPROVE_REQUEST).extras(state)
                    .title(I18N.get(apps.size() > 1 ? "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_N_GAMES_TITLE" : "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_ONE_GAME_TITLE"))
                    .message(messageText)
                    .negativeButton(I18N.get("LOBBY_POPUP_CANCEL"))
                    .positiveButton(I18N.get("LOBBY_GAME_MANAGEMENT_POPUP_BUTTON_DELETE"));
            dialogBuilder.show(getChildFragmentManager(), APPROVE_DIALOG);
        }
    }

    @Override
    public String getScreenName() {
        return "game_management";
    }

    @Override
    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * This screen does nothing with the limit values the contract delivers.
     */
    @Override
    public void setLimit(int minLimit, int maxLimit, int gameLimit) {

    }

    /**
     * This screen does nothing with the wifi-only value the contract delivers.
     */
    @Override
    public void setWifiOnly(boolean wifiOnly) {

    }

    @Override
    public void onAlertButtonClicked(int requestId, int buttonId, Bundle state) {
        // Only the positive button acts; cancelling leaves the selection and edit mode unchanged.
        if (buttonId == Alert.BUTTON_TYPE_POSITIVE) {
            List<LobbyGameInfo> apps = state.getParcelableArrayList(GAMES_EXTRA);
            // The selection, select-all and delete button are reset before the presenter handles
            // removal, while the screen stays in edit mode.
            selectionManager.clearSelection();
            selectAll.setSelected(false);
            headerView.removeMode(HeaderView.DELETE_FLAG);
            presenter.approveRemoveGamesClicked(apps);
        }
    }

    private void applySelectedState(@NonNull List<LobbyGameInfo> apps) {
        // Games are matched by id, so ids with no loaded game are ignored. The list is nulled
        // afterwards, so later reloads do not select those games again.
        if (selectedGameIdList != null && !selectedGameIdList.isEmpty()) {
            for (LobbyGameInfo game : apps) {
                if (selectedGameIdList.contains(game.getId())) {
                    selectionManager.select(game);
                }
            }
            selectedGameIdList = null;
        }
    }

    /**
     * Receives tile callbacks. Only favourite toggles and selection changes are handled; the other
     * callbacks are empty on this screen.
     */
    private class GameItemListener implements IGameItemView.ICallback {

        @Override
        public void onItemClicked(LobbyGameInfo lobbyApplicationInfo, IGameItemView view) {

        }

        @Override
        public void onFavouritesToggle(LobbyGameInfo info, boolean newState) {
            presenter.onFavoriteClicked(info, newState);
        }

        @Override
        public void onMenuClick(LobbyGameInfo info, IGameItemView.MenuAction menuAction, IGameItemView view) {

        }

        @Override
        public void onCancelDownloadClick(LobbyGameInfo info) {

        }

        @Override
        public void onResumeDownloadClick(LobbyGameInfo info) {

        }

        @Override
        public void onPauseDownloadClick(LobbyGameInfo info) {

        }

        @Override
        public void selectClicked(GameItemView v, LobbyGameInfo info, boolean selected) {
            // The selection is updated first. The delete button then reflects whether anything is
            // still selected, and the presenter receives the whole current selection.
            if (selected) {
                selectionManager.select(info);
            } else {
                selectionManager.deselect(info);
            }
            if (selectionManager.getSelection().isEmpty()) {
                headerView.removeMode(HeaderView.DELETE_FLAG);
            } else {
                headerView.addMode(HeaderView.DELETE_FLAG);
            }
            presenter.gamesSelectionChanged(selectionManager.getSelection());
        }
    }

    /**
     * This is a field initializer, so it is set when the fragment is constructed and is already
     * non-null when onViewCreated attaches it.
     */
    private View.OnClickListener selectAllCheckboxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's selected state is the source of truth for the checkbox. Unticking clears
            // every selection, including games picked one by one.
            selectAll.setSelected(!selectAll.isSelected());

            if (!selectAll.isSelected()) {
                selectionManager.clearSelection();
                headerView.removeMode(HeaderView.DELETE_FLAG);
            } else {
                // Selects every game currently in the section, then redraws all tiles and tells
                // the presenter the new selection.
                selectionManager.selectAll(gameManagementSection.getGames());
                headerView.addMode(HeaderView.DELETE_FLAG);
            }

            adapter.notifyDataSetChanged();
            presenter.gamesSelectionChanged(selectionManager.getSelection());
        }
    };

    private String constructApproveMessage(List<LobbyGameInfo> games) {
        // For example, 7 games give the plural text, then five names each preceded by "<br>", then
        // "<br>2 " and the more-than-5 text. A single game gives the singular text and one name.
        StringBuilder message = new StringBuilder(I18N.get(games.size() > 1 ? "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_N_GAMES" : "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_ONE_GAME"));

        for (int i = 0; i < Math.min(APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES, games.size()); i++) {
            message.append("<br>").append(games.get(i).getName());
        }

        if (games.size() > APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES) {
            message.append("<br>").append(games.size() - APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES).append(" ").append(I18N.get("LOBBY_GAME_MANAGEMENT_POPUP_DELETE_MORE_THAN_5_GAMES"));
        }
        return message.toString();
    }

    /**
     * Used by newInstance; createFragment supplies this fragment type to the shared header
     * builder.
     */
    public static class Builder extends HeaderFragment.Builder<GameManagementManualFragment> {

        @Override
        protected GameManagementManualFragment createFragment() {
            return new GameManagementManualFragment();
        }
    }
}
