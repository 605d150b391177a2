/*
 * Shows a row of category tiles in a horizontally scrolling RecyclerView, sizing each tile so that
 * `columns` tiles fill the parent's width. Each tile is a CategoryItemView refreshed on bind with
 * its category, the games to show, one shared style and the login flag. A tap goes to the optional
 * listener with the category at the holder's current adapter position. The records list is read by
 * position and is not copied, so it has to stay consistent with what the RecyclerView was last
 * told.
 */
package com.bralevo.unified.main.categories.gameicons.horizontalscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.main.categories.gameicons.CategoryItemView;
import com.bralevo.unified.main.categories.gameicons.CategoryRecord;

import java.util.List;

class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private final List<CategoryRecord> categories;
    private final int columns;
    private final Style style;
    private final OnCategoryClickListener categoryClickListener;
    private boolean isLoggedIn;

    public CategoriesAdapter(List<CategoryRecord> categories,
                             int columns,
                             Style style,
                             OnCategoryClickListener listener,
                             boolean isLoggedIn) {
        this.categories = categories;
        this.columns = columns;
        this.style = style;
        this.categoryClickListener = listener;
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryItemView itemView = CategoryItemView
                .newInstance(parent.getContext(), parent, style);

        // Integer division of the parent's current width by the column count, less the item's
        // horizontal margins. For example, a 1080 px parent with 3 columns gives 360, and with 8
        // px left and right margins each tile becomes 344 px wide, so three tiles plus their
        // margins span the row.
        final int columnWidth = parent.getWidth() / columns;
        // The cast requires the inflated item's layout params to be margin layout params.
        ViewGroup.MarginLayoutParams layoutParams
                = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        layoutParams.width = columnWidth - layoutParams.rightMargin - layoutParams.leftMargin;
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryRecord categoryRecord = categories.get(position);
        holder.categoryItemView.update(categoryRecord.getCategory(), categoryRecord.getGamesToShow(), style, isLoggedIn);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final CategoryItemView categoryItemView;

        public ViewHolder(final View itemView) {
            super(itemView);
            categoryItemView = (CategoryItemView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryClickListener != null) {
                        categoryClickListener.onCategoryClicked(
                                categories.get(getAdapterPosition()).getCategory());
                    }
                }
            });
        }
    }
}
