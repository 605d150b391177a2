/*
 * Fetches an interstitial for a placement from the backend and shows it once its HTML has loaded.
 * usePlacement posts the request through getInterstitial; a non-empty message is wrapped as
 * InterstitialMessage and passed to displayInterstitial, which on the UI thread resets the retry
 * count, starts a 2.5 second preload timer and loads the HTML into an offscreen WebView. When that
 * WebView reports 100 percent progress the intent gets the content as extras and the activity is
 * started; if the timer fires first, the load is repeated. currentRetrys and preloadTimeout are
 * shared by all these steps.
 */
package com.pribelix.android.sdk.internal.content.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribelix.android.sdk.content.interstitial.Placement;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class InterstitialService {

    /**
     * Intent for the app-open placement, set by registerForAppOpen; while it is null the app-open
     * display is skipped.
     */
    private Intent mAppOpenInterstitial;

    /**
     * Reload attempts made for the current display; reset to 0 by displayInterstitial and capped
     * at 5 by the timer.
     */
    private int currentRetrys;
    /**
     * Timer watching the current preload. It is replaced on each progress update below 100, and
     * only the latest one can be cancelled through this field.
     */
    private CountDownTimer preloadTimeout;
    private Settings settings;
    private PayloadBuilder payloadBuilder;
    private UrlBuilder urlBuilder;
    private HttpClient httpClient;

    @Inject
    public InterstitialService(Settings settings, HttpClient httpClient, PayloadBuilder payloadBuilder, UrlBuilder urlBuilder) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.payloadBuilder = payloadBuilder;
        this.urlBuilder = urlBuilder;
    }

    /**
     * The NEW_TASK flag is set on the caller's own intent object, which is stored as is.
     */
    public void registerForAppOpen(Intent appOpenInterstitial) {
        appOpenInterstitial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppOpenInterstitial = appOpenInterstitial;
    }

    /**
     * Skipped when the interstitial was already shown, when the app was opened from a push
     * message, or when no intent is registered. The shown flag is set right after the request is
     * issued, before the fetch finishes, so a failed fetch still counts as shown.
     */
    public void displayAppOpenInterstitialIfRequired(Activity activity) {
        if (!settings.isAppOpenInterstitialShown() && !settings.isPushMessageOpened() && mAppOpenInterstitial != null) {
            usePlacement(Placement.PLACEMENT_APP_OPEN, mAppOpenInterstitial, activity);
            settings.setAppOpenInterstitialShown(true);
        }
    }

    /**
     * The placement is sent as its toString() value. Display is attempted only on success; a fetch
     * failure is just logged.
     */
    public void usePlacement(Placement placement, final Intent interstitialIntent, final Activity activity) {
        Logger.v("usePlacement, trackingId: " + settings.getTrackingId() + ", placement: " + placement + ", appKey: " + settings.getAppKey());

        Logger.v("usePlacement: About to retrieve interstitial from backend..");
        getInterstitial(settings, placement.toString(), new InterstitialMessageHandler() {
            @Override
            public void onSuccess(InterstitialMessage interstitialMessage) {
                Logger.v("usePlacement: About to display interstitial..");
                displayInterstitial(activity, interstitialMessage, interstitialIntent);
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.e("Failed to retrieve interstitial content from remote server: " + e.getMessage());
            }
        });
    }

    /**
     * onTick is empty, so only the expiry after 2500 ms matters. On expiry the WebView is reloaded
     * while currentRetrys is below 5; the counter goes from 0 to 5 over five expiries and the
     * sixth does nothing, giving at most six loads per display.
     */
    private CountDownTimer createProgessTimeout(final InterstitialMessage message, final Intent intent) {
        return new CountDownTimer(2500, 2500) {

            public void onTick(long millisUntilFinished) {
                // Not implemented.
            }

            public void onFinish() {
                if (currentRetrys < 5) {
                    Logger.v("Webview preloading timed out.");
                    currentRetrys++;
                    loadInterstitialWebview(message, intent);
                }
            }
        };
    }

    private void displayInterstitial(final Activity activity, final InterstitialMessage message, final Intent intent) {

        Logger.v("displayInterstitial: Display interstitial on android UI Thread..");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset before the first load so each display gets its own five retries.
                currentRetrys = 0;
                // monitors the webview preload process for 2 and a half seconds
                // if the preload doesn't complete we try again.
                Logger.v("Attempting to create interstitial preload timer.");
                preloadTimeout = createProgessTimeout(message, intent);
                Logger.v("Created interstitial preload timer");
                preloadTimeout.start();
                Logger.v("Started interstitial preload monitor.");
                loadInterstitialWebview(message, intent);
            }
        });
    }

    private void loadInterstitialWebview(final InterstitialMessage message, final Intent intent) {
        Logger.v("displayInterstitial: Get activity from context..");
        // One-element array so the anonymous callback can flip the flag; each load makes a new
        // one, so the guard applies per WebView.
        final boolean[] webHasLoaded = {false};

        // The WebView is created on the activity Settings reports as current, not on the one given
        // to displayInterstitial.
        final Activity activity = settings.getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String htmlContent = message.getHtmlContent();
                Logger.v("displayInterstitial: HTML content: " + htmlContent);

                // The WebView is never added to a layout; it serves only to load the HTML and
                // report progress.
                WebView mWebView = new WebView(activity);
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        Logger.v("displayInterstitial: Webview progress changed: " + newProgress);
                        // Every progress event stops the running timer, and below 100 a fresh 2.5
                        // second timer is started, so the timeout measures time since the last
                        // progress rather than since the load began.
                        preloadTimeout.cancel();
                        // only act until the content has finished loading once
                        if (!webHasLoaded[0]) {
                            if (newProgress == 100) {
                                webHasLoaded[0] = true;
                                Logger.v("displayInterstitial: Webview progress done: " + newProgress);
                                // The extras are the decoded HTML, the decoded messagecontent JSON
                                // and the phash from the parsed message.
                                intent.putExtra("htmlContent", htmlContent);
                                intent.putExtra("messageContent", message.getMessageContent());
                                intent.putExtra("pHash", message.getPhash());
                                // start new activity
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // setFlags above replaces every flag on the intent, including
                                // NEW_TASK from registerForAppOpen, leaving only SINGLE_TOP.
                                Logger.v("displayInterstitial: Start webview activity to display preloaded content..");
                                activity.startActivity(intent);
                            } else {
                                preloadTimeout = createProgessTimeout(message, intent);
                                preloadTimeout.start();
                            }
                        }
                    }
                });

                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        Logger.w("Received error in web view client" + description);
                        // Cancelling here stops the retry timer, so after a load error no reload
                        // happens unless a later progress event starts a new timer.
                        preloadTimeout.cancel();
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
                        Logger.w("Received ssl error in web view client" + error);
                    }
                });
                Logger.v("displayInterstitial: loadDataWithBaseURL: Preload html content in webview..");
                // The asset base URL lets relative paths in the HTML resolve to the app's bundled
                // assets.
                mWebView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);
            }
        });
    }

    /**
     * The settings parameter shadows the field. Network failures, HTTP errors and JSON errors are
     * all only logged here; the handler's onSuccess runs only when the response has a non-empty
     * message.
     */
    private void getInterstitial(Settings settings, String placement, final InterstitialMessageHandler messageHandler) {
        try {
            final JSONObject jsonPayload = payloadBuilder.constructGetInterstitialBodyContent();
            Logger.d("getInterstitial: Build interstitial url..");
            String getInterstitialUrl = urlBuilder.getInterstitialUrl(settings.getAppKey(), settings.getTrackingId(), placement);

            Logger.d("Get interstitial, Request: " + getInterstitialUrl + " Payload: " + jsonPayload.toString());

            httpClient.httpPost(getInterstitialUrl, jsonPayload, new HttpResponseHandler() {
                @Override
                public void onFailure(IOException e) {
                    Logger.e("Get interstitial response failure: " + e);
                }

                @Override
                public void onError(String responseData, int code) {
                    Logger.e("Get interstitial response error code: " + code + ": " + responseData);
                }

                @Override
                public void onResponse(String responseData) {
                    try {
                        JSONObject jsonResponse = new JSONObject(responseData);
                        // An absent message key or an empty string means there is no interstitial
                        // for this placement, and it is logged, not treated as an error.
                        if (jsonResponse.has("message") && !"".equals(jsonResponse.getString("message"))) {
                            Logger.d("Get interstitial returned success: " + jsonResponse.toString());
                            // InterstitialMessage throws JSONException when messagecontent, html
                            // or phash is missing, which lands in the catch below.
                            InterstitialMessage message = new InterstitialMessage(jsonResponse.getJSONObject("message"));
                            messageHandler.onSuccess(message);
                        } else {
                            Logger.d("Get interstitial returned empty response.");
                        }
                    } catch (JSONException ex) {
                        Logger.e("Get interstitial, error parsing json response: " + ex);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.e("Get interstitial, failed to construct request payload: " + e);
        }
    }
}
