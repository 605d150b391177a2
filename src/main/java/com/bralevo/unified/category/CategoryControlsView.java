/*
 * A styled bar that holds an in-content search icon. applyStyle decides from the screen style
 * whether search exists at all, so setSearchVisibility has no effect until applyStyle has found a
 * search button style. Taps on the icon are passed to the Listener, if one is set.
 */
package com.bralevo.unified.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

public class CategoryControlsView extends RelativeLayout implements View.OnClickListener {

    private static final String CONTROLS_CONTAINER = "imageview:controls_container";
    private static final String SEARCH_BUTTON = "button:search_button";

    private ImageView searchImageView;

    private CategoryControlsView.Listener listener;
    /**
     * Stays false until applyStyle finds a search button style. While it is false,
     * setSearchVisibility calls are ignored.
     */
    private boolean hasSearch = false;

    public CategoryControlsView(Context context) {
        super(context);
        init();
    }

    public CategoryControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this view itself, so the search icon becomes a direct descendant and
     * findViewById can locate it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.category_controls_view, this);
        searchImageView = (ImageView) findViewById(R.id.search_imageview);
        searchImageView.setOnClickListener(this);
    }

    public void applyStyle(Style screenStyle) {
        Style controlsContainerStyle = screenStyle.getContentStyle(CONTROLS_CONTAINER);
        // Without a dedicated container style, the whole screen style is applied to the bar.
        if (controlsContainerStyle == null) {
            controlsContainerStyle = screenStyle;
        }
        StyleHelper.applyViewStyle(this, controlsContainerStyle);

        Style searchStyle = screenStyle.getContentStyle(SEARCH_BUTTON);
        // Whether the screen style has a search button entry decides if the icon may be toggled
        // later.
        hasSearch = (searchStyle != null);

        StyleHelper.applyButtonStyle(searchImageView, searchStyle);
    }

    public void setListener(CategoryControlsView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps before setListener is called are dropped, and so are taps on any view other than
        // the search icon.
        if (listener      != null &&
            view          == searchImageView) {

            listener.searchButtonClicked();
        }
    }

    public void setSearchVisibility(boolean isVisible) {
        // Without a search style, the icon keeps whatever visibility the inflated layout gave it.
        if (hasSearch) {
            searchImageView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }


    public interface Listener {

        void searchButtonClicked();
    }
}
