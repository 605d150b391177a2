/*
 * A recycler section holding exactly one row, a CategoryItemView for its category.
 * createViewHolder builds the view, and bindViewHolder passes the category to the inner
 * ViewHolder. That holder updates the view with the section's style and forwards taps to the click
 * listener.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.recycler.AbstractSection;
import com.bralevo.unified.recycler.ViewHolderWithData;

public class CategorySection extends AbstractSection<CategorySection.ViewHolder> {
    private final Category category;
    private final Style style;
    private final OnCategoryClickListener categoryClickListener;


    public CategorySection(Context context, Category category, Style style, OnCategoryClickListener categoryClickListener) {
        super(context);
        this.category = category;
        this.style = style;
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public int getItemCount() {
        // One row per section, no matter what the category holds.
        return 1;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(CategoryItemView.newInstance(context, parent));
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(category, position);
    }

    /**
     * Non-static inner class so bindItem can read the enclosing section's style and click
     * listener.
     */
    public class ViewHolder extends ViewHolderWithData<Category> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindItem(final Category category, int position) {
            ((CategoryItemView) itemView).update(category, style);
            // A fresh listener is set on every bind and captures the category just bound, so a
            // reused view reports that category rather than an earlier one. A null listener makes
            // taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryClickListener != null) {
                        categoryClickListener.onCategoryClicked(category);
                    }
                }
            });
        }
    }
}
