/*
 * A callback that receives the Category the user picked.
 */
package com.bralevo.unified.main;

import com.bralevo.middle.model.Category;

public interface OnCategoryClickListener {
    void onCategoryClicked(Category category);
}
