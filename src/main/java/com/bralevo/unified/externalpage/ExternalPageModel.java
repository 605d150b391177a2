package com.bralevo.unified.externalpage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.webkit.Htcmd;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * State of an external page: the page's url id or url with its query parameters, the game it
 * was opened for, the login that the page postponed and the htcmd handlers of its web view.
 */
public class ExternalPageModel implements ExternalPageContract.Model {

    private final Context context;
    private final UnifiedWebViewClient webViewClient;
    private final MiddleLayer middleLayer;
    private final String urlId;
    private final String url;
    private final GameInfo gameInfo;
    private final Bundle query;
    /**
     * Only this flag comes from the constructor; the login and back-url state starts as false or
     * null.
     */
    private boolean subscribedToLoginEvents;
    private boolean stayOnPageAfterLogin;
    private String backUrl;
    private Htcmd lastLoginCommand;

    public ExternalPageModel(Context context, UnifiedWebViewClient webViewClient, MiddleLayer middleLayer,
                             String urlId, String url, GameInfo gameInfo, Bundle query,
                             boolean subscribedToLoginEvents) {
        this.context = context;
        this.webViewClient = webViewClient;
        this.middleLayer = middleLayer;
        this.urlId = urlId;
        this.url = url;
        this.gameInfo = gameInfo;
        this.query = query;
        this.subscribedToLoginEvents = subscribedToLoginEvents;
    }

    @Override
    public Single<String> getUrl() {
        // A page with no url id loads its url with the query appended, and no connection check is
        // made.
        if (TextUtils.isEmpty(urlId)) {
            return Single.just(withQuery(url));
        }
        // Checks the connection first, so offline fails at once with NO_CONNECTION instead of
        // waiting out the timeout.
        if (!AndroidUtils.hasConnection(context)) {
            return Single.error(new GetUrls.GetUrlsException(GetUrls.Error.NO_CONNECTION));
        }
        // The query goes to the lookup as parameters. The timeout sits before the retry, so each
        // of the two tries gets 10 s, about 20 s at most. The result arrives on the main thread.
        return middleLayer.getUrls().getUrl(urlId, queryParams())
                .timeout(10L, TimeUnit.SECONDS)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The cashier leaves the app when the regulation says it is external. */
    @Override
    public boolean openInExternalBrowser() {
        // Only the deposit and cashier url ids count; a page opened by plain url never goes to the
        // outside browser.
        boolean isCashier = UrlType.DEPOSIT.id().equals(urlId) || UrlType.CASHIER.id().equals(urlId);
        return isCashier && middleLayer.getRepository().getRegulationConfig().isExternalCashier();
    }

    @Override
    public boolean isOpenCashierAfterSignUp() {
        return middleLayer.getRepository().getFeatureConfig().isOpenCashierAfterSignUp();
    }

    @Override
    public GameInfo getCurrentGame() {
        return gameInfo;
    }

    @Override
    public String getBackUrl() {
        return backUrl;
    }

    @Override
    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    @Override
    public Htcmd lastLoginCommand() {
        return lastLoginCommand;
    }

    @Override
    public void storeLastLoginCommand(Htcmd command) {
        lastLoginCommand = command;
    }

    @Override
    public boolean stayOnPageAfterLogin() {
        return stayOnPageAfterLogin;
    }

    @Override
    public void stayOnPageAfterLogin(boolean stayOnPage) {
        stayOnPageAfterLogin = stayOnPage;
    }

    @Override
    public boolean isSubscribedToLoginEvents() {
        return subscribedToLoginEvents;
    }

    @Override
    public void subscribeToLoginEvents(boolean subscribe) {
        subscribedToLoginEvents = subscribe;
    }

    @Override
    public void registerHtcmdCommandHandler(String command, HtcmdCommandHandler commandHandler) {
        webViewClient.registerHtcmdCommandHandler(command, commandHandler);
    }

    @Override
    public void unregisterHtcmdCommandHandler(HtcmdCommandHandler commandHandler) {
        webViewClient.unregisterHtcmdCommandHandler(commandHandler);
    }

    private Map<String, String> queryParams() {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String key : query.keySet()) {
                // Each value is read as a string, so a non-string value becomes null. HashMap does
                // not keep the bundle's key order.
                params.put(key, query.getString(key));
            }
        }
        return params;
    }

    private String withQuery(String pageUrl) {
        // A null url stays null, and a missing or empty query leaves the url unchanged.
        if (pageUrl == null || query == null || query.isEmpty()) {
            return pageUrl;
        }
        Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
        for (Map.Entry<String, String> param : queryParams().entrySet()) {
            // Parameters are encoded and added after existing ones without replacing them; "p?a=1"
            // with a=2 becomes "p?a=1&a=2".
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
