/*
 * Drives a WebView: intercepted URLs that parse as Htcmd commands go to a HtcmdCommandManager, and
 * other URLs load in the same view unless a StateChangedListener claims them. It keeps its own
 * back stack of started page URLs. A load timeout runs on a Handler, posted at page start and
 * removed at finish or error, and page events are forwarded to the listener. When the JavaScript
 * interface is enabled, it bridges messages from page script into two Rx subjects that subscribers
 * read.
 */
package com.bralevo.unified.commons.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.utils.Logger;

import java.util.LinkedList;

import rx.subjects.PublishSubject;

public class UnifiedWebViewClient extends WebViewClient {

    private static final String LOG_TAG = "UnifiedWebViewClient";

    private static final long DEFAULT_TIMEOUT = 30 * 1000; // 30 seconds

    /**
     * One back-stack entry belongs to the loading screen page and is left out of canGoBack when
     * hasLoadingScreen is set.
     */
    private static final int LOADING_SCREEN_COUNT = 1;

    /**
     * JsPostMessageInterface is exposed to page script under this name, so pages call
     * windowPost.handleMessage(message).
     */
    private static final String WINDOW_POST = "windowPost";
    private final boolean jsInterfaceEnabled;
    private final HtcmdUrlAdapter htcmdUrlAdapter;

    /**
     * May be null; every callback checks it before forwarding.
     */
    private StateChangedListener listener;
    private boolean disableTimeout = false;
    private boolean hasLoadingScreen;

    private HtcmdCommandManager commandManager = new HtcmdCommandManager();

    private long timeOut = DEFAULT_TIMEOUT;

    private Handler handler;
    private Runnable timeOutRunnable;

    /**
     * True from scheduling until the page finishes, fails or times out; onPause leaves it set so
     * that onResume can post the timeout again.
     */
    private boolean isTimeoutPosted;

    /**
     * URLs of started pages, oldest first, each at most once: a URL started again moves to the
     * end.
     */
    private LinkedList<String> backStackWebUrls;

    private PublishSubject<String> messagesObservable;

    private PublishSubject<String> postMessagesObservable;

    private boolean ignoreSslErrors;

    /**
     * Passed along with each intercepted URL to Htcmd.parseWithReplacement.
     */
    @Nullable
    private HtcmdCommandParamsData htcmdCommandParamsData;

    public UnifiedWebViewClient(@Nullable HtcmdUrlAdapter htcmdUrlAdapter, boolean jsInterfaceEnabled) {
        // new Handler() binds to the looper of the constructing thread, so the client must be
        // built on a looper thread; timeouts run on that thread.
        handler = new Handler();
        timeOutRunnable = new TimeOutRunnable();
        isTimeoutPosted = false;
        backStackWebUrls = new LinkedList<>();
        messagesObservable = PublishSubject.create();
        postMessagesObservable = PublishSubject.create();
        this.htcmdUrlAdapter = htcmdUrlAdapter;
        this.jsInterfaceEnabled = jsInterfaceEnabled;
    }

    /**
     * Same as the two-argument constructor but also sets hasLoadingScreen, which otherwise starts
     * false.
     */
    public UnifiedWebViewClient(@Nullable HtcmdUrlAdapter htcmdUrlAdapter, boolean jsInterfaceEnabled, boolean hasLoadingScreen) {
        handler = new Handler();
        timeOutRunnable = new TimeOutRunnable();
        isTimeoutPosted = false;
        backStackWebUrls = new LinkedList<>();
        messagesObservable = PublishSubject.create();
        postMessagesObservable = PublishSubject.create();
        this.htcmdUrlAdapter = htcmdUrlAdapter;
        this.jsInterfaceEnabled = jsInterfaceEnabled;
        this.hasLoadingScreen = hasLoadingScreen;
    }

    /**
     * Both constructors that take params delegate for the shared setup and then add
     * htcmdCommandParamsData.
     */
    public UnifiedWebViewClient(@Nullable HtcmdUrlAdapter htcmdUrlAdapter, boolean jsInterfaceEnabled, @Nullable HtcmdCommandParamsData htcmdCommandParamsData) {
        this(htcmdUrlAdapter, jsInterfaceEnabled);
        this.htcmdCommandParamsData = htcmdCommandParamsData;
    }

    public UnifiedWebViewClient(@Nullable HtcmdUrlAdapter htcmdUrlAdapter, boolean jsInterfaceEnabled, boolean hasLoadingScreen, @Nullable HtcmdCommandParamsData htcmdCommandParamsData) {
        this(htcmdUrlAdapter, jsInterfaceEnabled, hasLoadingScreen);
        this.htcmdCommandParamsData = htcmdCommandParamsData;
    }
    /**
     * Register web view event handler
     *
     * @param commandName action name
     * @param callback     handler
     */
    public void registerHtcmdCommandHandler(String commandName, HtcmdCommandHandler callback) {
        commandManager.registerCommandHandler(commandName, callback);
    }

    /**
     * Unregister command handler
     *
     * @param commandHandler handler to remove
     */
    public void unregisterHtcmdCommandHandler(HtcmdCommandHandler commandHandler){
        commandManager.unregisterCommandHandler(commandHandler);
    }

    /**
     * Exposed so callers can toggle setAppInBackground and flush queued commands with
     * processPendingCommands.
     */
    public HtcmdCommandManager getCommandManager() {
        return commandManager;
    }

    /**
     * Gets messages observable
     * @return messages observable
     */
    public PublishSubject<String> getMessagesObservable() {
        return messagesObservable;
    }

    public PublishSubject<String> getPostMessagesObservable() {
        return postMessagesObservable;
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only logs the method and URL of each resource request; the response comes from the
        // default handling.
        Logger.d(LOG_TAG, request.getMethod().toString() + "    " + request.getUrl().toString());
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(LOG_TAG, "shouldOverrideUrlLoading: url = " + url);
        // The adapter runs first, so both command parsing and the fallback load use the rewritten
        // URL.
        if (htcmdUrlAdapter != null){
            url = htcmdUrlAdapter.adapt(url);
        }
        final Htcmd htcmd = Htcmd.Companion.parseWithReplacement(url, htcmdCommandParamsData);
        if (htcmd != null) {
            commandManager.handleCommand(htcmd);
        } else if(listener == null || !listener.shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
        }
        // Returns true in every case, so the WebView never loads a URL on its own, and every
        // non-command load goes through view.loadUrl above.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.d(LOG_TAG, "onPageStarted: url = " + url);
        // Removing and re-adding moves a revisited URL to the end, so the list never holds
        // duplicates.
        if (backStackWebUrls.contains(url)) {
            backStackWebUrls.remove(url);
        }
        backStackWebUrls.add(url);
        scheduleTimeout();

        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }

        // Each new document needs the window.webkit shim again, so it is injected at every page
        // start.
        injectMessagesListener(view);
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        Logger.d(LOG_TAG, "onPageFinished: url = " + url);
        // Clears the posted flag as well, so a later onResume will not restart the timeout.
        cancelTimeout(true);

        if (listener != null) {
            listener.onPageFinished(view, url);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.requestFocus();
        }
    }

    /**
     * Defines window.webkit.messageHandlers.observe.postMessage in the page to forward its string
     * to window.jsInterface.messageHandlers, which reaches messagesObservable only if
     * injectJavaScriptInterface was called first.
     */
    private void injectMessagesListener(WebView view) {
        if (this.jsInterfaceEnabled) {
            final String script = "javascript: window.webkit = {\n" +
                    "\"messageHandlers\":{\n" +
                    "\"observe\":{\n" +
                    "\"postMessage\":function(string){window.jsInterface.messageHandlers(string);}\n" +
                    "}\n" +
                    "}\n" +
                    "};";
            view.loadUrl(script);
        }
    }

    /**
     * Replaces any earlier jsInterface object. JavascriptInterface methods run on the WebView's
     * bridge thread, so subject subscribers receive values off the main thread.
     */
    public void injectJavaScriptInterface(WebView view){
        if (this.jsInterfaceEnabled){
            view.removeJavascriptInterface("jsInterface");
            view.addJavascriptInterface(new JavaScriptInterface(), "jsInterface");
        }
    }

    /**
     * Unlike jsInterface, this one is added whatever jsInterfaceEnabled is set to.
     */
    public void injectPostMessageInterface(WebView webView) {
        webView.removeJavascriptInterface(WINDOW_POST);
        webView.addJavascriptInterface(new JsPostMessageInterface(), WINDOW_POST);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.d(LOG_TAG, "onReceivedSslError");
        // With ignoreSslErrors set, the base class handles the error and the listener is not given
        // it; either way the timeout stops and the listener sees the page as finished with a null
        // URL.
        if (ignoreSslErrors) {
            super.onReceivedSslError(view, handler, error);
        }
        cancelTimeout(true);
        if (listener != null) {
            listener.onPageFinished(view, null);
            if (!ignoreSslErrors) {
                listener.onReceivedSslError(view, handler, error);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
        Logger.d(LOG_TAG, "onReceivedError: url = " + failingUrl);
        // Tells page script the network is down through its online status.
        view.setNetworkAvailable(false);
        cancelTimeout(true);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Posts the full timeout again rather than the time left, so a page paused for 10 s with a 30
     * s timeout gets a fresh 30 s.
     */
    public void onResume() {
        if (isTimeoutPosted) {
            scheduleTimeout();
        }
    }

    /**
     * Passes false so that isTimeoutPosted survives for onResume.
     */
    public void onPause() {
        if (isTimeoutPosted) {
            cancelTimeout(false);
        }
    }

    public void setHasLoadingScreen(boolean hasLoadingScreen) {
        this.hasLoadingScreen = hasLoadingScreen;
    }

    public boolean canGoBack() {
        // Example: with hasLoadingScreen set and two URLs, size is 1, so the method returns false;
        // with three URLs it returns true.
        final int size = hasLoadingScreen ? backStackWebUrls.size() - LOADING_SCREEN_COUNT : backStackWebUrls.size();
        return size > 1;
    }

    /**
     * Needs at least two entries: it drops the current URL and loads the one before it, which
     * onPageStarted then moves back to the end.
     */
    public void goBack(WebView webView) {
        backStackWebUrls.removeLast();
        webView.loadUrl(backStackWebUrls.getLast());
    }

    public void clearBackStack(){
        backStackWebUrls.clear();
    }

    /**
     * Set timeout in milliseconds
     */
    public void setTimeout(long timeout) {
        // Takes effect at the next scheduleTimeout; a timeout already posted keeps its delay.
        timeOut = timeout;
    }

    /**
     * Disable timeout
     */
    public void disableTimeout() {
        // Stops only later scheduling; a timeout already posted is not removed, and nothing here
        // turns timeouts back on.
        disableTimeout = true;
    }

    public void setWebViewStateListener(StateChangedListener listener) {
        this.listener = listener;
    }

    public void removeWebViewStateListener() {
        this.listener = null;
    }

    public void setIgnoreSslErrors(boolean ignoreSslErrors) {
        this.ignoreSslErrors = ignoreSslErrors;
    }

    private void scheduleTimeout() {
        if (!disableTimeout) {
            isTimeoutPosted = true;
            // Nothing removes an earlier posting here, so two page starts before a finish post the
            // runnable twice; cancelTimeout removes every posting.
            handler.postDelayed(timeOutRunnable, timeOut);
        }
    }

    private void cancelTimeout(boolean removeTimeoutFlag) {
        if (removeTimeoutFlag) {
            isTimeoutPosted = false;
        }
        handler.removeCallbacks(timeOutRunnable);
    }

    public interface StateChangedListener {

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void onPageTimeout();
    }

    /**
     * Target of the window.webkit shim; each string the page posts is emitted on
     * messagesObservable.
     */
    private class JavaScriptInterface {

        @JavascriptInterface
        public void messageHandlers(String calledMethod){
            Logger.d(LOG_TAG, calledMethod);
            messagesObservable.onNext(calledMethod);
        }
    }

    private class JsPostMessageInterface {
        @JavascriptInterface
        public void handleMessage(String message) {
            Logger.d(LOG_TAG, message);
            postMessagesObservable.onNext(message);
        }
    }

    /**
     * Runs on the handler's thread after timeOut ms; it clears the flag so pause and resume will
     * not post it again, then reports the timeout.
     */
    private class TimeOutRunnable implements Runnable {

        @Override
        public void run() {
            isTimeoutPosted = false;
            if (listener != null) {
                listener.onPageTimeout();
            }
        }
    }
}
