package com.bralevo.unified.externalpage;

import android.app.Activity;

import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.webkit.Htcmd;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

import rx.Single;

/**
 * A web page shown in the lobby (IMS pages, promotions, cashier, registration): its web view,
 * the htcmd commands the page sends, and the login the page can start.
 */
public interface ExternalPageContract {

    /**
     * Operations the presenter runs on the page's web view and on its progress, retry and terms
     * views.
     */
    interface View extends IView {
        boolean loadUrl(String url);

        void reload();

        void stopLoading();

        void goBack();

        void goForward();

        String getShownUrl();

        void evaluateJavascript(String script);

        void showProgressView();

        void hideProgressView();

        void showRetryDialog(String message, int type);

        /**
         * The server time is given in milliseconds.
         */
        void showServerTime(long milliseconds);

        void setTitle(String text);

        void showTermsAndConditions(String text);

        boolean shouldLogoutAfterLostConnection();
    }

    interface Presenter extends HeaderContract.Presenter {
        boolean shouldOverrideUrlLoading(String url);

        void onPageStarted(String url);

        void onPageFinished();

        void onPageTimeout();

        void onWebViewError();

        void onBackNavigation();

        void onForwardNavigation();

        void onCloseClicked();

        boolean onSystemBackButtonPressed();

        void onRetryClicked();

        void onOkClicked();

        /**
         * The arguments are those of a web view download start; contentLength is in bytes.
         */
        void onDownloadStarted(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void onOpenUrlInNewWindow(String url);

        void facebookRegistration(Activity activity);

        void requestServerTime();

        void acceptTermsAndConditions(boolean accept);
    }

    /**
     * Page state and its url. getUrl is asynchronous because a url id is resolved by a lookup,
     * while a plain url is not.
     */
    interface Model {
        /** The page's url: resolved from its url id, or the given url. */
        Single<String> getUrl();

        boolean openInExternalBrowser();

        boolean isOpenCashierAfterSignUp();

        GameInfo getCurrentGame();

        String getBackUrl();

        void setBackUrl(String backUrl);

        Htcmd lastLoginCommand();

        void storeLastLoginCommand(Htcmd command);

        boolean stayOnPageAfterLogin();

        void stayOnPageAfterLogin(boolean stayOnPage);

        boolean isSubscribedToLoginEvents();

        void subscribeToLoginEvents(boolean subscribe);

        void registerHtcmdCommandHandler(String command, HtcmdCommandHandler commandHandler);

        void unregisterHtcmdCommandHandler(HtcmdCommandHandler commandHandler);
    }

    /**
     * The header navigation plus two routes by which a url leaves the web view: a scheme link and
     * the outside browser.
     */
    interface Navigator extends HeaderContract.Navigator {
        void handleWebViewScheme(String url);

        void openUrlInBrowser(String url);
    }
}
