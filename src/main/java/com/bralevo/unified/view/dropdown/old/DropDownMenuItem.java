package com.bralevo.unified.view.dropdown.old;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

/**
 * Simple structure which holds information
 * about menu item (drop down).
 */
public class DropDownMenuItem {

    /**
     * Item's title text
     */
    String title;

    /**
     * Item's icon ID to be used as default
     */
    @DrawableRes
    int defaultImageResId;

    /**
     * Item's icon style ID
     */
    String iconStyleId;

    /**
     * Action which is associated with item
     */
    IGameItemView.MenuAction action;

    /**
     * Initializes new item with specified parameters
     */
    public DropDownMenuItem(@NonNull String title, @DrawableRes int iconResId, @Nullable String iconStyleId, @NonNull IGameItemView.MenuAction action) {
        this.title = title;
        this.defaultImageResId = iconResId;
        this.iconStyleId = iconStyleId;
        this.action = action;
    }

}
