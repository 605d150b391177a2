/*
 * Contract for a menu that follows host onResume and onPause, can be shown, hidden or disabled,
 * and reports item actions to an optional listener.
 */
package com.bralevo.unified.commons.menu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Menu {
    void onResume();

    void onPause();

    void show();

    void hide();

    boolean isShown();

    void setEnabled(boolean enabled);

    void setItemActionListener(@Nullable MenuItemActionListener listener);

    void showItemByAction(@NonNull Action action);

    void hideItemByAction(@NonNull Action action);
}
