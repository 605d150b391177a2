/*
 * Renders one game row in the search lists. The row is inflated from a layout whose root is this
 * class, and onFinishInflate caches the child views. update rebinds a recycled row each time: it
 * sets the title, picks a position-based background and divider for the "type2" variant, applies
 * the item style, and switches between the search and recently played icons depending on whether
 * the row came from history.
 */
package com.bralevo.unified.inappsearch;

import android.content.Context;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.utils.StyleHelper;

public class SearchGameView extends RelativeLayout {

    private TextView title;
    private View divider;
    /**
     * This is the game last passed to update; click handlers read it through getGameInfo.
     */
    private LobbyGameInfo gameInfo;
    private ImageView searchIcon;
    private ImageView recentlyPlayedIcon;
    private ImageView playIcon;

    public SearchGameView(Context context) {
        super(context);
    }

    public SearchGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static SearchGameView newInstance(Context context, ViewGroup parent, boolean attach) {
        // The cast only works if the layout's root element is a SearchGameView.
        return (SearchGameView) LayoutInflater.from(context).inflate(R.layout.view_game_item_search, parent, attach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up once here, so update depends on the view having been inflated
        // first.
        title = (TextView) findViewById(R.id.gameTitle);
        divider = findViewById(R.id.divider);
        searchIcon = (ImageView) findViewById(R.id.searchIcon);
        recentlyPlayedIcon = (ImageView) findViewById(R.id.recentlyPlayedIcon);
        playIcon = (ImageView) findViewById(R.id.playIcon);
    }

    public void update(LobbyGameInfo gameInfo, boolean isFirst, boolean isLast, boolean fromHistory, String searchScreenType, Style style) {
        this.gameInfo = gameInfo;
        title.setText(gameInfo.getName());

        // Only "type2" changes the divider margin and the background; other variants keep what the
        // layout defines.
        if ("type2".equals(searchScreenType)) {
            MarginLayoutParams dividerLayoutParams = (MarginLayoutParams) divider.getLayoutParams();
            MarginLayoutParamsCompat.setMarginStart(dividerLayoutParams, getResources().getDimensionPixelSize(R.dimen.search_list_item_type2_divider_margin_start));
            // The divider is made visible again first because a recycled row may have hidden it
            // while showing a single item.
            divider.setVisibility(VISIBLE);

            // A lone row, first and last at once, gets the single-item background and no divider.
            // Otherwise the first row gets the top background, the last gets the bottom one, and
            // middle rows get the common one. For example, with three rows, positions 0, 1 and 2
            // get first, common and last.
            if (isFirst && isLast) {
                divider.setVisibility(GONE);
                setBackgroundResource(R.drawable.search_item_one_background);
            } else if (isFirst) {
                setBackgroundResource(R.drawable.search_item_first_background);
            } else if (isLast) {
                setBackgroundResource(R.drawable.search_item_last_background);
            } else {
                setBackgroundResource(R.drawable.search_item_common_background);
            }
        }

        // Style is applied after the type2 background choice on every update. style must be
        // non-null because its content styles are read directly.
        StyleHelper.applyBackground(this, style, true);
        StyleHelper.applyLabelStyle(title, style.getContentStyle("label:game_title"));
        StyleHelper.applyImageStyle(searchIcon, style.getContentStyle("imageview:search_icon"));
        StyleHelper.applyImageStyle(recentlyPlayedIcon, style.getContentStyle("imageview:recently_search_icon"));
        StyleHelper.applyImageStyle(playIcon, style.getContentStyle("imageview:play_icon"));
        StyleHelper.applyViewStyle(divider, style.getContentStyle("imageview:divider"));

        // Exactly one of the two leading icons is visible, chosen by fromHistory.
        searchIcon.setVisibility(fromHistory ? GONE : VISIBLE);
        recentlyPlayedIcon.setVisibility(fromHistory ? VISIBLE : GONE);
    }

    public LobbyGameInfo getGameInfo() {
        return gameInfo;
    }
}
