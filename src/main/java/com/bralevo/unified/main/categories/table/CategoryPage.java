/*
 * Plain holders passed from CategoriesTableView to its pager adapter. A page keeps the grid size
 * and its slice of records, and each record pairs a category with the style computed for its
 * button. All fields are final and package-visible.
 */
package com.bralevo.unified.main.categories.table;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;

import java.util.List;

class CategoryPage {
    final int rows;
    final int columns;
    final List<CategoryRecord> categories;

    public CategoryPage(int rows, int columns, List<CategoryRecord> sections) {
        this.rows = rows;
        this.columns = columns;
        this.categories = sections;
    }

    public static class CategoryRecord {

        final Category category;
        final Style categoryStyle;

        public CategoryRecord(Category category, Style categoryStyle) {
            this.category = category;
            this.categoryStyle = categoryStyle;
        }
    }
}
