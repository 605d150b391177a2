package com.bralevo.unified.commons.menu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface to implement if you want to listen clicks and user actions from menu items
 */
public interface MenuItemActionListener {
    /**
     * id identifies the clicked item; value and data are optional extras from its config.
     */
    void onItemClick(Action action, @NonNull String id, @Nullable String value, @Nullable ActionData data);

    /**
     * isOn is the new switch state after the user toggles it.
     */
    void onItemSwitch(@NonNull Action action, @NonNull String id, @Nullable String callerId, @Nullable ActionData data, boolean isOn);
}
