/*
 * Adds a single search-bar row to a recycler list, made of a text field, an icon and a search
 * button, all styled from the given lobby style. The text goes to the listener either when the
 * button is tapped or when the keyboard's search action fires. All wiring and styling happens once
 * in the holder's constructor, so bind has nothing to do. The cursor stays hidden until the field
 * gains focus.
 */
package com.bralevo.unified.main.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnSearchListener;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

public class SearchSection extends SingleRowSection {
    private OnSearchListener searchListener;
    private Style style;

    public SearchSection(Context context, OnSearchListener searchListener, Style style) {
        super(context);
        this.searchListener = searchListener;
        this.style = style;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_section_layout, parent, false), searchListener);
    }

    /**
     * Inner class, because its constructor reads the enclosing section's style; that style must be
     * non-null, since its properties and content styles are read unconditionally.
     */
    class ViewHolder extends BaseViewHolder {
        private EditText field;
        private ImageView searchIcon;
        private ImageView searchButton;

        public ViewHolder(View itemView, final OnSearchListener searchListener) {
            super(itemView);
            field = (EditText) itemView.findViewById(R.id.field);
            searchIcon = (ImageView) itemView.findViewById(R.id.search_icon);
            searchButton = (ImageView) itemView.findViewById(R.id.search_button);
            // Sends the field's current text exactly as typed, which may be empty; a null listener
            // makes the tap do nothing.
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = field.getText().toString();
                    if (searchListener != null) {
                        searchListener.onSearch(text);
                    }
                }
            });
            // Shows the cursor only while the field has focus and hides it again when focus
            // leaves.
            field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    field.setCursorVisible(hasFocus);
                }
            });
            // Posted to the UI thread's queue so it runs after the current setup, leaving the
            // cursor hidden until the first focus change turns it on.
            field.post(new Runnable() {
                @Override
                public void run() {
                    field.setCursorVisible(false);
                }
            });
            field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String text = field.getText().toString();
                    // Only the keyboard's search action triggers a search; other editor actions
                    // are ignored. Returning false in every case leaves the action unconsumed, so
                    // the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (searchListener != null) {
                            searchListener.onSearch(text);
                        }
                    }
                    return false;
                }
            });
            // Each child is styled from the content-style entry under its own key: "field",
            // "search_icon" and "search_button".
            StyleHelper.applyBackground(itemView, style.getProperties());
            StyleHelper.applyTextFieldStyle(field, style.getContentStyle("field"));
            StyleHelper.applyImageStyle(searchIcon, style.getContentStyle("search_icon"));
            StyleHelper.applyImageStyle(searchButton, style.getContentStyle("search_button"));
        }

        /**
         * The row has no per-position data, so nothing is rebound.
         */
        @Override
        public void bind(int position) {

        }
    }
}
