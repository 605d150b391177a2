/*
 * Holds the header row's more button, labels it through I18N and reports taps on it as a click on
 * the holder's category.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns;

import android.view.View;
import android.widget.Button;

import com.bralevo.middle.model.Category;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.recycler.ViewHolderWithData;

class CategoryHeaderViewHolder extends ViewHolderWithData<Category> implements View.OnClickListener {
    private final Button moreButton;

    private final OnCategoryClickListener callback;

    public CategoryHeaderViewHolder(View view, OnCategoryClickListener callback) {
        super(view);
        this.callback = callback;

        moreButton = (Button) view.findViewById(R.id.more);
        moreButton.setText(I18N.get("More..."));
        // The holder itself is the button's click listener, so taps arrive in onClick below.
        moreButton.setOnClickListener(this);
    }

    @Override
    protected void bindItem(Category category, int position) {
    }

    @Override
    public void onClick(View v) {
        // Passes the holder's inherited item to the callback; with a null callback, taps do
        // nothing.
        if (callback != null) {
            callback.onCategoryClicked(item);
        }
    }
}
