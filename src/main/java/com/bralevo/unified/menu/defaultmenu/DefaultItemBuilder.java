/*
 * Default MenuItemBuilder that answers each build hook with the library's stock view for that item
 * kind, creating a new instance on each call. The middle layer is used only when a user info item
 * is built, to hand its user service to UserInfoView. The value provider goes only to the
 * two-state and switch buttons; every other view is built without one.
 */
package com.bralevo.unified.menu.defaultmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.commons.menu.MenuItemValueProvider;
import com.bralevo.unified.menu.MenuItemBuilder;
import com.bralevo.unified.menu.MenuItemView;

public class DefaultItemBuilder extends MenuItemBuilder {
    private final IMiddleLayer middleLayer;
    /**
     * May be null. It is passed unchanged to TwoStateButtonView and SwitchButtonView, so a null
     * here reaches those views as their value provider.
     */
    private final MenuItemValueProvider valueProvider;

    public DefaultItemBuilder(@NonNull IMiddleLayer middleLayer, @Nullable MenuItemValueProvider valueProvider) {
        this.middleLayer = middleLayer;
        this.valueProvider = valueProvider;
    }

    @Override
    protected MenuItemView buildLogoItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        // The logo, button-logo, placeholder, divider and plain button views are built with
        // four-argument constructors, which leave the base valueProvider null.
        return new LogoView(context, parent, itemStyle, properties);
    }
    @Override
    protected MenuItemView buildMenuButtonLogoItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        return new MenuButtonLogoView(context, parent, itemStyle, properties);
    }
    @Override
    protected MenuItemView buildLogoMenuButtonItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        return new MenuLogoButtonView(context, parent, itemStyle, properties);
    }

    @Override
    protected MenuItemView buildPlaceHolderItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        return new PlaceholderView(context, parent, itemStyle, properties);
    }

    @Override
    protected MenuItemView buildUserInfoItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        // The user service is fetched from the middle layer each time a user info item is built,
        // not once in the constructor.
        return new UserInfoView(context, parent, itemStyle, properties, middleLayer.getUserService());
    }

    @Override
    protected MenuItemView buildButtonItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        return new ButtonView(context, parent, itemStyle, properties);
    }

    @Override
    protected MenuItemView buildTwoStateButtonItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        return new TwoStateButtonView(context, parent, itemStyle, properties, valueProvider);
    }

    @Override
    protected MenuItemView buildSwitchButtonItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        // The base builder routes both the sounds and the server time element ids here, so both
        // get a SwitchButtonView sharing the same value provider.
        return new SwitchButtonView(context, parent, itemStyle, properties, valueProvider);
    }

    @Override
    protected MenuItemView buildDividerItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        return new DividerView(context, parent, itemStyle, properties);
    }
}
