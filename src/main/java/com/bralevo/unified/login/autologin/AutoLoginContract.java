/*
 * Contract for the automatic login screen: the presenter is given credentials and post-login
 * options, the view shows a progress indicator or a terms dialog, the navigator moves the user on
 * after login, and the view model keeps the login state across recreation.
 */
package com.bralevo.unified.login.autologin;

import android.support.annotation.NonNull;

import com.bralevo.middle.userservice.LoginState;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IPresenter;
import com.bralevo.unified.ui.IView;

public interface AutoLoginContract {

    /**
     * Presenter interface
     */
    interface Presenter extends IPresenter {

        /**
         * Any credential may be null or empty; the presenter tries the password, then the temp
         * token, then the external token, then cookies.
         */
        void setLoginData(String username, String password, String temptoken, String externalToken);

        void setGameInfo(GameInfo gameInfo);

        void acceptTermsAndConditions(boolean accepted);

        void setOpenCashier(boolean openCashier);

        void setRedirectUrl(String redirectUrl);

        void setTrackRegistration(final boolean track);
    }

    /**
     *  View interface
     */
    interface View extends IView {

        void showTermsAndConditions(String url);

        void setProgressIndicator(boolean visible);
    }


    interface Navigator extends HeaderContract.Navigator {

        void removeAutoLoginScreen();

        void runGame(LaunchGameParams launchParams);

        void navigateToRedirectUrl(@NonNull String redirectUrl);
    }

    interface ViewModel {

        /**
         * A null or LoggedOut state makes the presenter start a new login.
         */
        LoginState getLoginState();

        void setLoginState(LoginState loginState);
    }
}
