/*
 * Renders the layout-7 category badges as a single-row section holding a horizontal RecyclerView.
 * Each view holder sets up the list once and parses the section style's button colours into ARGB
 * ints. bindViewHolder then installs a fresh CategoriesAdapter over the categories, sharing the
 * section style, those colours and the click listener.
 */
package com.bralevo.unified.main.categories.badges.horizontal;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

public class CategoriesSectionBadgesHorizontal extends SingleRowSection<CategoriesSectionBadgesHorizontal.ViewHolder> {

    private final List<Category> categories;
    private final Style sectionStyle;
    private final OnCategoryClickListener listener;

    public CategoriesSectionBadgesHorizontal(Context context, List<Category> categories, Style sectionStyle, OnCategoryClickListener listener) {
        super(context);
        this.categories = categories;
        this.sectionStyle = sectionStyle;
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_categories_section_layout_7, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(categories);
    }

    public class ViewHolder extends NestedRecyclerViewHolder {

        private final RecyclerView recyclerView;
        private final List<Integer> buttonColors;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView;
            // The inner list does not take part in nested scrolling with the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            StyleHelper.applyViewStyle(recyclerView, sectionStyle);
            List<String> stringColors = sectionStyle.getProperties().getButtonColors();
            buttonColors = new ArrayList<>();
            for (String color : stringColors) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // one unparseable colour fails holder creation.
                buttonColors.add(Color.parseColor(color));
            }
        }

        @Override
        public void bind(int position) {
        }

        @Override
        protected RecyclerView getNestedRecyclerView() {
            return recyclerView;
        }

        public void bind(List<Category> categories) {
            CategoriesAdapter adapter = new CategoriesAdapter(categories, sectionStyle, buttonColors, listener);
            // swapAdapter with false replaces the adapter without first removing and recycling the
            // current item views.
            recyclerView.swapAdapter(adapter, false);
        }
    }
}
