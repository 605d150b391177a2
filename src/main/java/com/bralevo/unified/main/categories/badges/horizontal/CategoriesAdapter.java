/*
 * Adapter for a horizontal row of category badges: each item shows the category name and an icon
 * cycled by position, gets either a gradient or a per-position coloured background, and reports
 * clicks to the listener. Item width is stretched to split the screen evenly only for the
 * screen-size and item-count combinations accepted by fitItemsToWidth; otherwise the inflated
 * layout width stands. Categories, style and colours are supplied by the owning section.
 */
package com.bralevo.unified.main.categories.badges.horizontal;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private final List<Category> categories;
    private final Style itemStyle;
    /**
     * Parsed ARGB colours, cycled by position when the style has no gradient.
     */
    private final List<Integer> buttonColors;
    private final OnCategoryClickListener listener;

    public CategoriesAdapter(List<Category> categories, Style itemStyle, List<Integer> buttonColors, OnCategoryClickListener listener) {
        this.categories = categories;
        this.itemStyle = itemStyle;
        this.buttonColors = buttonColors;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category_item_layout_7, parent, false);
        int itemsCount = categories.size();
        // The cast requires the inflating context to be an Activity.
        if (fitItemsToWidth((Activity) view.getContext(), itemsCount)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Each item takes an equal share of the screen width left after all items' horizontal
            // margins: width 1080, margins 8+8 and three items give (1080 - 48) / 3 = 344, with
            // integer division dropping any remainder.
            layoutParams.width = (AndroidUtils.getScreenWidth() - (layoutParams.leftMargin + layoutParams.rightMargin) * itemsCount) / itemsCount;
            view.setLayoutParams(layoutParams);
        }
        return new ViewHolder(view);
    }

    /**
     * Only exact counts fit per screen class: smallest width at least 720 takes 4 or 5; 600 to 719
     * takes 4 in landscape, 3 or 4 in portrait; below 600 takes 3 or 4 in landscape, 2 in
     * portrait. Any other count keeps the inflated width.
     */
    private boolean fitItemsToWidth(Activity context, int itemsCount) {
        boolean fit = false;
        if (AndroidUtils.getSmallestWidth(context) >= 720) {
            if (itemsCount == 4 || itemsCount == 5) fit = true;
        } else if (AndroidUtils.getSmallestWidth(context) >= 600) {
            if (AndroidUtils.isLandscape(context)) {
                if (itemsCount == 4) fit = true;
            } else {
                if (itemsCount == 3 || itemsCount == 4) fit = true;
            }
        } else {
            if (AndroidUtils.isLandscape(context)) {
                if (itemsCount == 3 || itemsCount == 4) fit = true;
            } else {
                if (itemsCount == 2) fit = true;
            }
        }
        return fit;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Resources resources = holder.itemView.getResources();
        final Category category = categories.get(position);
        StyleHelper.applyViewStyle(holder.itemView, itemStyle);
        holder.title.setText(category.getName());
        StyleHelper.applyButtonStyle(holder.title, itemStyle.getContentStyle("button:category_button_layout7"));
        // The icon is set only when the style has category images; otherwise the icon view stays
        // as inflated.
        if (itemStyle.getProperties().getCategoryImages() != null) {
            StyleHelper.setBgImage(holder.icon, itemStyle.getProperties().getCategoryImages().get(getCategoryIconPosition(position)));
        }

        // A gradient in the properties takes precedence over button colours; it is applied to a
        // copy of the item style.
        if (itemStyle.getProperties().getGradientStyle() != null) {
            Style style = new Style(itemStyle);
            style.setGradientStyle(itemStyle.getProperties().getGradientStyle());
            StateListDrawable stateListDrawable = StyleHelper.createGradientDrawable(holder.itemView.getContext(), style, false);
            holder.itemView.setBackground(stateListDrawable);
        } else {
            // Colours cycle by position: with three colours, position 4 uses index 1.
            Integer buttonColor = buttonColors.get(position % buttonColors.size());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Style style = new Style(itemStyle);
                // Before Lollipop the colour goes through a hex string, e.g. 0xFF3366CC becomes
                // #ff3366cc, alpha included.
                style.setBackgroundColor("#" + Integer.toHexString(buttonColor));
                StyleHelper.setButtonBackgroundColor(holder.itemView, style, true);
            } else {
                // Two drawables are loaded so the normal and pressed states can carry different
                // filters, the pressed one a darker shade.
                Drawable backgroundDrawable = resources.getDrawable(R.drawable.categories_table_item_background_white);
                Drawable backgroundDrawablePressed = resources.getDrawable(R.drawable.categories_table_item_background_white);
                String buttonBorderColor = itemStyle.getContentStyle("button:category_button_layout7").getBorderColor();
                // With a border colour the tint uses OVERLAY and both states get a border; without
                // one, MULTIPLY tints the white background directly.
                if (buttonBorderColor != null) {
                    backgroundDrawable.setColorFilter(buttonColor, PorterDuff.Mode.OVERLAY);
                    backgroundDrawablePressed.setColorFilter(StyleHelper.createDarkerColor(buttonColor), PorterDuff.Mode.OVERLAY);
                    StyleHelper.setViewBorderColor(backgroundDrawable, holder.itemView.getContext(), R.dimen.phone_1dp_h,
                            buttonBorderColor);
                    StyleHelper.setViewBorderColor(backgroundDrawablePressed, holder.itemView.getContext(), R.dimen.phone_1dp_h,
                            buttonBorderColor);
                } else {
                    backgroundDrawable.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    backgroundDrawablePressed.setColorFilter(StyleHelper.createDarkerColor(buttonColor), PorterDuff.Mode.MULTIPLY);
                }
                StateListDrawable stateListDrawable = new StateListDrawable();
                // Pressed is added first because a StateListDrawable uses the first entry whose
                // states match.
                stateListDrawable.addState(StyleHelper.pressedState, backgroundDrawablePressed);
                stateListDrawable.addState(StyleHelper.normalState, backgroundDrawable);
                holder.itemView.setBackground(stateListDrawable);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClicked(category);
            }
        });
    }

    /**
     * Cycles images: with five categories and three images, position 4 maps to image 1. Called
     * only after the image list was checked for null.
     */
    private int getCategoryIconPosition(int position) {
        return position % itemStyle.getProperties().getCategoryImages().size();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.categoryTitle);
            icon = (ImageView) itemView.findViewById(R.id.categoryIcon);
        }
    }
}
