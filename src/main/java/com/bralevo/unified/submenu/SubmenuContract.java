/*
 * Defines the three roles of the submenu screen. The fragment implements View and passes row
 * clicks and switch changes to Presenter, which writes settings and asks the view to redraw.
 * Non-switch items go to Navigator.handleMenuAction, which SubmenuActivity implements.
 */
package com.bralevo.unified.submenu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

import java.util.List;

public final class SubmenuContract {
    /**
     * Never instantiated; the class only groups the interfaces.
     */
    private SubmenuContract() {}

    public interface View extends IView {
        void showTitle(@Nullable String title);
        void showItems(@NonNull List<SubmenuItem> items);
        void updateItems();
        void showFingerprintEnabledDialog();
    }

    public interface Navigator extends ICommonNavigator {
        void handleMenuAction(@NonNull MenuItemWrapperStyle item);
    }

    public interface Presenter extends HeaderContract.Presenter {
        void onItemClick(@NonNull SubmenuItem item);
        void onItemChanged(@NonNull SubmenuItem item, boolean newState);
    }
}
