/*
 * Wraps a category list into a single list section whose view is itself a horizontal RecyclerView
 * driven by CategoriesAdapter. The section inflates a layout chosen from the style id. Its view
 * holder sets up the layout manager and the view style once. On each bind it installs a fresh
 * adapter built from the categories, style, style id and listener held by the section.
 */
package com.bralevo.unified.main.categories.badges.vertical;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.recycler.NestedRecyclerViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public class CategoriesSectionBadgesVertical extends SingleRowSection<CategoriesSectionBadgesVertical.ViewHolder> {

    private final List<Category> categories;
    private final Style style;
    private final OnCategoryClickListener listener;
    private final String styleId;

    public CategoriesSectionBadgesVertical(Context context, List<Category> categories, Style style, String styleId, OnCategoryClickListener listener) {
        super(context);
        this.categories = categories;
        this.style = style;
        this.styleId = styleId;
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(getLayout(style), parent, false));
    }

    @LayoutRes
    private int getLayout(Style style) {
        // This default is used when style is null, or when the id is layout_6 or not recognised.
        int layout = R.layout.view_categories_section_type3;
        if (style != null) {
            switch (styleId) {
                case "grid_game:categories_menu_badges_vertical_small":
                    layout = R.layout.view_categories_section_badge_vertical_small;
                    break;
                case "grid_game:categories_menu_badges_vertical_big":
                    layout = R.layout.view_categories_section_badge_vertical_big;
                    break;
                case "grid_game:categories_menu_layout_6":
                default:
                    break;
            }
        }

        return layout;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(categories);
    }

    public class ViewHolder extends NestedRecyclerViewHolder {
        private final RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated root must be the RecyclerView itself, or this cast fails.
            recyclerView = (RecyclerView)itemView;
            // Keeps the inner list out of nested scrolling with the outer one.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            StyleHelper.applyViewStyle(recyclerView, style);
        }

        @Override
        public void bind(int position) {

        }

        @Override
        protected RecyclerView getNestedRecyclerView() {
            return recyclerView;
        }

        public void bind(List<Category> categories) {

            final CategoriesAdapter adapter = new CategoriesAdapter(categories, style, styleId, listener);
            // swapAdapter with false keeps the existing item views instead of recycling them all;
            // the range change that follows asks for every item to be rebound.
            recyclerView.swapAdapter(adapter, false);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }
}
