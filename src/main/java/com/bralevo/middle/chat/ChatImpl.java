/*
 * Builds one chat WebView per login session and caches it. createChatView fetches three chat URLs
 * and downloads an HTML wrapper template from the configs CDN. It fills the template with the
 * URLs, the JavaScript callback expressions, the locale and the user credentials, then loads the
 * page into a new JavaScript-enabled WebView on the main thread. The cached Single is shared until
 * reset clears it. A subscription made in the constructor resets the chat whenever the logged-in
 * flag changes, and the ChatWebViewCallbacks events feed both observe() and the isInitialized
 * flag.
 */
package com.bralevo.middle.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.utils.Logger;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public final class ChatImpl implements Chat {

    private static final String LOG_TAG = "ChatImpl";

    private static final String ENCODING_UTF_8 = "UTF-8";
    private static final String MIME_TYPE_HTML = "text/html";

    private static final String DEFAULT_USERNAME = "undefined";
    /**
     * Token written into the template for logged-out users.
     */
    private static final String DEFAULT_TOKEN = "";

    /**
     * Name under which the callbacks object is exposed to page JavaScript; the three callback
     * expressions below call methods through this name, so they must change together.
     */
    private static final String JS_OBJECT_CALLBACKS = "callbacks";
    private static final String JS_INIT_CALLBACK = JS_OBJECT_CALLBACKS + ".onInitChat()";
    private static final String JS_HIDE_CALLBACK = JS_OBJECT_CALLBACKS + ".onHideChat()";
    private static final String JS_CLOSE_CALLBACK = JS_OBJECT_CALLBACKS + ".onCloseChat()";

    private static final String CHAT_WRAPPER_TEMPLATE_FILE = "chat_wrapper.template";

    /**
     * Each placeholder is replaced literally, at every occurrence, by String.replace in
     * buildHtmlData.
     */
    private static final String PLACEHOLDER_CHAT_CONFIG_URL = "{chat_config_url}";
    private static final String PLACEHOLDER_CHAT_WIDGET_URL = "{chat_widget_url}";
    private static final String PLACEHOLDER_INIT_CALLBACK = "{init_callback}";
    private static final String PLACEHOLDER_HIDE_CALLBACK = "{hide_callback}";
    private static final String PLACEHOLDER_CLOSE_CALLBACK = "{close_callback}";
    private static final String PLACEHOLDER_LANGUAGE = "{language}";
    private static final String PLACEHOLDER_USERNAME = "{username}";
    private static final String PLACEHOLDER_TOKEN = "{token}";

    private final Context context;
    private final Repository repository;
    private final GetUrls getUrls;
    private final UserService userService;

    private final ChatWebViewCallbacks chatCallbacks;

    // chatSingle is a single chat instance for each logged in user
    // will be reset on logout and create a new instance after successful login
    private Single<WebView> chatSingle;
    /**
     * Set to true only when the page reports INITIALIZED, not when the WebView is created; set
     * back to false by reset.
     */
    private boolean isInitialized;

    public ChatImpl(@NonNull Context context,
                    @NonNull Repository repository,
                    @NonNull GetUrls getUrls,
                    @NonNull UserService userService) {
        this.context = context;
        this.repository = repository;
        this.getUrls = getUrls;
        this.userService = userService;

        this.chatCallbacks = new ChatWebViewCallbacks();
        this.chatSingle = null;
        this.isInitialized = false;

        // Subscribing in the constructor means login changes and init events are tracked from the
        // moment the object exists.
        subscribe();
    }

    @Override
    public Single<WebView> createChatView() {
        // defer moves the null check to subscription time. cache makes the first subscriber run
        // the whole chain, and later subscribers receive the same WebView, or the same error,
        // until reset clears chatSingle.
        return Single.defer(new Callable<Single<WebView>>() {
            @Override
            public Single<WebView> call() throws Exception {
                Logger.d(LOG_TAG, "createChatView: is new chatSingle - " + (chatSingle == null));
                if (chatSingle == null) {
                    chatSingle = initializeChat().cache();
                }
                return chatSingle;
            }
        });
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void reset() {
        Logger.d(LOG_TAG, "reset: isInitialized = " + isInitialized);
        // With no chat created, reset does nothing, and isInitialized keeps its value.
        if (chatSingle != null) {
            // Subscribing to the cached Single returns the existing WebView; if nothing has
            // subscribed yet, this subscription starts the initialization chain.
            chatSingle.subscribe(
                    new Action1<WebView>() {
                        @Override
                        public void call(WebView webView) {
                            Logger.d(LOG_TAG, "reset WebView");
                            final ViewParent parent = webView.getParent();
                            // The WebView is removed and destroyed only when it is attached to a
                            // ViewGroup; a detached one is just dropped with the reference below.
                            if (parent instanceof ViewGroup) {
                                final ViewGroup viewGroup = (ViewGroup) parent;
                                viewGroup.removeView(webView);
                                webView.destroy();
                            }
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.w(LOG_TAG, "reset WebView error: " + throwable.getMessage());
                        }
                    });
            // Cleared immediately, so the next createChatView builds a fresh chain even while the
            // subscription above is still pending.
            chatSingle = null;
            isInitialized = false;
        }
    }

    @Override
    public Observable<ChatEvent> observe() {
        return chatCallbacks.observe();
    }

    private Single<WebView> initializeChat() {
        Logger.d(LOG_TAG, "initializeChat");
        // All three URL ids are requested in one call, and the flatMap below runs on the main
        // thread.
        return getUrls.getUrls(Arrays.asList(UrlType.CHAT_BASE.id(), UrlType.CHAT_CONFIG.id(), UrlType.CHAT_WIDGET.id()))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Single<WebView>>() {
                    @Override
                    public Single<WebView> call(Map<String, String> urls) {
                        // The result map is keyed by the mapped name from getUrlMapping, not by
                        // the raw URL type id.
                        final String baseUrl = urls.get(getUrls.getUrlMapping(UrlType.CHAT_BASE.id()));
                        final String configUrl = urls.get(getUrls.getUrlMapping(UrlType.CHAT_CONFIG.id()));
                        final String widgetUrl = urls.get(getUrls.getUrlMapping(UrlType.CHAT_WIDGET.id()));
                        // If any of the three URLs is empty, the chain fails with
                        // ChatInitializationException, and that error stays cached until reset.
                        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(configUrl) && !TextUtils.isEmpty(widgetUrl)) {
                            return initializeChatView(baseUrl, configUrl, widgetUrl);
                        } else {
                            return Single.error(new ChatInitializationException());
                        }
                    }
                });
    }

    private Single<WebView> initializeChatView(@NonNull final String baseUrl,
                                               @NonNull final String configUrl,
                                               @NonNull final String widgetUrl) {
        return buildHtmlData(configUrl, widgetUrl)
                .flatMap(new Func1<String, Single<? extends WebView>>() {
                    @Override
                    public Single<? extends WebView> call(String htmlData) {
                        // Android requires the WebView to be created and used on the UI thread, so
                        // this step is moved back to the main thread after the I/O work.
                        return initializeWebView(baseUrl, htmlData)
                                .subscribeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    private Single<String> buildHtmlData(@NonNull final String configUrl, @NonNull final String widgetUrl) {
        // zip runs the template download and the credential lookup, each on the I/O scheduler, and
        // fails as a whole if either fails.
        return Single.zip(loadHtmlTemplate(), getUserCredentials(), new Func2<String, Pair<String, String>, String>() {
            @Override
            public String call(String template, Pair<String, String> credentials) {
                final String userName = credentials.first;
                final String token = credentials.second;
                // The locale is read from I18N when the HTML is built, so a later language change
                // needs a reset to take effect.
                return template
                        .replace(PLACEHOLDER_CHAT_CONFIG_URL, configUrl)
                        .replace(PLACEHOLDER_CHAT_WIDGET_URL, widgetUrl)
                        .replace(PLACEHOLDER_INIT_CALLBACK, JS_INIT_CALLBACK)
                        .replace(PLACEHOLDER_HIDE_CALLBACK, JS_HIDE_CALLBACK)
                        .replace(PLACEHOLDER_CLOSE_CALLBACK, JS_CLOSE_CALLBACK)
                        .replace(PLACEHOLDER_LANGUAGE, I18N.get().getCurrentLocale())
                        .replace(PLACEHOLDER_USERNAME, userName)
                        .replace(PLACEHOLDER_TOKEN, token);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Single<String> loadHtmlTemplate() {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The template is fetched from the configs CDN base: a base of "cdn/configs" gives
                // "cdn/configs/chat_wrapper.template".
                final String url = repository.getLicenseeEnvironmentConfig().getConfigsCdn() + "/" + CHAT_WRAPPER_TEMPLATE_FILE;
                final Request request = new Request.Builder()
                        .get()
                        .url(url)
                        .build();

                // execute blocks, which is acceptable only because this callable runs on the I/O
                // scheduler; the whole body is read into a string.
                final OkHttpClient client = new OkHttpClient.Builder().build();
                final Response response = client.newCall(request).execute();
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }

    private Single<Pair<String, String>> getUserCredentials() {
        return Single.defer(new Callable<Single<Pair<String, String>>>() {
            @Override
            public Single<Pair<String, String>> call() throws Exception {
                // The login state is checked when the Single is subscribed, not when it is built.
                if (userService.getUserState().isLoggedIn) {
                    return userService.getWebChatTempToken()
                            .map(new Func1<String, Pair<String, String>>() {
                                @Override
                                public Pair<String, String> call(String token) {
                                    // The login name is read only after the temporary chat token
                                    // has arrived.
                                    final String userName = repository.getUserInfo().getLoginCredentials().getLoginName();
                                    return new Pair<>(userName, token);
                                }
                            });
                }

                // Logged-out users get "undefined" as the username and an empty token in the
                // template.
                return Single.just(new Pair<>(DEFAULT_USERNAME, DEFAULT_TOKEN));
            }
        }).subscribeOn(Schedulers.io());
    }

    private Single<WebView> initializeWebView(@NonNull final String baseUrl, @NonNull final String data) {
        Logger.d(LOG_TAG, "initializeWebView");
        return Single.fromCallable(new Callable<WebView>() {
            @Override
            public WebView call() throws Exception {
                final WebView webView = createWebView();
                // The bridge is added before the page loads, so page script can call the callbacks
                // as soon as it runs.
                webView.addJavascriptInterface(chatCallbacks, JS_OBJECT_CALLBACKS);
                // Passing baseUrl gives the inline HTML an origin, so relative URLs and cookies in
                // the template resolve against the chat base URL.
                webView.loadDataWithBaseURL(baseUrl, data, MIME_TYPE_HTML, ENCODING_UTF_8, null);
                return webView;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    private WebView createWebView() {
        final WebView result = new WebView(context);
        final WebSettings webSettings = result.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Third-party cookies and the mixed-content mode are set only from API 21 up; older
        // devices keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(result, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        return result;
    }

    private void subscribe() {
        userService.getUserStateObservable()
                .distinctUntilChanged(new Func2<UserState, UserState, Boolean>() {
                    @Override
                    public Boolean call(UserState userState, UserState userState2) {
                        return userState.isLoggedIn == userState2.isLoggedIn;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserState>() {
                    @Override
                    public void call(UserState userState) {
                        // reset the chat WebView on every user login/logout
                        reset();
                    }
                });

        // Only INITIALIZED changes local state; HIDDEN and CLOSED reach external observers through
        // observe().
        chatCallbacks.observe().subscribe(new Action1<ChatEvent>() {
            @Override
            public void call(ChatEvent chatEvent) {
                if (chatEvent == ChatEvent.INITIALIZED) {
                    isInitialized = true;
                }
            }
        });
    }
}
