/*
 * A frame view showing a category's name, styled from a Style. It is meant to be inflated through
 * newInstance so that onFinishInflate finds the title before update fills and styles it.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

public class CategoryItemView extends FrameLayout {

    private TextView title;

    public CategoryItemView(Context context) {
        super(context);
    }

    public CategoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static CategoryItemView newInstance(Context context, ViewGroup container) {
        // The cast requires the layout's root element to be a CategoryItemView, and attachToRoot
        // is false, so the view is returned unattached.
        return (CategoryItemView) LayoutInflater.from(context).inflate(R.layout.view_category_item_openend_layout_4, container, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // For views built in code without inflation this never runs, title stays null and update
        // would throw.
        title = (TextView) findViewById(R.id.categoryTitle);
    }

    public void update(Category category, Style style) {
        title.setText(category.getName());
        StyleHelper.applyViewStyle(this, style);
        // The whole view takes the style first, then the title label takes the style's
        // "label:category_title" content style.
        StyleHelper.applyLabelStyle(title, style.getContentStyle("label:category_title"));
    }
}
