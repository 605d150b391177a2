/*
 * Builds one list row that shows a category's title, an optional "more" button and a horizontally
 * scrolling strip of game tiles. The section copies the game list when it is constructed and keeps
 * the listeners, button visibility, layout and tile type in fields set by its setters.
 * createViewHolder inflates the chosen layout and applies section-wide styling once.
 * bindViewHolder passes the current field values to the holder, which restyles the button and
 * swaps in a new GamesAdapter. Setters therefore take effect at the next bind, except setLayoutId,
 * which affects only holders not yet created.
 */
package com.bralevo.unified.main.openedcategory.horizontalscroll;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.OnMoreClickListener;
import com.bralevo.unified.main.openedcategory.gametile.GameItemViewFactory;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.recycler.NestedRecyclerViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

import java.util.ArrayList;
import java.util.List;

public class GamesSectionHorizontalScroll extends SingleRowSection<GamesSectionHorizontalScroll.ViewHolder> {
    /**
     * Keys into the section style's content styles; CategoryHeaderSection looks up its views'
     * styles with the same keys.
     */
    public static final String BUTTON_MORE = "button:more";
    public static final String LABEL_CATEGORY_TITLE = "label:category_title";

    private IGameItemView.Type type = IGameItemView.Type.TILE_10x10;

    private final List<LobbyGameInfo> games;
    private final float columns;
    private final IMiddleLayer middleLayer;
    private final Category category;
    private final GameItemViewFactory viewFactory;
    private final Style sectionStyle;
    private final Style gameItemStyle;
    private final String sectionId;

    private IGameItemView.ICallback gameClickListener;
    private OnMoreClickListener moreClickListener;

    /**
     * Read only in createViewHolder, so a new layout applies to new holders and not to ones
     * already inflated.
     */
    private int layoutId = R.layout.view_openedcategory_section_horizontal;
    /**
     * Hidden by default; callers must set View.VISIBLE to show the more button.
     */
    private int moreButtonVisibility = View.GONE;
    private boolean high;

    public GamesSectionHorizontalScroll(Context context,
                                        IMiddleLayer middleLayer,
                                        Category category,
                                        List<LobbyGameInfo> games,
                                        final GameItemViewFactory viewFactory,
                                        float columns,
                                        Style sectionStyle,
                                        Style gameItemStyle,
                                        String sectionId) {
        super(context);

        // The list is copied, so later changes to the caller's list do not change this section's
        // tiles.
        this.games = new ArrayList<>(games);
        this.columns = columns;
        this.middleLayer = middleLayer;
        this.category = category;
        this.viewFactory = viewFactory;
        this.sectionStyle = sectionStyle;
        this.gameItemStyle = gameItemStyle;
        this.sectionId = sectionId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setMoreClickListener(OnMoreClickListener clickListener) {
        this.moreClickListener = clickListener;
    }

    public void setGameClickListener(IGameItemView.ICallback gameClickListener) {
        this.gameClickListener = gameClickListener;
    }

    public void setMoreButtonVisibility(int moreButtonVisibility) {
        this.moreButtonVisibility = moreButtonVisibility;
    }

    public void setType(IGameItemView.Type type) {
        this.type = type;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(layoutId, parent, false),
                parent
                );
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // Passes the current field values on every bind, so setter changes made since the last
        // bind are picked up here.
        holder.bind(category, games, gameClickListener, moreClickListener, moreButtonVisibility, sectionId);
    }

    class ViewHolder extends NestedRecyclerViewHolder implements View.OnClickListener {
        private final ViewGroup parent;
        final AppCompatButton moreButton;
        final View background;
        final TextView title;
        private OnMoreClickListener moreClickListener;
        private Category category;
        final RecyclerView recyclerView;

        public ViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            this.parent = parent;

            // A positive elevation in the style properties, in dp, becomes an equal margin on all
            // four sides. For example, elevation 4 gives 4 dp converted to pixels on each side.
            // When the properties are null, elevation stays 0 and no margin is set.
            int elevation = 0;
            if(sectionStyle.getProperties() != null){
                elevation = sectionStyle.getProperties().getElevation();
            }
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Margins are applied only when the inflated view's layout params support them; a zero
            // or negative elevation leaves them as inflated.
            if(elevation > 0 && params instanceof ViewGroup.MarginLayoutParams){
                int px = AndroidUtils.dpToPixels(itemView.getContext(), elevation);
                ((ViewGroup.MarginLayoutParams) params).setMargins(px, px, px, px);
            }

            StyleHelper.applyViewStyle(itemView, sectionStyle);

            moreButton = itemView.findViewById(R.id.more);
            background = itemView.findViewById(R.id.categoryBackground);
            moreButton.setText(I18N.get("LOBBY_CATEGORY_BUTTON_MORE"));
            moreButton.setOnClickListener(this);
            title = itemView.findViewById(R.id.categoryTitle);
            recyclerView = itemView.findViewById(R.id.gamesRecyclerView);
            // Turning off nested scrolling keeps the inner horizontal list from taking part in the
            // outer list's nested scroll handling.
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            // A prefetch count of 0 means no inner tiles are built ahead of time when this row is
            // about to come into view in the outer list.
            layoutManager.setInitialPrefetchItemCount(0);
            recyclerView.setLayoutManager(layoutManager);

            Style titleStyle = sectionStyle.getContentStyle(LABEL_CATEGORY_TITLE);
            StyleHelper.applyLabelStyle(title, titleStyle);

            // The background view may be absent from the layout. In landscape, the landscape image
            // is used if there is one; otherwise the portrait image is used if there is one. With
            // neither image, the background stays as inflated.
            if(background != null){
                if(AndroidUtils.isLandscape(itemView.getContext())
                        && sectionStyle.getBackgroundImageLandscape() != null) {
                    StyleHelper.setBgImage(background, sectionStyle.getBackgroundImageLandscape());
                } else if(sectionStyle.getBackgroundImagePortrait() != null) {
                    StyleHelper.setBgImage(background, sectionStyle.getBackgroundImagePortrait());
                }
            }
        }

        /**
         * Binding by position alone is not used; the overload below does the work.
         */
        @Override
        public void bind(int position) {
            // Do nothing
        }

        public void bind(Category category, List<LobbyGameInfo> games, IGameItemView.ICallback gameClickListener,
                         OnMoreClickListener moreClickListener, int moreVisibility, String sectionId) {
            this.category = category;

            title.setText(category.getName());
            moreButton.setVisibility(moreVisibility);
            // The button is restyled on every bind. When its style has a border color, the default
            // background and tint are cleared first so that the transparent bordered style
            // replaces them.
            Style moreButtonStyle = sectionStyle.getContentStyle(BUTTON_MORE);
            StyleHelper.applyButtonStyle(moreButton, moreButtonStyle);
            if(moreButtonStyle != null && moreButtonStyle.getBorderColor() != null){
                moreButton.setBackgroundDrawable(null);
                moreButton.setSupportBackgroundTintList(null);
                StyleHelper.setViewTransparentWithBorder(moreButton, moreButtonStyle);
            }

            this.moreClickListener = moreClickListener;
            // A new adapter is built on every bind. The transition-name suffix is the category id
            // plus this holder's simple class name; for example, category id 5 gives
            // "5ViewHolder".
            GamesAdapter adapter = new GamesAdapter(games, gameClickListener,
                    middleLayer, viewFactory, columns, gameItemStyle,
                    category.getId()+getClass().getSimpleName(), sectionId);
            adapter.setType(type);
            // swapAdapter is used instead of setAdapter; passing false does not make the list
            // remove and recycle all its current tiles at once.
            recyclerView.swapAdapter(adapter, false);
        }

        /**
         * Hands the inner horizontal list to the NestedRecyclerViewHolder base class.
         */
        @Override
        protected RecyclerView getNestedRecyclerView() {
            return recyclerView;
        }

        @Override
        public void onClick(View v) {
            // Does nothing if no more-listener was bound. Otherwise the listener gets the bound
            // category and its games, fetched from the middle layer at click time rather than
            // taken from the list this row shows.
            if(moreClickListener != null){
                moreClickListener.onMoreClicked(category,
                        middleLayer.getGameLayer().getLobbyGames(category));
            }
        }
    }

    public void setHigh(boolean high) {
        this.high = high;
    }
}
