/*
 * Decides which settings rows are shown and keeps their switch states in step with the stored
 * Settings. On resume it rebuilds the row list in enum order and pushes it to the view. ServerTime
 * is dropped from that list unless the user is logged in and the server-time feature is on. While
 * the feature is on, login changes are followed until pause: ServerTime comes back on login and is
 * removed on logout. Taps on switch rows toggle the stored value and redraw, and taps on the other
 * rows navigate.
 */
package com.bralevo.unified.settings;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.settings.Settings;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.utils.FeatureHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

class SettingsPresenter extends HeaderPresenter<SettingsContract.View, SettingsContract.Navigator>
        implements SettingsContract.Presenter {

    private final List<SettingItem> items;
    private final Settings settings;
    private final Repository repository;
    private final UserService userService;
    private Subscription userStateSubscription;

    SettingsPresenter(SettingsContract.View view, SettingsContract.Navigator navigator, MiddleLayer middleLayer) {
        super(view, navigator);
        repository = middleLayer.getRepository();
        settings = middleLayer.getSettings();
        userService = middleLayer.getUserService();
        items = new ArrayList<>(SettingItem.values().length);
    }

    @Override
    public void onResume() {
        initializeItems();
        // Subscribes only when the feature is on. Otherwise ServerTime can never appear, so login
        // changes need no tracking.
        if (isServerTimeEnabled()) {
            userStateSubscription = userService.getUserStateObservable().subscribe(new Action1<UserState>() {
                @Override
                public void call(UserState userState) {
                    if (userState.isLoggedIn) {
                        if (!items.contains(SettingItem.ServerTime)) {
                            initializeItems();
                        }
                    } else {
                        // Example: with [GameSounds, ServerTime, GameManagement, About], a logout
                        // finds index 1 and leaves three rows. A second logout finds -1 and
                        // changes nothing.
                        int serverTimeIndex = items.indexOf(SettingItem.ServerTime);
                        if (serverTimeIndex > -1) {
                            items.remove(serverTimeIndex);
                            updateItems();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Pairs with the subscribe in onResume, which stores a new subscription in this same field
        // on every resume.
        if (userStateSubscription != null && !userStateSubscription.isUnsubscribed()) {
            userStateSubscription.unsubscribe();
        }
    }

    @Override
    public void onSettingItemClick(SettingItem settingItem) {
        switch (settingItem) {
            case GameManagement:
                navigator.showGameManagementScreen();
                break;
            case About:
                navigator.showAboutScreen();
                break;
            case GameSounds:
            case ServerTime:
                // Toggles from the current flag, so true becomes false. It then redraws, because a
                // row tap, unlike a switch flip, does not move the switch itself.
                onSettingItemChanged(settingItem, !settingItem.isEnabled());
                updateItems();
                break;
        }
    }

    @Override
    public void onSettingItemChanged(SettingItem settingItem, boolean enabled) {
        // Only switch rows have a stored value; other items fall through and are ignored. The enum
        // flag is updated along with the store so that later binding shows the new state.
        switch (settingItem) {
            case GameSounds:
                settings.setSoundEnabled(enabled);
                settingItem.setEnabled(enabled);
                break;
            case ServerTime:
                settings.setServerTimeEnabled(enabled);
                settingItem.setEnabled(enabled);
                break;
        }
    }

    private void initializeItems() {
        items.clear();
        for (SettingItem item : SettingItem.values()) {
            switch (item) {
                case ServerTime:
                    // Example: a logged-out user gets [GameSounds, GameManagement, About], in
                    // declaration order.
                    if (repository.getUserInfo().isLoggedIn() && isServerTimeEnabled()) {
                        items.add(item);
                    }
                    break;
                default:
                    items.add(item);
                    break;
            }
        }
        initializeItemValues();
        view.showSettingItems(items);
    }

    private boolean isServerTimeEnabled() {
        return FeatureHelper.isSystemTimeEnabled(repository);
    }

    private void initializeItemValues() {
        // Copies the stored values into the enum flags of the switch rows; the other rows keep
        // their flags untouched.
        for (SettingItem item : items) {
            switch (item) {
                case ServerTime:
                    item.setEnabled(settings.isServerTimeEnabled());
                    break;
                case GameSounds:
                    item.setEnabled(settings.isSoundEnabled());
                    break;
            }
        }
    }

    private void updateItems() {
        // Pushes the current list again without rebuilding it, so a row removed on logout stays
        // removed.
        view.showSettingItems(items);
    }
}
