/*
 * Turns a list of categories into clickable badge items for a horizontal list, and picks the item
 * layout and width from the style id. When the style asks for adjusted title size, the constructor
 * finds the longest category name. The first bind then turns that name and the item's width into
 * one pixel text size. That size is cached in adjustedTextSize and applied to every later item, so
 * all titles match and the longest one still fits. Each bind also applies button styling, a
 * cycling icon image, a gradient or plain background, and a click handler that reports the bound
 * category to the listener.
 */
package com.bralevo.unified.main.categories.badges.vertical;

import android.graphics.drawable.StateListDrawable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private final List<Category> categories;
    private final Style itemStyle;
    private final OnCategoryClickListener listener;
    private final boolean adjustTextSize;

    /**
     * Zero means not yet computed; the first bind sets it and later binds reuse it.
     */
    private float adjustedTextSize;
    /**
     * Stays empty unless adjustTextSize is on; only a strictly longer name replaces it, so on ties
     * the earliest name of that length is kept.
     */
    private String longestTitle = "";
    private final String styleId;

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.categoryTitle);
            icon = (ImageView) itemView.findViewById(R.id.categoryIcon);
        }
        public ViewHolder(View itemView, float titleTextSize) {
            this(itemView);
            title.setTextSize(titleTextSize);
        }
    }

    public CategoriesAdapter(List<Category> categories, Style itemStyle, String styleId, OnCategoryClickListener listener) {
        this.categories = categories;
        this.itemStyle = itemStyle;
        this.styleId = styleId;
        this.listener = listener;
        this.adjustTextSize = itemStyle.getProperties().getAdjustCategoryTitleSize();
        if(adjustTextSize) {
            for(Category c : categories) {
                if(longestTitle.length() < c.getName().length()) {
                    longestTitle = c.getName();
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(getItemLayout(itemStyle), parent, false);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The width goes on the inflated params before the holder is returned, so the parent's
        // measured width must already be known; with zero categories this is never reached,
        // because getItemCount returns zero.
        layoutParams.width = calculateItemWidth(itemStyle, itemView, parent);
        return new ViewHolder(itemView);
    }

    /**
     * Scales the paint's current size by available width over the measured width of the longest
     * title, but only ever shrinks it. Example: a 40px size, a title 300px wide and 240px
     * available give 32px; a 200px title would give 48px and so keeps 40px.
     */
    private float calculateTextSize(TextPaint textPaint, float availableTextWidth, String longestTitle) {
        float textWidth = textPaint.measureText(longestTitle);
        float newsize = textPaint.getTextSize() * (availableTextWidth / textWidth);
        // The negated comparison also keeps the original size when the ratio is NaN or infinite,
        // as with an empty title that measures zero.
        if(!(newsize < textPaint.getTextSize()))
            newsize = textPaint.getTextSize();
        return newsize;
    }

    @LayoutRes
    private int getItemLayout(Style itemStyle) {
        switch (styleId) {
            case "grid_game:categories_menu_badges_vertical_big":
                return R.layout.view_category_item_badge_vertical_big;
            case "grid_game:categories_menu_badges_vertical_small":
                return R.layout.view_category_item_badge_vertical_small;
            case "grid_game:categories_menu_layout_6":
            default:
                return R.layout.view_category_item_layout_6;
        }
    }

    private int calculateItemWidth(Style itemStyle, View itemView, ViewGroup parent) {
        // Only the small badge style has its own width rule; the big badge style, layout_6 and any
        // unknown id all use the standard one.
        switch (styleId) {
            case "grid_game:categories_menu_badges_vertical_small":
                return calculateItemWidthSmall(itemView, parent);
            case "grid_game:categories_menu_layout_6":
            default:
                return calculateItemWidthStandard(itemView, parent);
        }
    }

    private int calculateItemWidthStandard(View itemView, ViewGroup parent) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
        int originalWidth = marginLayoutParams.width +
                marginLayoutParams.leftMargin +
                marginLayoutParams.rightMargin;
        // Splits the parent evenly, e.g. 1080px over 4 categories gives 270px.
        int calculatedWidth = parent.getMeasuredWidth() / categories.size();

        // Margins are added to the layout width and then taken off the result, so the item plus
        // its margins is never narrower than the layout's own width. Example: width 200 with 10px
        // margins gives 220; against 270 the item becomes 250px.
        return Math.max(calculatedWidth, originalWidth) - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin;
    }

    private int calculateItemWidthSmall(View itemView, ViewGroup parent) {
        int width = parent.getMeasuredWidth();
        int itemsCount = itemView.getResources().getInteger(R.integer.categories_menu_badges_vertical_small_number_of_items);
        int minWidthByItemsNumber = width / categories.size();
        // Each item is at least the width divided by the resource count, so with more categories
        // than that the row scrolls. Example: 1080px and a count of 5 give 216px; 3 categories
        // widen each item to 360px, while 8 stay at 216px.
        return Math.max(minWidthByItemsNumber, width / itemsCount);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Category category = categories.get(position);
        holder.title.setText(category.getName());

        Style contentStyle = itemStyle.getContentStyle("button:category");
        StyleHelper.applyButtonStyle(holder.title, contentStyle);

        if (itemStyle.getProperties().getCategoryImages() != null) {
            StyleHelper.setBgImage(holder.icon, itemStyle.getProperties()
                    .getCategoryImages().getOrderedContent()
                    .get(getCategoryIconPosition(position)));
        }

        if (itemStyle.getProperties().getGradientStyle() != null) {
            // The gradient is set on a new Style built from itemStyle rather than on itemStyle
            // itself, which every bind shares.
            Style styleCopy = new Style(itemStyle);
            styleCopy.setGradientStyle(itemStyle.getProperties().getGradientStyle());
            StateListDrawable background = StyleHelper.createGradientDrawable(holder.itemView.getContext(), styleCopy, true);
            holder.itemView.setBackground(background);
        } else {
            StyleHelper.setButtonBackgroundColor(holder.itemView, contentStyle, false);
        }

        // The listener is replaced on each bind, so a click reports the category at the current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClicked(category);
            }
        });
        if(adjustTextSize) {
            if(adjustedTextSize == 0f) {
                // Uses the layout width set in onCreateViewHolder, less the horizontal title
                // padding.
                int contentSize = holder.itemView.getLayoutParams().width -
                        holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.category_title_horizontal_padding);
                float adjustedTextSize = calculateTextSize(holder.title.getPaint(), contentSize, longestTitle);
                this.adjustedTextSize = adjustedTextSize;
            }
            // The pixel unit matches the paint size the value came from; this reads the cached
            // field, not the local declared in the block above.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustedTextSize);
        }
    }

    private int getCategoryIconPosition(int position) {
        int categoryIconsSize = itemStyle.getProperties().getCategoryImages().size();
        // Images cycle when there are fewer of them than categories: with 3 images, position 4
        // uses image 1.
        return position % categoryIconsSize;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
