/*
 * Defines the three interfaces through which the splash screen and its presenter talk: the
 * presenter drives screen states through View and screen changes through Navigator, while the
 * activity reports lifecycle events, clicks and results through Presenter.
 */
package com.bralevo.unified.splashscreen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bralevo.middle.location.strategy.LocationNotEnabledException;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

import rx.functions.Action1;

public final class SplashScreenContract {

    /**
     * In SplashScreenActivity each show method makes one status panel visible and hides the
     * others, and requestContext runs the action at once.
     */
    public interface View {
        void requestContext(Action1<Context> action);

        void showLoadingScreen(boolean showFirstLaunchText);

        void showPermissionsDenied(@NonNull String[] permissionGroupNames);

        void showBlockedCountry();

        void showUnknownCountry();

        void showLocationNotEnabled(LocationNotEnabledException ex);

        void showRetry(String message);

        void showNoInternetError();

        void showCannotConnectToServerError();

        void playSplashVideo(String path);

        void showAutoRemovalDialog(List<LobbyGameInfo> games);

    }

    /**
     * SplashScreenActivity finishes itself after starting most of these targets; the settings and
     * update screens instead return through activity results.
     */
    public interface Navigator {

        void closeApplication();

        void closeCurrentScreen();

        void navigateToMainScreen();

        void navigateToSettings();

        void navigateToGameDetailsScreen(@NonNull String alias);

        void navigateToUpdateScreen(boolean isForceUpdate, boolean isGooglePlayUpdate);

        void navigateToPush(Bundle pushBundle);

        void navigateToApplicationInfo();

        void navigateToLanguageSelector();

        void navigateToLogin();

        void navigateToMaintenancePage(String maintenanceUrl);
    }

    /**
     * Called by the activity from its lifecycle methods, button clicks, activity results and alert
     * dialog callbacks.
     */
    public interface Presenter {
        void onResume();

        void onPause();

        void onEnableServicesClicked();

        void retryClicked();

        void goToSettingsClicked();

        void onBackPressed();

        void navigateToNextScreen();

        /**
         * SplashScreenActivity passes true here when the update screen returned RESULT_OK.
         */
        void onBackFromUpdateScreen(boolean updateCancelled);

        void splashVideoFinished();

        /**
         * Receives the games list carried in the approval dialog's extras after the positive
         * button is pressed.
         */
        void removeGames(List<LobbyGameInfo> games);
    }

}
