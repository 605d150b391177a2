/*
 * A single-row section that wraps one CategoriesTableView, the paged grid of category buttons. The
 * click listener is wired into the view once, when the holder is created. Each bind pushes the
 * whole category list and the menu style into the view, which does its own filtering, styling and
 * paging.
 */
package com.bralevo.unified.main.categories.table;

import android.content.Context;
import android.view.ViewGroup;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;

import java.util.List;

public class CategoriesTableSection extends SingleRowSection<CategoriesTableSection.CategoriesTableViewHolder> {

    private final OnCategoryClickListener listener;
    private final List<Category> categories;
    private final Style categoriesMenuStyle;

    public CategoriesTableSection(Context context,
                                  List<Category> categories,
                                  OnCategoryClickListener listener,
                                  Style categoriesMenuStyle) {
        super(context);
        this.listener = listener;
        this.categories = categories;
        this.categoriesMenuStyle = categoriesMenuStyle;
    }

    @Override
    public CategoriesTableViewHolder createViewHolder(ViewGroup parent) {
        CategoriesTableView categoriesView = CategoriesTableView
                .newInstance(parent.getContext(), parent);
        return new CategoriesTableViewHolder(categoriesView);
    }

    @Override
    public void bindViewHolder(CategoriesTableViewHolder holder, int section) {
        holder.bind(categories);
    }

    public class CategoriesTableViewHolder extends BaseViewHolder {

        private final CategoriesTableView view;

        public CategoriesTableViewHolder(CategoriesTableView view) {
            super(view);
            this.view = view;
            // Wiring the listener at holder creation means the same listener serves every later
            // bind of this holder.
            this.view.setOnCategoryClickListener(listener);
        }

        @Override
        public void bind(int section) {
            // Binding by section index alone is unsupported here. bindViewHolder calls the list
            // overload, and any caller using this one gets a NoSuchMethodError at runtime.
            throw new NoSuchMethodError("Use public void bind(List<Category> categories) instead.");
        }

        public void bind(List<Category> categories) {
            view.updateFrom(categories, categoriesMenuStyle);
        }
    }
}
