package com.bralevo.unified.commons.menu;

import android.support.annotation.NonNull;

/**
 * Interface to implement if you have own state and need to return actual state to menu item.
 */

public interface MenuItemValueProvider {
    /**
     * Gives the current on/off state for a switch item bound to this action.
     */
    boolean getBooleanValueByAction(@NonNull Action action);
}
