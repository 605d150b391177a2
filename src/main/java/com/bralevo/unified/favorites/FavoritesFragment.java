/*
 * Shows the player's favorite games as a grid under a collapsing header, or an explanation panel
 * when there are none. onViewCreated builds both views from the screen's style config: the
 * empty-state layout with its label and image styles, and a sectioned grid with games followed by
 * a footer. The presenter, created together with the shared middleLayer in createPresenter, then
 * calls showGames or showNoGamesView. Those methods toggle the two views and tell the footer
 * coordinator which one to follow. Entry animations run only when the screen is shown for the
 * first time.
 */
package com.bralevo.unified.favorites;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.common.GameItemCallbackWithPresenter;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.footer.FooterItemDecoration;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.footer.FooterSection;
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.recycler.InvisibleItemLayouter;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.recycler.SectionableSpanSizeLookup;
import com.bralevo.unified.recycler.UnifiedItemAnimator;
import com.bralevo.unified.utils.AnimationUtils;
import com.bralevo.unified.utils.AnimatorListener;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public class FavoritesFragment extends HeaderFragment<FavoritesContract.Presenter, FavoritesContract.Navigator>
        implements FavoritesContract.View {

    /**
     * Keys into the style config for the empty-state image, labels and placeholder; the _TAB image
     * key is read only on tablets.
     */
    public static final String IMAGEVIEW_NO_GAMES_HOLDER_TAB = "imageview:no_games_holder_tab";
    public static final String LABEL_EMPTY_PAGE_EXPLANATION_TEXT_TITLE = "label:empty_page_explanation_text_title";
    public static final String LABEL_EMPTY_PAGE_EXPLANATION_TEXT = "label:empty_page_explanation_text";
    public static final String IMAGEVIEW_NO_GAMES_HOLDER = "imageview:no_games_holder";
    public static final String PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER = "placeholder_no_games:no_games_placeholder";
    public static final String FAVORITES = "favorites";
    /**
     * Style config key for this screen, e.g. "screen_favorites:favorites".
     */
    private static final String STYLE_CONFIG_TYPE = "screen_favorites:" + FAVORITES;
    private RecyclerView gamesList;
    private MiddleLayer middleLayer;
    private NestedScrollView noGamesView;
    private FooterCoordinatorLayout footerCoordinatorLayout;
    private AppBarLayout appBarLayout;
    private SectionableRecyclerAdapter adapter;
    private GamesSection gamesSection;
    private ImageView explanationImage;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment.Builder().withMenu().noSearch().build();
    }

    @Override
    protected FavoritesContract.Presenter createPresenter(final Bundle savedInstanceState) {
        // middleLayer is set only here, so getMiddle and onViewCreated rely on the presenter
        // having been created first.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        return new FavoritesPresenter(this, navigator, middleLayer);
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Override
    protected Action getAction() {
        return Action.OpenFavorites;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This screen-wide style supplies the explanation type, the content styles and the game
        // tile style id used in the rest of this method.
        final Style pageConfig = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_MENU_FAVORITES"));
        noGamesView = (NestedScrollView) findViewById(R.id.explanation_container);
        String explanationType = pageConfig.getEmptyListExplanationType();
        // The empty-state layout is inflated without a parent and added to the scroll container by
        // hand, because the resource to inflate depends on the configured explanation type.
        final View explanationView = View.inflate(getContext(), getEmptyFavoriteViewByType(explanationType), null);
        noGamesView.addView(explanationView);
        final TextView textView = (TextView) explanationView.findViewById(R.id.explanation_text);
        final TextView explanationTitleView = (TextView) explanationView.findViewById(R.id.explanation_text_title);
        final Style noGamesPlaceHolderStyle = pageConfig.getContentStyle(PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER);
        // Without a placeholder style the title and text keep the look set in their layout.
        if (noGamesPlaceHolderStyle != null) {
            StyleHelper.applyLabelStyle(explanationTitleView, noGamesPlaceHolderStyle.getContentStyle(LABEL_EMPTY_PAGE_EXPLANATION_TEXT_TITLE));
            StyleHelper.applyLabelStyle(textView, noGamesPlaceHolderStyle.getContentStyle(LABEL_EMPTY_PAGE_EXPLANATION_TEXT));
        }

        explanationImage = (ImageView) explanationView.findViewById(R.id.explanation_image);
        // The image normally comes from the placeholder style; on a tablet a screen-level tab
        // image, if configured, replaces it. A tablet with no tab entry still uses the phone
        // image.
        Style noGamesHolder = noGamesPlaceHolderStyle != null
                ? noGamesPlaceHolderStyle.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER) : null;
        if (AndroidUtils.isTablet(getContext()) && pageConfig.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER_TAB) != null) {
            noGamesHolder = pageConfig.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER_TAB);
        }

        if (noGamesHolder != null) {
            // Clears whatever image the inflated layout set before the style applies its own.
            explanationImage.setImageBitmap(null);
            StyleHelper.applyImageStyle(explanationImage, noGamesHolder);
        }


        InvisibleItemLayouter itemLayouter = new InvisibleItemLayouter();
        // The layouter is enabled only on the first showing; the same instance is passed to the
        // adapter and to the item animator.
        itemLayouter.setEnabled(isFirstShown());
        adapter = new SectionableRecyclerAdapter(itemLayouter, null);
        gamesList = (RecyclerView) findViewById(R.id.games_list);
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.my_favorites_screen_list_view_columns));
        layoutManager.setSpanSizeLookup(new SectionableSpanSizeLookup(adapter, layoutManager));
        gamesList.setLayoutManager(layoutManager);
        gamesList.setItemAnimator(new UnifiedItemAnimator(itemLayouter));
        String tileId = pageConfig.getProperties().getGameTileStyle();
        Style style = middleLayer.getLobbyRepository().getStyles().get(tileId);
        gamesList.setAdapter(adapter);
        gamesSection = new GamesSection(getContext(), getMiddle(),
                new GameItemCallbackWithPresenter(presenter), style, "favorites");
        gamesSection.setType(IGameItemView.Type.TILE_30x10);
        // Sections are shown in the order they are added: game tiles first, then the footer after
        // them.
        adapter.addSection(gamesSection);
        adapter.addSection(new FooterSection(getContext()));
        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        gamesList.addItemDecoration(new FooterItemDecoration(appBarLayout, true));
        footerCoordinatorLayout = (FooterCoordinatorLayout) findViewById(R.id.footer_coordinator_layout);
        // The coordinator starts out following the list; showGames and showNoGamesView later
        // switch it between the list and the empty-state container.
        footerCoordinatorLayout.setDependantChildView(gamesList);
        footerCoordinatorLayout.setDependency(appBarLayout);

    }

    private @LayoutRes
    int getEmptyFavoriteViewByType(final @Style.EmptyExplanationType String explanationViewType) {
        @LayoutRes
        int layoutResId = R.layout.no_items_explanation_default_view_type;
        if (!TextUtils.isEmpty(explanationViewType)) {
            switch (explanationViewType) {
                case "explanation_image_top":
                    layoutResId = R.layout.no_items_explanation_image_top_view_type;
                    break;
                default:
                    break;
            }
        }
        return layoutResId;
    }

    @Override
    public String getScreenName() {
        return "favourites";
    }

    @Override
    public void showGames(List<LobbyGameInfo> games) {
        noGamesView.setVisibility(View.GONE);
        gamesList.setVisibility(View.VISIBLE);
        // Read before setData changes the count, so the refresh fires only when the section goes
        // from empty to filled, e.g. from 0 items to 12.
        boolean needAnimation = gamesSection.getItemCount() == 0;
        gamesSection.setData(games);
        if (isFirstShown() && needAnimation) {
            // Posted so the full-range change is sent on a later pass of the UI thread, after the
            // list has taken in the new data, not inside this call.
            gamesList.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
            });
        }
        // Repointed on every call, because showNoGamesView may have switched the coordinator to
        // the empty view.
        footerCoordinatorLayout.setDependantChildView(gamesList);
    }

    @Override
    public void showNoGamesView() {
        gamesList.setVisibility(View.GONE);
        // The list is hidden at once, but the empty view turns visible only when its slide-in
        // starts, so it is not drawn in its final place first; later showings skip the animation.
        footerCoordinatorLayout.setDependantChildView(noGamesView);
        if (isFirstShown()) {
            AnimationUtils.animateViewFromBottom(noGamesView, 0, new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    noGamesView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            noGamesView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollContentUp() {
        // Expands the header and scrolls both containers to the top, whichever one is currently
        // visible.
        appBarLayout.setExpanded(true, true);
        gamesList.smoothScrollToPosition(0);
        noGamesView.smoothScrollTo(0, 0);
    }

    /**
     * Supplies the concrete fragment to the HeaderFragment builder; newInstance uses it with a
     * menu and without search.
     */
    public static class Builder extends HeaderFragment.Builder<FavoritesFragment> {

        @Override
        protected FavoritesFragment createFragment() {
            return new FavoritesFragment();
        }
    }
}
