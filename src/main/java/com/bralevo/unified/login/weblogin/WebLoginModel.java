/*
 * Backs the web login screen on top of BaseLoginModel: it fetches the login URL, holds the
 * fingerprint policy and the cookie-login flag in memory, and reads feature flags. Htcmd handler
 * registration and command queue control go to the UnifiedWebViewClient it is given, which is the
 * same client the fragment attaches to its web view. Commands registered here therefore apply to
 * the page being shown.
 */
package com.bralevo.unified.login.weblogin;

import android.content.Context;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.fingerprint.FingerprintPolicy;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient;
import com.bralevo.unified.login.BaseLoginModel;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class WebLoginModel extends BaseLoginModel implements WebLoginContract.Model {

    private final Context context;
    private final MiddleLayer middleLayer;
    private final UnifiedWebViewClient webViewClient;
    private final GetUrls getUrls;
    /**
     * Null until setFingerprintPolicy is called, and while null both isFingerprintAllowed and
     * isFingerprintForbidden return false.
     */
    private FingerprintPolicy fingerprintPolicy;
    /**
     * Only ever set to true here; nothing in this class sets it back to false.
     */
    private boolean isLoginWithCookies;

    public WebLoginModel(Context context, MiddleLayer middleLayer,
                         UnifiedWebViewClient webViewClient,
                         GetUrls getUrls, GameInfo gameInfo,
                         Action action, MenuItemWrapperStyle menuItemStyle,
                         boolean stayOnPageAfterLogin, Map<String, String> analyticsParams,
                         GameTourModel gameTour) {
        super(context, gameInfo, action, menuItemStyle, stayOnPageAfterLogin, analyticsParams, gameTour);
        this.context = context;
        this.middleLayer = middleLayer;
        this.webViewClient = webViewClient;
        this.getUrls = getUrls;
    }

    @Override
    public boolean isOpenCashierAfterSignUp() {
        return middleLayer.getRepository().getFeatureConfig().isOpenCashierAfterSignUp();
    }

    @Override
    public Single<String> getUrl() {
        // When offline it fails with NO_CONNECTION without making any request.
        if (!AndroidUtils.hasConnection(context)) {
            return Single.error(new GetUrls.GetUrlsException(GetUrls.Error.NO_CONNECTION));
        }
        // Each attempt times out after 10 seconds, and retry(1) subscribes once more on failure,
        // so at most two attempts run, about 20 seconds in the worst case. The result is delivered
        // on the main thread.
        return getUrls.getUrl(UrlType.LOGIN.id())
                .timeout(10L, TimeUnit.SECONDS)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean htcmdTimeoutEnabled() {
        // Read from a boolean resource each time it is called.
        return context.getResources().getBoolean(R.bool.htcmd_timeout_enabled);
    }

    @Override
    public void setFingerprintPolicy(FingerprintPolicy policy) {
        fingerprintPolicy = policy;
    }

    @Override
    public boolean isFingerprintAllowed() {
        return (fingerprintPolicy == FingerprintPolicy.ALLOWED);
    }

    @Override
    public boolean isFingerprintForbidden() {
        return (fingerprintPolicy == FingerprintPolicy.FORBIDDEN);
    }

    @Override
    public void registerHtcmdCommandHandler(String command, HtcmdCommandHandler commandHandler) {
        // The handler is registered on the shared client, so it sees commands from the page the
        // fragment shows.
        webViewClient.registerHtcmdCommandHandler(command, commandHandler);
    }

    @Override
    public void unregisterHtcmdCommandHandler(HtcmdCommandHandler commandHandler) {
        webViewClient.unregisterHtcmdCommandHandler(commandHandler);
    }

    @Override
    public void processPendingCommands() {
        // Works on the client's command manager, the same one that setAppInBackground updates.
        webViewClient.getCommandManager().processPendingCommands();
    }

    @Override
    public void setAppInBackground(boolean appInBackground) {
        webViewClient.getCommandManager().setAppInBackground(appInBackground);
    }

    @Override
    public void applyLoginWithCookies() {
        isLoginWithCookies = true;
    }

    @Override
    public boolean isLoginWithCookies() {
        return isLoginWithCookies;
    }
}
