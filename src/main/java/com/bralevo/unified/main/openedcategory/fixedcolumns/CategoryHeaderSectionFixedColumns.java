/*
 * Builds the single header row of an opened category in the fixed-column layout. createViewHolder
 * inflates the header layout, sets the more button's visibility and hands the click listener to a
 * CategoryHeaderViewHolder. bindViewHolder then adjusts the top margin from the style and binds
 * the category.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.recycler.SingleRowSection;

public class CategoryHeaderSectionFixedColumns extends SingleRowSection<CategoryHeaderViewHolder> {
    private final Category category;
    private final OnCategoryClickListener listener;

    private final Style style;
    /**
     * Defaults to 0, which is View.VISIBLE, so the button shows unless setMoreButtonVisibility is
     * called first.
     */
    private int moreButtonVisibility;

    public CategoryHeaderSectionFixedColumns(Context context, Category category, OnCategoryClickListener listener, Style style) {
        super(context);
        this.category = category;
        this.listener = listener;
        this.style = style;
    }

    public void setMoreButtonVisibility(int moreButtonVisibility) {
        this.moreButtonVisibility = moreButtonVisibility;
    }

    @Override
    public CategoryHeaderViewHolder createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_category_header_layout4, parent, false);
        View moreButton = view.findViewById(R.id.more);

        String parentCategoryStyle = "button:more";

        // Visibility is applied only when a holder is created, so setMoreButtonVisibility must
        // come before createViewHolder; holders already made keep their earlier visibility.
        moreButton.setVisibility(moreButtonVisibility);
        style.getContentStyle(parentCategoryStyle);
        return new CategoryHeaderViewHolder(view, listener);
    }

    @Override
    public void bindViewHolder(CategoryHeaderViewHolder viewHolder, int position) {
        // When the style's properties ask for height without a title, the row's top margin is set
        // to 0; the cast needs the item's layout params to be MarginLayoutParams.
        if (style.getProperties() != null && style.getProperties().isHeightWithoutTitle()) {
            ((ViewGroup.MarginLayoutParams)(viewHolder.itemView.getLayoutParams())).topMargin = 0;
        }
        viewHolder.bind(category, position);
    }
}
