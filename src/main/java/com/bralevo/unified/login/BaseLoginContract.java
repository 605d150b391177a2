/*
 * Defines the view, presenter, model and navigator roles of the login screen. The View shows
 * errors, progress, alerts and fingerprint dialogs. The Presenter takes login attempts by password
 * and captcha, external token or cookies, plus broken-game choices and terms acceptance. The Model
 * holds the pending game, tour, post-login action and broken-game state, and checks passwords. The
 * Navigator leaves the screen once login is done. Presenter and Navigator both extend the header
 * contract and the back-button locking interface.
 */
package com.bralevo.unified.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.userservice.BrokenGames;
import com.bralevo.middle.userservice.BrokenGamesInfo;
import com.bralevo.unified.common.LockBackButtonInterface;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.login.fingerprint.FingerprintHelper;
import com.bralevo.unified.ui.IView;

import java.util.Map;

public final class BaseLoginContract {

    public interface View extends IView {
        void showError(String error);

        void setProgressIndicator(boolean active);

        void showGamStopSelfExcludedDialog(String message);

        void showBrokenGamesDialog(BrokenGames brokenGames);

        void showNameVerificationFailDialog();

        void clearPassword();

        /**
         * The fragment treats this flag as whether the user is logged in and passes it on to the
         * fingerprint dialog.
         */
        void showFingerprintEnabledDialog(boolean enabled);

        void dismissFingerprintDialog();

        void showSetupFingerprintDialog();

        void enableAnimation(boolean enable);

        void showTermsAndConditions(String url);

        void showWebFingerprintLoginDialog();

    }

    /**
     * Also receives the fingerprint helper's navigation callbacks.
     */
    public interface Presenter extends HeaderContract.Presenter, FingerprintHelper.Navigator, LockBackButtonInterface {
        void subscribeToLoginEvents();

        void onLoginProcessed();

        void doLogin(String password, String captchaChallenge);

        /**
         * Unlike doLogin, this carries its own analytics parameters and a label with the token.
         */
        void doLoginByExternalToken(String loginToken, String label, Map<String, String> analyticsParams);

        void doLoginByCookies(String cookies);

        void resumeBrokenGame(String extra);

        void processBrokenGameLater();

        void registrationButtonClicked();

        void forgotPasswordButtonClicked(String emailAddress);

        void acceptTermsAndConditions(boolean isAcceptTermsAndConditions);
    }

    /**
     * BaseLoginModel implements this: most values are fixed at construction, and only the
     * broken-games info and the stay-on-page flag can change.
     */
    public interface Model {
        GameInfo getGame();

        GameTourModel getGameTour();

        /**
         * Null until setBrokenGamesInfo has stored a value.
         */
        @Nullable
        BrokenGamesInfo getBrokenGamesInfo();

        void setBrokenGamesInfo(BrokenGamesInfo brokenGamesInfo);

        boolean isPasswordValid(String password);

        Action getAction();

        MenuItemWrapperStyle getMenuItemStyle();

        /**
         * A mutable flag, so its value can change after the presenter is created.
         */
        boolean stayOnPageAfterLogin();

        void setStayOnPageAfterLogin(boolean stayOnPage);

        Map<String, String> getAnalyticsParams();
    }

    public interface Navigator extends HeaderContract.Navigator, LockBackButtonInterface {
        void startMainScreen();

        void runGame(LaunchGameParams params);

        void showForgotPasswordScreen(GameInfo gameInfo, String emailAddress);

        void closeForgotPasswordScreen();

        void showChangePasswordScreen(GameInfo gameInfo);

        void closeChangePasswordScreen();

        void closeLoginScreen();

        void showShareDialog();

        void showMyAccount();

        void fireMenuAction(@NonNull MenuItemWrapperStyle menuItemStyle);

        void startGameTour(GameTourModel gameTour);

        void handleWebViewScheme(String scheme);
    }
}
