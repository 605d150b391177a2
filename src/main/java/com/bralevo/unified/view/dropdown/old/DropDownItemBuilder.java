/*
 * Turns one DropDownMenuItem into a styled row view. DefaultBuilder reads the menu Style's
 * properties to choose a layout, cycles text, icon-separator and background colors by the row's
 * position, and picks an icon from a content style or the item's default drawable. The background
 * is a button drawable whose rounded corners depend on whether the row is first, last or in
 * between, layered with thin divider strips when the style defines an item_divider content style.
 * Title colors are written into the menu Style's shared item_title content style, so each call
 * changes that style for the rows built after it.
 */
package com.bralevo.unified.view.dropdown.old;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.GradientStyle;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Gets {@link DropDownMenuItem} and builds item view
 * to represent this menu item.
 */
public interface DropDownItemBuilder {

    /**
     * menuPosition is the row's index and menuItemsCount the total number of rows; both drive
     * color cycling and the choice of corners and dividers.
     */
    View buildItem(
            Context context,
            ViewGroup parent,
            DropDownMenuItem menuItem,
            int menuPosition,
            int menuItemsCount,
            Style menuStyle
    );

    /**
     * Default implementation of {@link DropDownItemBuilder}
     */
    class DefaultBuilder implements DropDownItemBuilder {
        private static final String STYLE_DIVIDER = "item_divider";
        private static final String STYLE_ICON_SEPARATOR = "item_icon_separator";

        private static final int DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM = 2;
        private static final int DROPDOWN_ITEM_BACKGROUND_TYPE_CENTER = 3;
        private static final int DROPDOWN_ITEM_BACKGROUND_TYPE_TOP = 1;

        /**
         * Lets lint limit createItemBackground's type argument to the three constants above; it is
         * not kept past compilation.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({DROPDOWN_ITEM_BACKGROUND_TYPE_TOP, DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM, DROPDOWN_ITEM_BACKGROUND_TYPE_CENTER})
        private @interface DropdownItemBackgroundType {

        }

        @Override
        public View buildItem(Context context, ViewGroup parent, DropDownMenuItem menuItem, int menuPosition, int menuItemsCount, Style menuStyle) {
            String dropDownItemType = "icon_end";
            Properties properties = menuStyle.getProperties();
            if (properties != null) {
                String styleDropDownItemType = properties.getDropDownItemType();
                if (!TextUtils.isEmpty(styleDropDownItemType)) {
                    dropDownItemType = styleDropDownItemType;
                }
            }

            //Inflate layout
            int itemLayout;
            // "icon_start" picks the icon-first layout; "icon_end" and any unknown value use the
            // default layout.
            switch (dropDownItemType) {
                case "icon_start":
                    itemLayout = R.layout.view_menu_item_icon_start;
                    break;

                case "icon_end":
                default:
                    itemLayout = R.layout.view_menu_item;
                    break;

            }
            View dropDownItemView = LayoutInflater.from(context).inflate(itemLayout, parent, false);

            TextView dropDownItemTitle = (TextView) dropDownItemView.findViewById(R.id.menuItemTitle);
            ImageView dropDownItemIconImage = (ImageView) dropDownItemView.findViewById(R.id.menuItemIcon);
            View iconSeparator = dropDownItemView.findViewById(R.id.separator);

            //Set label colors to style
            List<String> colors = (properties != null) ? properties.getTextColors() : null;
            List<String> colorsPressed = (properties != null) ? properties.getTextColorsPressed() : null;
            if ((colors != null) && (!colors.isEmpty())) {
                // Colors cycle by position: with three colors, row 4 takes index 4 % 3 = 1.
                int colorPosition = menuPosition % colors.size();
                String colorValue = colors.get(colorPosition);
                // This writes into the menu Style itself, so the color stays set for later rows
                // and later calls sharing this Style until it is overwritten.
                menuStyle.getContentStyle("item_title").setTextColor(colorValue);
            }
            if ((colorsPressed != null) && (!colorsPressed.isEmpty())) {
                int colorPosition = menuPosition % colorsPressed.size();
                String colorValue = colorsPressed.get(colorPosition);
                menuStyle.getContentStyle("item_title").setLabelColorPressed(colorValue);
            }
            StyleHelper.applyLabelStyle(dropDownItemTitle, menuStyle.getContentStyle("item_title"));

            dropDownItemTitle.setText(menuItem.title);

            Style iconStyle = null;
            if (menuItem.iconStyleId != null) {
                // A null icon style id, or one without a matching content style, falls back to the
                // item's default drawable.
                iconStyle = menuStyle.getContentStyle(menuItem.iconStyleId);
            }

            if (iconStyle != null) {
                StyleHelper.applyImageStyle(dropDownItemIconImage, iconStyle);
            } else {
                dropDownItemIconImage.setImageResource(menuItem.defaultImageResId);
            }

            // Separator styling in order: an item_icon_separator content style, else separator
            // images cycled by position, else the separator is hidden; layouts without a separator
            // view skip all of this.
            if (iconSeparator != null) {
                Style iconSeparatorStyle = menuStyle.getContentStyle(STYLE_ICON_SEPARATOR);
                if (iconSeparatorStyle != null) {
                    StyleHelper.applyViewStyle(iconSeparator, iconSeparatorStyle);
                } else {
                    //Check for icon separators in properties
                    if ((properties != null) && (properties.getIconSeparators() != null) && (!properties.getIconSeparators().isEmpty())) {
                        List<String> iconSeparators = properties.getIconSeparators();
                        int iconSeparatorPosition = menuPosition % iconSeparators.size();
                        String iconSeparatorImagePath = iconSeparators.get(iconSeparatorPosition);
                        StyleHelper.setBgImage(iconSeparator, iconSeparatorImagePath);
                    } else {
                        iconSeparator.setVisibility(View.GONE);
                    }

                }
            }

            Drawable backgroundDrawable;
            // Row 0 is checked first, so a one-row menu gets the top shape with both top corners
            // rounded.
            if (menuPosition == 0) {
                backgroundDrawable = createItemBackground(context, menuPosition, menuStyle, DROPDOWN_ITEM_BACKGROUND_TYPE_TOP, false, true);
            } else if (menuPosition == menuItemsCount - 1) {
                // Divider example for three rows: row 0 draws its bottom divider, row 1 draws none
                // since 1 > 1 and 1 < 1 are both false, and row 2 draws a top divider since 3 > 2;
                // with two rows only row 0's bottom divider is drawn.
                backgroundDrawable = createItemBackground(context, menuPosition, menuStyle, DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM, (menuItemsCount > 2), false);
            } else {
                backgroundDrawable = createItemBackground(context, menuPosition, menuStyle, DROPDOWN_ITEM_BACKGROUND_TYPE_CENTER, (menuPosition > 1), (menuPosition < menuItemsCount - 2));
            }

            dropDownItemView.setBackground(backgroundDrawable);
            return dropDownItemView;
        }

        private Drawable createItemBackground(@NonNull Context context, int itemPosition, @NonNull Style dropDownStyle, @DropdownItemBackgroundType int type, boolean hasTopDivider, boolean hasBottomDivider) {
            // Top rows round both top corners, bottom rows both bottom corners, and center rows
            // none.
            boolean roundLeftTopCorner = (type == DROPDOWN_ITEM_BACKGROUND_TYPE_TOP);
            boolean roundRightTopCorner = (type == DROPDOWN_ITEM_BACKGROUND_TYPE_TOP);
            boolean roundRightBottomCorner = (type == DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM);
            boolean roundLeftBottomCorner = (type == DROPDOWN_ITEM_BACKGROUND_TYPE_BOTTOM);

            Properties properties = dropDownStyle.getProperties();
            List<String> buttonColorsList = (properties != null) ? properties.getButtonColors() : null;
            List<String> buttonPressedColorList = (properties != null) ? properties.getButtonColorsPressed() : null;
            List<GradientStyle> gradientStyleList = (properties != null) ? properties.getGradientStyleList() : null;
            Style buttonBackgroundStyle;
            // Background source in priority order: the button color list, then the gradient list,
            // then the properties' own button background style, and an empty Style when there are
            // no properties; each list is indexed by itemPosition modulo its size.
            if ((buttonColorsList != null) && (!buttonColorsList.isEmpty())) {
                buttonBackgroundStyle = new Style();
                // Only a non-empty color list is used here.
                int buttonColorPosition = itemPosition % buttonColorsList.size();
                String buttonBackgroundColor = buttonColorsList.get(buttonColorPosition);
                buttonBackgroundStyle.setBackgroundColor(buttonBackgroundColor);
                // Pressed colors are applied only alongside a plain color list, cycled by their
                // own list size.
                if ((buttonPressedColorList != null) && (!buttonPressedColorList.isEmpty())) {
                    int buttonPressedColorPosition = itemPosition % buttonPressedColorList.size();
                    String buttonPressedColor = buttonPressedColorList.get(buttonPressedColorPosition);
                    buttonBackgroundStyle.setButtonPressedColor(buttonPressedColor);
                }
            } else if ((gradientStyleList != null) && (!gradientStyleList.isEmpty())) {
                buttonBackgroundStyle = new Style();
                int buttonStylePosition = itemPosition % gradientStyleList.size();
                GradientStyle buttonNormalGradientStyle = gradientStyleList.get(buttonStylePosition);
                buttonBackgroundStyle.setGradientStyle(buttonNormalGradientStyle);
            } else {
                buttonBackgroundStyle = (properties != null) ? properties.toButtonBackgroundStyle() : new Style();
            }

            Drawable buttonBackground = StyleHelper.createButtonBackgroundDrawable(context, buttonBackgroundStyle, roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner);
            Drawable result = buttonBackground;

            // Dividers are layered only when the style has an item_divider content style;
            // otherwise the plain background is returned.
            Style styleDivider = dropDownStyle.getContentStyle(STYLE_DIVIDER);
            if (styleDivider != null) {
                Resources res = context.getResources();
                // The insets are fixed pixel values, so each strip is exactly one divider tall
                // only when the row's height equals drop_down_item_title_height; a taller row gets
                // thicker strips.
                int itemHeight = res.getDimensionPixelSize(R.dimen.drop_down_item_title_height);
                int dividerHeight = res.getDimensionPixelSize(R.dimen.drop_down_menu_divider_height);

                if (hasTopDivider && hasBottomDivider) {
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                            buttonBackground,
                            createDividerDrawable(context, styleDivider),
                            createDividerDrawable(context, styleDivider)
                    });
                    // setLayerInset takes index, left, top, right and bottom. With a 48 px item
                    // and a 1 px divider, the background spans 1 to 47, layer 1 is pushed down 47
                    // px to cover the bottom strip, and layer 2 is cut 47 px from the bottom to
                    // cover the top strip.
                    layerDrawable.setLayerInset(0, 0, dividerHeight, 0, dividerHeight);
                    layerDrawable.setLayerInset(1, 0, itemHeight - dividerHeight, 0, 0);
                    layerDrawable.setLayerInset(2, 0, 0, 0, itemHeight - dividerHeight);

                    result = layerDrawable;
                } else if (hasTopDivider) {
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                            buttonBackground,
                            createDividerDrawable(context, styleDivider)
                    });
                    // Top strip only: the background starts below it, and the divider layer is
                    // trimmed from the bottom down to the top dividerHeight pixels.
                    layerDrawable.setLayerInset(0, 0, dividerHeight, 0, 0);
                    layerDrawable.setLayerInset(1, 0, 0, 0, itemHeight - dividerHeight);

                    result = layerDrawable;
                } else if (hasBottomDivider) {
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                            buttonBackground,
                            createDividerDrawable(context, styleDivider)
                    });
                    // Bottom strip only: the mirror of the top-only case.
                    layerDrawable.setLayerInset(0, 0, 0, 0, dividerHeight);
                    layerDrawable.setLayerInset(1, 0, itemHeight - dividerHeight, 0, 0);

                    result = layerDrawable;
                }
            }

            return result;
        }

        private Drawable createDividerDrawable(@NonNull Context context, @NonNull Style dividerStyle) {
            // Dividers reuse the button background builder with no rounded corners.
            return StyleHelper.createButtonBackgroundDrawable(context, dividerStyle, false, false, false, false);
        }
    }
}
