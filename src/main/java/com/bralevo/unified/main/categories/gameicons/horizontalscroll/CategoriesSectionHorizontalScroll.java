/*
 * A single-row section whose only content is a horizontal RecyclerView of category tiles. The
 * section holds the records, column count, login flag and click listener. On each bind the view
 * holder builds a fresh CategoriesAdapter from them and swaps it into its RecyclerView. The tile
 * style is resolved once in the constructor from the section style. Because the listener is read
 * only when an adapter is built, setCategoryClickListener has to be called before binding for taps
 * to be delivered.
 */
package com.bralevo.unified.main.categories.gameicons.horizontalscroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.main.categories.gameicons.CategoryRecord;
import com.bralevo.unified.recycler.NestedRecyclerViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;

import java.util.List;

public class CategoriesSectionHorizontalScroll extends SingleRowSection<CategoriesSectionHorizontalScroll.ViewHolder> {

    private OnCategoryClickListener categoryClickListener;
    private final List<CategoryRecord> categories;
    private final int columns;
    private final Style itemStyle;
    private final Style sectionStyle;
    private boolean isLoggedIn;

    public CategoriesSectionHorizontalScroll(Context context,
                                             List<CategoryRecord> categories,
                                             int columns,
                                             Style sectionStyle,
                                             boolean isLoggedIn) {
        super(context);
        this.categories = categories;
        this.columns = columns;
        this.sectionStyle = sectionStyle;
        // sectionStyle must be non-null. The tile style is looked up once by this content key and
        // shared by every tile adapter the section creates.
        this.itemStyle = this.sectionStyle.getContentStyle("tile_category:category_tile");
        this.isLoggedIn = isLoggedIn;
    }

    /**
     * The listener is captured into the adapter only at bind time, so a change made after binding
     * takes effect on the next bind.
     */
    public void setCategoryClickListener(OnCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_categories_section_horizontal_scroll_game_icons, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int section) {
        holder.bind(categories);
    }

    public class ViewHolder extends NestedRecyclerViewHolder {
        private final RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView;
            // Disabling nested scrolling stops the horizontal row from dispatching nested scroll
            // events to an enclosing scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            // When the section style asks for a height without a title, the inflated layout height
            // is overridden with this dedicated dimension. Otherwise the layout's own height
            // stays.
            if(sectionStyle.getProperties().isHeightWithoutTitle()) {
                recyclerView.getLayoutParams().height =
                        recyclerView.getResources().getDimensionPixelSize(R.dimen.opened_category_horizontal_scroll_without_title_height);
            }
        }

        /**
         * The section binds through bind(List) from bindViewHolder, so this override does nothing.
         */
        @Override
        public void bind(int section) {

        }

        @Override
        protected RecyclerView getNestedRecyclerView() {
            return recyclerView;
        }

        public void bind(List<CategoryRecord> categories) {
            CategoriesAdapter categoriesAdapter =
                    new CategoriesAdapter(categories, columns, itemStyle, categoryClickListener, isLoggedIn);
            // A new adapter on each bind picks up the current listener and login flag. Passing
            // false keeps the existing item views rather than removing and recycling them all
            // first.
            recyclerView.swapAdapter(categoriesAdapter, false);
        }
    }
}
