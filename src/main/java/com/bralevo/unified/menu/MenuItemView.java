/*
 * Base for every menu item view. The constructor inflates the view through the subclass's
 * createView, sets the style name as its content description, and then lets the subclass bind
 * style data in onViewCreated. Subclasses report clicks and switches through notifyClick and
 * notifySwitch, which reach at most one MenuItemListener.
 */
package com.bralevo.unified.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;
import com.bralevo.unified.commons.menu.MenuItemValueProvider;

/**
 * Base class for all menu item views.
 */
public abstract class MenuItemView {

    /**
     * Stays null until setMenuItemListener is called; until then the notify methods drop events. A
     * later call replaces the earlier listener.
     */
    private MenuItemListener menuItemListener;
    protected final MenuItemWrapperStyle itemStyle;
    protected final MenuProperties properties;
    private View view;
    protected MenuItemValueProvider valueProvider;

    public MenuItemView(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        this(context, parent, itemStyle, properties, null);
    }

    public MenuItemView(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties, @Nullable MenuItemValueProvider valueProvider) {
        this.itemStyle = itemStyle;
        this.properties = properties;
        this.valueProvider = valueProvider;
        // createView and onViewCreated run inside this constructor, before subclass field
        // initializers, so a subclass field assigned there must not also have an initializer or it
        // is overwritten when super returns. itemStyle, properties and valueProvider are set first
        // so both hooks can read them.
        this.view = createView(LayoutInflater.from(context), parent);
        view.setContentDescription(itemStyle.getName());//No i18n
        onViewCreated(view);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onViewCreated(View view);

    protected void onVisibilityChanged(boolean isVisible) {
        //invoked when the item view visibility on the screen is changed
    }

    public void setMenuItemListener(MenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    public View getItemView() {
        return view;
    }

    public MenuItemWrapperStyle getMenuItemStyle() {
        return itemStyle;
    }

    public abstract void setSelected(boolean selected);

    protected void notifyClick() {
        if (menuItemListener != null) {
            menuItemListener.onClick(itemStyle);
        }
    }

    protected void notifySwitch(boolean isOn) {
        if (menuItemListener != null) {
            menuItemListener.onSwitch(itemStyle, isOn);
        }
    }
}
