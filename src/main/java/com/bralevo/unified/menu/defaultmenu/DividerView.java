/*
 * Divider menu item styled from the item's image view style. It can get horizontal insets and a
 * background colour, sets no click listener, and ignores selection.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.menu.MenuItemStyle;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.menu.MenuItemView;
import com.bralevo.unified.utils.StyleHelper;

public class DividerView extends MenuItemView {

    private MenuItemStyle style;

    public DividerView(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        super(context, parent, itemStyle, properties);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.menu_divider, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        style = itemStyle.getImageView();
        Properties itemProperties = style.getProperties();
        // Margins are added only when the image properties exist and ask for borders; otherwise
        // the divider keeps the layout's own margins.
        if (itemProperties != null && itemProperties.hasImageBorders()) {
            // The layout params come from inflating with the parent without attaching, so the
            // parent must produce MarginLayoutParams for this cast to hold. Start and end margins,
            // rather than left and right, mirror in right-to-left layouts.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int horizontalMargin = view.getContext().getResources().getDimensionPixelSize(R.dimen.menu_divider_border);
            MarginLayoutParamsCompat.setMarginStart(marginParams, horizontalMargin);
            MarginLayoutParamsCompat.setMarginEnd(marginParams, horizontalMargin);
        }

        String imageBackground = style.getBackgroundColor();
        // When the style has no background colour, the background from the divider layout is kept.
        if (imageBackground != null) {
            StyleHelper.setViewBackground(view, imageBackground);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        //item can't be selected, just ignore
    }
}
