/*
 * Drives a category screen from the user's login state. While resumed, it watches the user-state
 * stream; on the first emission and on every login or logout change, it reloads the category's
 * games and title and toggles in-content search. Games reach the view only on the first emission
 * or when they differ from the last list shown. If the category no longer exists, the screen is
 * queued to close.
 */
package com.bralevo.unified.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.common.BasePresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.Utils;

import java.util.List;

import rx.Subscription;

public class CategoryPresenter extends BasePresenterWithGameItem<CategoryContract.View, CategoryContract.Navigator> implements
        CategoryContract.Presenter {

    private static final String LOG_TAG = "CategoryPresenter";
    private final String categoryId;
    private final UserService userService;
    @Nullable
    private List<LobbyGameInfo> games;
    private Subscription userStateSubscription;
    /**
     * Last user state acted on, null until the first emission. It is kept across pause and resume,
     * so resuming with an unchanged login state triggers no refresh.
     */
    private UserState mUserState = null;

    public CategoryPresenter(CategoryContract.View view, CategoryContract.Navigator navigator, MiddleLayer middleLayer,
                             String categoryId, @Nullable List<LobbyGameInfo> games) {
        super(view, navigator, middleLayer, "Game Category");
        this.categoryId = categoryId;
        this.games = games;
        this.userService = middleLayer.getUserService();
    }

    @Override
    public void onResume() {
        super.onResume();
        userStateSubscription = userService.getUserStateObservable()
                .subscribe(userState -> {
                            if (mUserState == null || mUserState.isLoggedIn != userState.isLoggedIn) {
                                // Passing true only on the first emission forces showGames. For
                                // example, if the builder supplied [A, B] and the game layer also
                                // returns [A, B], the grid is still filled.
                                updateCategoryContent(mUserState == null);
                                handleUserStateChange();
                                // Stored only after the update, so the next emission is compared
                                // against the state that was acted on.
                                mUserState = userState;
                            }
                        },
                        throwable -> Logger.e(LOG_TAG, "Something went wrong while observing user state: " + throwable.getMessage()));
    }

    private void updateCategoryContent(boolean isFirstLaunch) {
        Category category = middleLayer.getGameLayer().getCategory(categoryId);
        if (category == null) {
            // When the category is missing, the screen is queued to close and neither the games
            // nor the title are touched.
            navigator.enqueueClosingCurrentScreen();
        } else {
            List<LobbyGameInfo> games = getGames(category);
            // Skips rebuilding the grid when the element sets match, which avoids losing the
            // scroll position to a redraw.
            if (!Utils.haveSameElements(games, this.games) || isFirstLaunch) {
                view.showGames(games);
                this.games = games;
            }
            view.setHeaderTitle(category.getName());
        }
    }

    private List<LobbyGameInfo> getGames(@NonNull Category category) {
        return middleLayer.getGameLayer().getLobbyGames(category);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates while paused; the next onResume subscribes afresh.
        if (userStateSubscription != null && !userStateSubscription.isUnsubscribed()) {
            userStateSubscription.unsubscribe();
        }
    }

    @Override
    public void headerClicked() {
        view.scrollContentUp();
    }

    @Override
    public void onSearchClicked() {
        navigator.showSearch();
    }

    private void handleUserStateChange() {
        // Runs only on the first emission and on login changes. Search already shown in the header
        // hides the in-content control; otherwise the control is shown.
        if (view.isSearchShownInHeader()) {
            view.hideSearch();
        } else {
            view.showSearch();
        }
    }
}
