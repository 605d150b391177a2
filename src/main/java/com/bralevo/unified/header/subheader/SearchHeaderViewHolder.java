/*
 * Wraps a search text field strip that reports the typed text when the keyboard's search action
 * fires. User state has no effect on it, and applying its style collapses an enclosing
 * AppBarLayout.
 */
package com.bralevo.unified.header.subheader;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.main.OnSearchListener;
import com.bralevo.unified.utils.StyleHelper;

public class SearchHeaderViewHolder extends HeaderViewHolder {

    final EditText searchView;

    /**
     * The listener is required and is called only for the search action, with the field's current
     * text, which may be an empty string.
     */
    public SearchHeaderViewHolder(@NonNull View headerView, @NonNull final OnSearchListener searchListener) {
        super(headerView);
        searchView = (EditText) headerView.findViewById(R.id.searchView);

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed by returning true; any other action returns
                // false so the framework's default handling still runs.
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchListener.onSearch(searchView.getText().toString());
                    result = true;
                }
                return result;
            }
        });
    }

    @Override
    public void setUserState(ViewParent viewParent, UserState userState) {
        //unused
    }

    /**
     * The strip background comes from the section's properties and the field from its SEARCH_FIELD
     * entry. Since SubHeaderView passes its own parent here, configuring this strip inside an
     * AppBarLayout leaves that bar collapsed.
     */
    @Override
    public void applyStyle(ViewParent viewParent, Style style) {
        StyleHelper.applyBackground(headerView, style.getProperties());
        StyleHelper.applyTextFieldStyle(searchView, style.getContentStyle(SEARCH_FIELD));
        if(viewParent != null && viewParent instanceof AppBarLayout){
            ((AppBarLayout)viewParent).setExpanded(false);
        }
    }

    @Override
    public void setInitialState() {

    }

    @Override
    public void hideSeparator() {
        //no separator
    }
}
