/*
 * Placeholder menu item: an image view filled from the wrapper style's URL, with the menu item
 * properties applied to its root. It sets no click listener and ignores selection.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.menu.MenuItemValueProvider;
import com.bralevo.unified.menu.MenuItemView;
import com.bralevo.unified.utils.StyleHelper;

/**
 * Placeholder element
 */
public class PlaceholderView extends MenuItemView {

    public PlaceholderView(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        super(context, parent, itemStyle, properties);
    }

    /**
     * This constructor hands the value provider to the base, which keeps it in valueProvider;
     * DefaultItemBuilder uses the four-argument constructor instead.
     */
    public PlaceholderView(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties,
                           @Nullable MenuItemValueProvider valueProvider) {
        super(context, parent, itemStyle, properties, valueProvider);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.menu_placeholder, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        ImageView logo = (ImageView) view.findViewById(R.id.menu_placeholder);
        // Unlike the logo item, the properties and the image URL come straight from the wrapper
        // style, not from its image view part, and no label view is passed.
        StyleHelper.applyMenuItemProperties(view, null, itemStyle, properties);
        StyleHelper.setBgImage(logo, itemStyle.getUrl());
    }

    @Override
    public void setSelected(boolean selected) {
        //item can't be selected, just ignore
    }
}
