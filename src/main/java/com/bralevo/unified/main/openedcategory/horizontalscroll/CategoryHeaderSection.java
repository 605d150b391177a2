/*
 * Renders a one-row header for a category: a title showing the category name and a "more" button
 * that passes the category to an optional listener when pressed. Both views are styled once, when
 * the holder is built, from the section style's content entries keyed by the constants of
 * GamesSectionHorizontalScroll. The button's visibility is read from a field on each bind, so
 * setMoreButtonVisibility must be called before the row is bound for it to show.
 */
package com.bralevo.unified.main.openedcategory.horizontalscroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

public class CategoryHeaderSection extends SingleRowSection<CategoryHeaderSection.ViewHolder> {
    private final Category category;
    private final Style sectionStyle;
    private final OnCategoryClickListener listener;

    /**
     * Defaults to 0, which equals View.VISIBLE, so the button shows unless a caller sets
     * otherwise.
     */
    private int moreButtonVisibility;

    public CategoryHeaderSection(Context context, Category category, Style sectionStyle, OnCategoryClickListener listener) {
        super(context);

        this.category = category;
        this.sectionStyle = sectionStyle;
        this.listener = listener;
    }

    public void setMoreButtonVisibility(int moreButtonVisibility) {
        this.moreButtonVisibility = moreButtonVisibility;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_category_header_type1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // Visibility is applied on every bind, so a value set after the holder was created shows
        // up once the row is bound again.
        holder.moreButton.setVisibility(moreButtonVisibility);
        holder.title.setText(category.getName());
    }

    public class ViewHolder extends BaseViewHolder {
        TextView title;
        Button moreButton;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.categoryTitle);
            moreButton = itemView.findViewById(R.id.more);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; when it is null, a click does nothing.
                    if (listener != null)
                        listener.onCategoryClicked(category);
                }
            });

            // Styles are read only here, once per holder, so later changes to sectionStyle reach
            // only holders created afterwards.
            Style moreBtnStyle = sectionStyle.getContentStyle(GamesSectionHorizontalScroll.BUTTON_MORE);
            Style titleStyle = sectionStyle.getContentStyle(GamesSectionHorizontalScroll.LABEL_CATEGORY_TITLE);

            StyleHelper.applyButtonStyle(moreButton, moreBtnStyle);
            StyleHelper.applyLabelStyle(title, titleStyle);
        }

        /**
         * All binding is done in bindViewHolder, so this hook stays empty.
         */
        @Override
        public void bind(int position) {

        }
    }
}
