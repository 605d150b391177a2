/*
 * Drives the tabbed main screen. It fills the tabs with the lobby's categories, routes tab taps to
 * home or category content, and passes the search and app-configure actions to the navigator or to
 * settings. It shows the category-controls search only when the header has no search button. While
 * resumed it listens for user-state changes and refreshes the search visibility and the categories
 * on each one; the subscription is dropped on pause.
 */
package com.bralevo.unified.main.withtabs;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.Category;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.unified.utils.Logger;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MainScreenWithTabsPresenter extends HeaderPresenter<MainScreenWithTabsContract.View, MainScreenWithTabsContract.Navigator> implements MainScreenWithTabsContract.Presenter {

    private static final String LOG_TAG = "MainScreenWithTabs";
    private final MiddleLayer middleLayer;
    /**
     * Live only between onResume and onPause.
     */
    private Subscription userStateSubscription;

    public MainScreenWithTabsPresenter(MainScreenWithTabsContract.View view, MainScreenWithTabsContract.Navigator navigator, MiddleLayer middleLayer) {
        super(view, navigator);
        this.middleLayer = middleLayer;
    }

    @Override
    public void init() {
        view.showCategories(getCategories());
        view.showHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        view.showCategories(getCategories());
        userStateSubscription = middleLayer.getUserService().getUserStateObservable().subscribe(new Action1<UserState>() {
            @Override
            public void call(UserState userState) {
                handleUserStateChange();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged; after an error the subscription ends, so no further
                // updates arrive until the next resume.
                Logger.e(LOG_TAG, "Something went wrong while observing user state: " + throwable.getMessage());
            }
        });
        // Applied once directly, so search visibility is right even if the observable emits
        // nothing on subscribing.
        handleUserStateChange();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing stops user-state callbacks from reaching the view while paused.
        if (userStateSubscription != null && !userStateSubscription.isUnsubscribed()) {
            userStateSubscription.unsubscribe();
        }
    }

    @Override
    public void homeClicked() {
        view.showHome();
    }

    @Override
    public void onSearchClicked() {
        navigator.showSearch();
    }

    @Override
    public void categoryClicked(Category category) {
        view.showCategory(category);
    }

    private List<Category> getCategories() {
        return middleLayer.getLobbyRepository().getCategories(1);
    }

    @Override
    public void appConfigureButtonClicked() {
        navigator.openAppConfigure();
    }

    @Override
    public void appConfigureButtonStateChanged(boolean isClosed) {
        // isClosed comes from the fragment, where state 2 maps to true.
        middleLayer.getSettings().setAppConfigureButtonClosed(isClosed);
    }

    private void handleUserStateChange() {
        // Keeps only one search control on screen: the controls-bar search shows only when the
        // header has none.
        if (view.isSearchShownInHeader()) {
            view.hideSearch();
        } else {
            view.showSearch();
        }
        view.showCategories(getCategories());
    }

}
