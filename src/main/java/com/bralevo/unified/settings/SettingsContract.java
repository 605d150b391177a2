/*
 * Links the settings screen's view, presenter and navigator. The view renders the item list, the
 * presenter receives row taps and switch changes, and the navigator opens the two non-switch
 * detail screens.
 */
package com.bralevo.unified.settings;

import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

import java.util.List;

public interface SettingsContract {
    interface Presenter extends HeaderContract.Presenter {
        void onSettingItemClick(SettingItem settingItem);
        void onSettingItemChanged(SettingItem settingItem, boolean enabled);
    }

    interface View extends IView {
        void showSettingItems(List<SettingItem> settings);
    }

    interface Navigator extends ICommonNavigator {
        void showGameManagementScreen();
        void showAboutScreen();
    }
}
