/*
 * Declares the three interfaces of the web login screen, each extending the shared login contract.
 * WebLoginFragment implements View, WebLoginModel implements Model, and the fragment builds a
 * WebLoginPresenter that receives both, so it is the only piece that talks to the other two.
 */
package com.bralevo.unified.login.weblogin;

import com.bralevo.unified.commons.fingerprint.FingerprintPolicy;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.login.BaseLoginContract;

import rx.Single;

public final class WebLoginContract {
    public interface Model extends BaseLoginContract.Model {
        /**
         * In WebLoginModel this fails at once with NO_CONNECTION when the device is offline, and
         * otherwise emits on the main thread.
         */
        Single<String> getUrl();
        boolean htcmdTimeoutEnabled();
        void setFingerprintPolicy(FingerprintPolicy policy);
        boolean isFingerprintAllowed();
        boolean isFingerprintForbidden();
        void registerHtcmdCommandHandler(String command, HtcmdCommandHandler commandHandler);
        void unregisterHtcmdCommandHandler(HtcmdCommandHandler commandHandler);
        void processPendingCommands();
        void setAppInBackground(boolean appInBackground);
        void applyLoginWithCookies();
        boolean isLoginWithCookies();
        boolean isOpenCashierAfterSignUp();
    }

    public interface Presenter extends HeaderContract.Presenter, BaseLoginContract.Presenter {
        void onStartLoadingPage(String url);
        void onFinishLoadingPage();
        void onPageLoadingError();
        boolean shouldOverrideUrlLoading(String url);
        void onBackNavigation();
        void onForwardNavigation();
        void onRetryClicked();
        void onCloseClicked();
        void onErrorButtonOkClicked();
    }

    public interface View extends BaseLoginContract.View {
        void showRetryView();
        void hideRetryView();
        void setTitle(String title);
        void goBack();
        void goForward();
        void loadUrl(String url);
        /**
         * The fragment returns the web view's current URL, which is null before any page has
         * loaded.
         */
        String getShownUrl();
    }
}
