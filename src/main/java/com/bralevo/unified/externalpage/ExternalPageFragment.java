/*
 * Shows web content in one WebView under a configurable header, and passes the page's events to a
 * presenter that decides what happens next. createPresenter runs first. It reads the arguments
 * that Builder.setupArgs wrote, builds the WebView and its client, installs a chrome client that
 * depends on feature flags, and subscribes two handlers to the client's message stream.
 * onViewCreated then attaches that retained WebView to the newly inflated layout and styles the
 * navigation panel, and onDestroyView detaches it again so the same instance outlives view
 * recreation. The presenter answers the client's page callbacks by calling view methods such as
 * loadUrl, showProgressView and showRetryDialog.
 */
package com.bralevo.unified.externalpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.settings.Settings;
import com.bralevo.nativeclient.view.ClockWidget;
import com.bralevo.unified.BackButtonSupportFragment;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.login.weblogin.WebLoginFragment;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.LoadingView;
import com.bralevo.utils.FeatureHelper;

import rx.Subscription;
import rx.functions.Action1;

/**
 * This screen contains a web view which shall be used to load any web based content.
 */
public class ExternalPageFragment extends HeaderFragment<ExternalPageContract.Presenter, ExternalPageContract.Navigator>
        implements ExternalPageContract.View, AlertButtonListener, View.OnClickListener, BackButtonSupportFragment {

    private static final String TAG = "ExternalPageFragment";

    /**
     * Matched case-insensitively against the first colon-separated field of each client message in
     * onDeposit.
     */
    public static final String ACTION_DEPOSIT = "madeDeposit";
    public static final String ACTION_FIRST_DEPOSIT = "madeFirstDeposit";

    /**
     * Argument keys written by Builder.setupArgs and read back in createPresenter.
     */
    public static final String ZOOM_SUPPORTED = "zoomSupported";
    public static final String OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER = "openNewWindowUrlsInExternalBrowser";
    public static final String URL = "url";
    public static final String ACTION = "action";

    /**
     * Request id of the retry dialog, checked first in onAlertButtonClicked before its button ids
     * are examined.
     */
    public static final int ALERT_ID_RETRY = 1000;
    /**
     * Button ids attached in showRetryDialog and mapped back to presenter calls in
     * onAlertButtonClicked.
     */
    public static final int ALERT_BUTTON_ID_CLOSE = 1;
    public static final int ALERT_BUTTON_ID_RETRY = 2;
    public static final int ALERT_BUTTON_ID_OK = 3;

    public static final String RETRY_DIALOG = "retryDialog";

    public static final String TITLE = "title";

    public static final String URL_ID = "urlId";
    public static final String WITH_NAVIGATION = "with_navigation";
    public static final String HIDDEN_TIME_STATUS_BAR = "hidden_time_status_bar";
    public static final String HIDE_SEARCH = "hide_search";
    public static final String QUERY = "query";
    public static final String CURRENT_GAME = "currentGame";

    /**
     * Exact, case-sensitive message text that makes onFacebookRegistration call the presenter.
     */
    public static final String ACTION_FB_LOGIN_STATUS = "checkFbLoginStatus";
    public static final String ACTION_FB_LOGIN_COMMAND = "login";

    public static final String RELOAD_PAGE_ON_RESUME_AFTER_USER_STATE_CHANGED = "reloadPageOnResumeAfterUserStateChanged";
    public static final String STAY_ON_PAGE_AFTER_LOGIN = "stayOnPageAfterLogin";

    /**
     * Keys for model flags saved in onSaveInstanceState and restored in createPresenter.
     */
    public static final String IS_SUBSCRIBED_TO_LOGIN_EVENTS = "isSubscribedToLoginEvents";

    /**
     * Content-style keys looked up inside the screen style in onViewCreated.
     */
    public static final String BACK_NAVIGATION_BUTTON = "button:back_navigation_button";
    public static final String FORWARD_NAVIGATION_BUTTON = "button:forward_navigation_button";
    public static final String NAVIGATION_PANEL = "view:navigation_panel";
    /**
     * Saved-state keys for panel and loading-view visibility, restored in onViewCreated.
     */
    public static final String NAV_BAR_VISIBLE = "NavBarVisible";
    public static final String LOADING_VIEW_VISIBLE = "LoadingViewVisible";

    /**
     * Restored on the header in hideProgressView and replaced by 0 in showProgressView, so the
     * header cannot scroll away while a page is loading.
     */
    public static final int HEADER_LAYOUT_SCROLL_FLAGS = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;

    public static final String PROGRESS = "progress";
    /**
     * Also used as the content-style key for the loading view.
     */
    public static final String LOADING = "loading";

    /**
     * Request code for the chooser started in onShowFileChooser and matched in onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;

    private static final int FACEBOOK_REGISTRATION_ARGUMENT_COUNT = 2;
    private static final String FACEBOOK_REGISTRATION_COMMAND_DELIMITER = ":";
    private static final int FACEBOOK_COMMAND_PARAM = 0;
    private static final int FACEBOOK_LOGIN_PARAM = 1;
    private static final int FACEBOOK_PASSWORD_PARAM = 2;
    /**
     * Pattern given to the top clock widget in showClock.
     */
    private static final String CLOCK_FORMAT = "HH:mm";

    /**
     * Created once in createPresenter and kept with the retained fragment, so it survives every
     * call to onCreateView.
     */
    private WebView webView;
    private ViewGroup webViewContainer;
    private ViewGroup popupWebViewContainer;
    /**
     * Created by DialogSupportChromeClient.onCreateWindow when a page opens a window; it stays
     * null until then.
     */
    private WebView popupWebView;
    /**
     * URL taken from the arguments; reload always loads this value, not the page currently shown.
     */
    private String url;
    private String urlId;
    private Action action;
    private String title;
    private MiddleLayer middleLayer;
    private ExternalPageModel model;
    private UnifiedWebViewClient webViewClient;
    /**
     * Starts from the arguments but is forced to false in onViewCreated when no navigation-panel
     * style exists.
     */
    private boolean withNavigation;
    private boolean hiddenTimeStatusBar;
    private boolean hideSearch;
    /**
     * Stays false when the repository has no feature config.
     */
    private boolean shouldShowClock;
    private View headerLayout;
    private View navPanel;
    private View backNavigationButton;
    private View forwardNavigationButton;
    private AppBarLayout appBarLayout;
    private LoadingView loadingView;
    private Bundle query;
    private ClockWidget topClockWidget;

    /**
     * Set in onShowFileChooser and completed and cleared in onActivityResult; a second chooser
     * before a result replaces it.
     */
    private ValueCallback<Uri[]> fileChooserPathCallback;

    /**
     * Both subscriptions are made in createPresenter and released in onDestroy.
     */
    private Subscription depositSubscription;
    private Subscription facebookSubscription;

    /**
     * Set by stopLoading and reset at every page start; while true, page-finished events do not
     * reach the presenter.
     */
    private boolean stopped;

    /**
     * File URI that the camera intent writes to, used as the chooser result when the returned
     * intent carries no data.
     */
    private Uri capturedImageURI;

    public static Builder builderWithMenu() {
        // withMenu is inherited and returns the base builder type, so the cast restores this
        // Builder for the extra setters.
        return (Builder) new Builder().withNavigation().withMenu();
    }

    public static Builder builderWithBack() {
        return (Builder) new Builder().withNavigation().withBack();
    }

    public static ExternalPageFragment forUrl(String url) {
        // A string without a scheme, such as "help", fails URLUtil.isValidUrl and is treated as a
        // URL id instead.
        return URLUtil.isValidUrl(url) ?
                new Builder().withUrl(url).withNavigation().withBack().noSearch().build() :
                forUrlId(url);
    }

    /**
     * Default usage for opening external pages.
     * @return builder assign url.
     */
    public static Builder builder() {
        // Navigation and back button on; the caller still has to supply a URL or a URL id.
        return (Builder) new Builder().withNavigation().withBack();
    }

    public static ExternalPageFragment forUrl(String title, String url) {
        // withUrl itself falls back to withUrlId when the string is not a valid URL.
        return new Builder().withTitle(title).withNavigation().withUrl(url).withBack().noSearch().build();
    }

    public static ExternalPageFragment forUrlId(String urlId) {
        return new Builder().withUrlId(urlId).withNavigation().withBack().noSearch().build();
    }

    public static ExternalPageFragment forUrl(String title, String url, boolean noDeposit) {
        // Delegates with noSearch set to true.
        return forUrl(title, url, noDeposit, true);
    }

    public static ExternalPageFragment forUrl(
            String title, String url, boolean noDeposit, boolean noSearch) {
        final HeaderFragment.Builder<ExternalPageFragment> builder = new Builder()
                .withTitle(title)
                .withNavigation()
                .withUrl(url)
                .withBack()
                .noDepositButton(noDeposit);

        // Search is removed only on request; otherwise the base builder's default applies.
        if (noSearch) {
            builder.noSearch();
        }

        return builder.build();
    }

    public static ExternalPageFragment forUrlId(String title, String urlId, boolean noDeposit) {
        return forUrlId(title, urlId, noDeposit, true);
    }

    public static ExternalPageFragment forUrlId(
            String title, String urlId, boolean noDeposit, boolean noSearch) {
        final HeaderFragment.Builder<ExternalPageFragment> builder = new Builder()
                .withTitle(title)
                .withUrlId(urlId)
                .withNavigation()
                .withBack()
                .noDepositButton(noDeposit);

        if (noSearch) {
            builder.noSearch();
        }

        return builder.build();
    }

    public static ExternalPageFragment forSampleUrl(String title, String url, boolean hiddenTimeStatusBar) {
        // Without withNavigation the bottom navigation panel never shows; both hideSearch and
        // noSearch are applied, removing search from the header and the sub-header.
        return new Builder().withTitle(title).withUrl(url).hideSearch().hiddenTimeStatusBar(hiddenTimeStatusBar)
                .withBack().noSubHeader().noSearch().build();
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Override
    protected Action getAction() {
        return action;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected ExternalPageContract.Presenter createPresenter(final Bundle savedState) {
        // Keeps this instance, including webView and the subscriptions, across activity
        // recreation, so the page is not reloaded when the device rotates.
        setRetainInstance(true);
        urlId = getArguments().getString(URL_ID);
        url = getArguments().getString(URL);
        title = getArguments().getString(TITLE);
        query = getArguments().getBundle(QUERY);
        withNavigation = getArguments().getBoolean(WITH_NAVIGATION);
        hideSearch = getArguments().getBoolean(HIDE_SEARCH);
        hiddenTimeStatusBar = getArguments().getBoolean(HIDDEN_TIME_STATUS_BAR, false);
        boolean zoomSupported = getArguments().getBoolean(ZOOM_SUPPORTED);
        boolean reloadPageOnResumeAfterUserStateChanged = getArguments().getBoolean(RELOAD_PAGE_ON_RESUME_AFTER_USER_STATE_CHANGED);
        // setupArgs writes ACTION only when an action was set, so a missing key falls back to
        // None's ordinal; any stored ordinal must index Action.values().
        int actionOrdinal = getArguments().getInt(ACTION, Action.None.ordinal());
        action = Action.values()[actionOrdinal];
        boolean openNewWindowUrlInExternalBrowser = getArguments().getBoolean(OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER);

        // Works only when the hosting application is a LobbyApplication; the middle layer supplies
        // the repository and the other services used below.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        Repository repository = middleLayer.getRepository();

        // The feature config may be null; every feature check below treats null as "feature off".
        if (repository.getFeatureConfig() != null) {
            shouldShowClock = repository.getFeatureConfig().shouldShowClockOnExternalPageFromGame();
        }

        // Built here rather than in onCreateView so that it lives as long as the retained
        // fragment.
        webView = new NestedWebView(getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport is off by default; zoom support turns it back on.
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);


        if (zoomSupported) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDisplayZoomControls(true);
        }

        // Multiple-window support is needed for DialogSupportChromeClient.onCreateWindow to be
        // called.
        if(repository.getFeatureConfig() != null && repository.getFeatureConfig().isLoginViaFbEnabled()) {
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
        }

        // Both calls exist only from Lollipop on; older versions keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Stays null when the repository has no command-parameter mapping.
        HtcmdCommandParamsData data = null;
        if (repository.getCommandParamsMapping() != null) {
            data = repository.getCommandParamsMapping().getHtcmdCommandParamsData();
        }
        webViewClient = new UnifiedWebViewClient(
                null,
                repository.getFeatureConfig() != null && repository.getFeatureConfig().isJsInterfaceEnabled(),
                data);

        // The JavaScript interface is injected before any page loads, so the first page can reach
        // it.
        webViewClient.injectJavaScriptInterface(webView);
        // The same listener is set again in onViewCreated.
        webViewClient .setWebViewStateListener(webViewStateChangedListener);
        webViewClient .setIgnoreSslErrors(repository.getFeatureConfig() != null &&
                repository.getFeatureConfig().isIgnoreSslErrors());

        webView.setWebViewClient(webViewClient);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // True when either the login flag or the file-chooser flag is enabled; both need the
        // popup- and chooser-aware chrome client.
        boolean mayLoginViaFB = repository.getFeatureConfig() != null
                && (repository.getFeatureConfig().isLoginViaFbEnabled()
                || repository.getFeatureConfig().isWebviewFileChooserEnabled());
        if(repository.getFeatureConfig() != null && mayLoginViaFB) {
            webView.getSettings().setAllowFileAccess(true);
            // Logs page console output at verbose level; returning true from the ConsoleMessage
            // overload marks each message as handled.
            webView.setWebChromeClient(new DialogSupportChromeClient() {
                @Override
                public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                    onConsoleMessageRecieved(message, lineNumber, sourceID);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    onConsoleMessageRecieved(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
                    return true;
                }

                @SuppressWarnings("unused")
                public void onConsoleMessageRecieved(String message, int lineNumber, String sourceID) {
                    Log.v(WebLoginFragment.class.getSimpleName(), message + " at " + sourceID + ":" + lineNumber);
                }

            });
        } else if (openNewWindowUrlInExternalBrowser) {
            // Reached only when the popup-capable client above was not installed.
            webView.getSettings().setSupportMultipleWindows(true);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    // A new window whose hit-test result is an anchor with a target URL goes to
                    // the presenter and returns false, so no window is created; any other request
                    // returns true and never sends resultMsg.
                    WebView.HitTestResult hr = view.getHitTestResult();
                    if (hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE && hr.getExtra() != null) {
                        presenter.onOpenUrlInNewWindow(hr.getExtra());
                        return false;
                    } else {
                        return true;
                    }
                }
            });
        }

        // Shares the client's message stream with the device-print component.
        middleLayer.getDevicePrint().inject(webView, webViewClient.getMessagesObservable());

        // Both handlers receive every message from the client and each filters for its own format.
        depositSubscription = webViewClient.getMessagesObservable().subscribe(onDeposit);
        facebookSubscription = webViewClient.getMessagesObservable().subscribe(onFacebookRegistration);

        GameInfo gameInfo = getArguments().getParcelable(CURRENT_GAME);

        // With no saved state, as on first creation, both model flags start false.
        boolean isSubscribedToLoginEvents = savedState != null && savedState.getBoolean(IS_SUBSCRIBED_TO_LOGIN_EVENTS);
        model = new ExternalPageModel(getContext(), webViewClient, middleLayer, urlId, url, gameInfo, query, isSubscribedToLoginEvents);
        model.stayOnPageAfterLogin(savedState != null && savedState.getBoolean(STAY_ON_PAGE_AFTER_LOGIN));

        // The presenter gets this fragment as its view together with the model built above.
        return new ExternalPagePresenter(this, navigator, model, middleLayer, reloadPageOnResumeAfterUserStateChanged);
    }

    @Override
    public String getScreenName() {
        // A null or empty URL id falls back to a fixed generic name.
        if (!TextUtils.isEmpty(urlId)) {
            return urlId;
        } else {
            return "web_page";
        }
    }

    @Nullable
    @Override
    protected String getConfigType() {
        // Same key that onViewCreated uses to look up the screen style.
        return "webview_navbar:external_page";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_external_page, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content styles may be missing; the loading and navigation-panel styles are null-checked
        // below, while the button styles go straight to StyleHelper.
        Style screenStyle = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle("webview_navbar:external_page");
        Style backStyle = screenStyle.getContentStyle(BACK_NAVIGATION_BUTTON);
        Style forwardStyle = screenStyle.getContentStyle(FORWARD_NAVIGATION_BUTTON);
        Style loadingViewStyle = screenStyle.getContentStyle(LOADING);
        Style loadingViewProgressStyle = screenStyle.getContentStyle("progress:progress_");
        Style navPanelStyle = screenStyle.getContentStyle(NAVIGATION_PANEL);

        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        headerLayout = findViewById(R.id.header_layout);

        // The title mode is always on; setTitle and the page-title logic fill it in.
        headerView.addMode(HeaderView.TITLE_FLAG);

        // Removes search from both the header and the sub-header.
        if (hideSearch) {
            headerView.removeMode(HeaderView.SEARCH_FLAG);
            subHeaderView.hideSearchButton();
        }

        // Re-binds the listener on every view creation, because webView outlives the view
        // hierarchy.
        webViewClient.setWebViewStateListener(webViewStateChangedListener);
        webViewContainer = (ViewGroup) findViewById(R.id.externalPageWebViewContainer);
        popupWebViewContainer = (ViewGroup) findViewById(R.id.externalPagePopupWebViewContainer);
        // webView was detached in onDestroyView; a view that still had a parent could not be added
        // here again.
        webViewContainer.addView(webView);
        webView.setDownloadListener(downloadListener);
        // A popup opened before the view was recreated is shown again in the new container.
        if(popupWebView != null) {
            popupWebViewContainer.addView(popupWebView);
        }

        loadingView = (LoadingView) findViewById(R.id.externalPageLoadingView);
        // No percentage is reported, so the progress view only spins.
        loadingView.getProgressView().setIndeterminate(true);

        navPanel = findViewById(R.id.external_page_nav_panel);
        backNavigationButton = findViewById(R.id.external_navigation_back);
        forwardNavigationButton = findViewById(R.id.external_navigation_forward);
        topClockWidget = (ClockWidget) findViewById(R.id.clock_widget);

        backNavigationButton.setOnClickListener(this);
        forwardNavigationButton.setOnClickListener(this);

        StyleHelper.applyButtonStyle(backNavigationButton, backStyle);
        StyleHelper.applyButtonStyle(forwardNavigationButton, forwardStyle);

        // The layout's background is cleared before the configured style is applied.
        if(loadingViewStyle != null) {
            loadingView.setBackground(null);
            StyleHelper.applyViewStyle(loadingView, loadingViewStyle);
        }

        if(loadingViewProgressStyle != null) {
            loadingView.getProgressView().applyStyle(loadingViewProgressStyle);
        }

        if(title != null) {
            headerView.setTitle(title);
        }

        // Back and forward buttons are enabled from the WebView's own history.
        checkNavigationButtonsState();

        // After recreation, the saved visibilities win; the panel still needs withNavigation to be
        // true.
        if(savedInstanceState != null) {
            navPanel.setVisibility(withNavigation && savedInstanceState.getBoolean(NAV_BAR_VISIBLE, false) ? View.VISIBLE : View.GONE);
            loadingView.setVisibility(savedInstanceState.getBoolean(LOADING_VIEW_VISIBLE, false) ? View.VISIBLE : View.GONE);
        } else {
            // On first creation, the panel shows only when the history allows back or forward
            // movement.
            navPanel.setVisibility(withNavigation && (webView.canGoBack() || webView.canGoForward()) ? View.VISIBLE : View.GONE);
        }

        // Without a panel style, navigation is switched off for good, which also stops
        // hideProgressView from showing the panel later.
        if(navPanelStyle != null) {
            StyleHelper.applyViewStyle(navPanel, navPanelStyle);
        } else {
            withNavigation = false;
            navPanel.setVisibility(View.GONE);
        }

        // The clock appears only when the feature flag is set and the arguments asked for a hidden
        // status bar.
        if (shouldShowClock) {
            if (hiddenTimeStatusBar) {
                showClock();
            }
        }
    }

    /**
     * Local time gets a prefix and no offset; otherwise the offset comes from
     * showServerTimeIfNeed, possibly later through showServerTime.
     */
    private void showClock() {
        Repository repository = middleLayer.getRepository();
        topClockWidget.setDateFormat(CLOCK_FORMAT);
        if (repository.getRegulationConfig().showLocalTime()) {
            topClockWidget.setPrefix(I18N.get("GAMEUI_TOP_BAR_LOCAL_TIME_PREFIX"));
        } else {
            showServerTimeIfNeed();
        }

        topClockWidget.show();
        topClockWidget.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the presenter for server time only when the feature is on, the user is logged in and
     * the setting is enabled. In every other case, a logged-out user for example, the offset is 0
     * and the device clock is shown.
     */
    private void showServerTimeIfNeed() {
        Settings settings = middleLayer.getSettings();
        UserInfo userInfo = middleLayer.getRepository().getUserInfo();

        boolean hasServeTimeSettings = FeatureHelper.isSystemTimeEnabled(middleLayer.getRepository());
        if (hasServeTimeSettings && userInfo.isLoggedIn() && settings.isServerTimeEnabled()) {
            presenter.requestServerTime();
        } else {
            topClockWidget.setTimeOffset(0);
        }
    }

    @Override
    public void showServerTime(long milliseconds) {
        topClockWidget.setTimeOffset(milliseconds);
    }

    @Override
    public void onResume() {
        // Resumes both the client and the WebView together with the fragment.
        super.onResume();
        webViewClient.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the client and the WebView so they do no work while the screen is hidden.
        super.onPause();
        webViewClient.onPause();
        webView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These four values are read back in onViewCreated and createPresenter.
        super.onSaveInstanceState(outState);
        outState.putBoolean(NAV_BAR_VISIBLE, navPanel.getVisibility() == View.VISIBLE);
        outState.putBoolean(LOADING_VIEW_VISIBLE, loadingView.getVisibility() == View.VISIBLE);
        outState.putBoolean(IS_SUBSCRIBED_TO_LOGIN_EVENTS, model.isSubscribedToLoginEvents());
        outState.putBoolean(STAY_ON_PAGE_AFTER_LOGIN, model.stayOnPageAfterLogin());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching lets the retained WebView be attached to the next view hierarchy.
        webViewContainer.removeView(webView);
        if(popupWebView != null) {
            popupWebViewContainer.removeView(popupWebView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends both subscriptions when the fragment is finally destroyed.
        if(!depositSubscription.isUnsubscribed()) {
            depositSubscription.unsubscribe();
        }

        if(!facebookSubscription.isUnsubscribed()) {
            facebookSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onSystemBackButtonPressed() {
        // The presenter decides whether the system back press was consumed.
        return presenter.onSystemBackButtonPressed();
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by reference, because both share this listener.
        if(v == backNavigationButton) {
            presenter.onBackNavigation();
        } else if(v == forwardNavigationButton) {
            presenter.onForwardNavigation();
        }
    }

    @Override
    protected void onBackButtonClicked() {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, so the keyboard is hidden only while
        // attached.
        if(activity != null) {
            AndroidUtils.hideKeyboard(activity.getCurrentFocus());
        }
        super.onBackButtonClicked();
    }

    @Override
    public boolean loadUrl(String url) {
        Logger.d(TAG, "loadUrl: " + url);
        boolean loadUrl = false;
        String shownUrl = url;
        if (shownUrl != null) {
            loadUrl = !shownUrl.equalsIgnoreCase(webView.getUrl());
        }
        if (loadUrl) {
            if (middleLayer.getRepository().getLicenseeEnvironmentConfig().needClearLocalStorage()) {
                WebStorage.getInstance().deleteAllData();
            }
            webView.loadUrl(url);
        }
        return loadUrl;
    }

    @Override
    public void reload() {
        webView.loadUrl(url);
    }

    @Override
    public void hideProgressView() {
        appBarLayout.setExpanded(true, false);
        ((AppBarLayout.LayoutParams)headerLayout.getLayoutParams()).setScrollFlags(ExternalPageFragment.HEADER_LAYOUT_SCROLL_FLAGS);
        headerLayout.requestLayout();
        loadingView.setVisibility(View.GONE);
        if(withNavigation && (webView.canGoBack() || webView.canGoForward())) {
            navPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressView() {
        ((AppBarLayout.LayoutParams)headerLayout.getLayoutParams()).setScrollFlags(0);
        headerLayout.requestLayout();
        navPanel.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public void showRetryDialog(String message, int type) {
        final Alert.Builder builder = Alert.builder()
                .requestId(ALERT_ID_RETRY)
                .message(message);

        switch (type) {
            case 4:
                builder
                        .positiveButtonId(ALERT_BUTTON_ID_CLOSE)
                        .positiveButton(I18N.get("LOBBY_BUTTON_OK"));

                break;
            case 1:
                builder
                        .negativeButtonId(ALERT_BUTTON_ID_CLOSE)
                        .negativeButton(I18N.get("LOBBY_POPUP_CLOSE"))
                        .positiveButtonId(ALERT_BUTTON_ID_RETRY)
                        .positiveButton(I18N.get("LOBBY_POPUP_RETRY"));
                break;
            case 2:
                builder
                        .negativeButtonId(ALERT_BUTTON_ID_CLOSE)
                        .negativeButton(I18N.get("LOBBY_POPUP_CLOSE"))
                        .positiveButtonId(ALERT_BUTTON_ID_OK)
                        .positiveButton(I18N.get("LOBBY_BUTTON_OK"));
                break;
            default:
                break;
        }

        // Shown through the child fragment manager, so the button result comes back to
        // onAlertButtonClicked.
        builder.show(getChildFragmentManager(), RETRY_DIALOG);
    }

    @Override
    public void stopLoading() {
        if(webView != null) {
            stopped = true;
            webView.stopLoading();
        }
    }

    @Override
    public String getShownUrl() {
        return webView.getUrl();
    }

    @Override
    public void onAlertButtonClicked(int requestCode, int buttonId, Bundle extras) {
        if(requestCode == ALERT_ID_RETRY) {
            switch (buttonId) {
                case ALERT_BUTTON_ID_RETRY:
                    presenter.onRetryClicked();
                    break;
                case ALERT_BUTTON_ID_OK:
                    presenter.onOkClicked();
                    break;
                case ALERT_BUTTON_ID_CLOSE:
                    presenter.onCloseClicked();
                    break;
                default:
                    break;
            }
        }

        // request 18 is the terms and conditions dialog
        if (requestCode == AlertDialogConstants.ALERT_ID_TERMS_AND_CONDITIONS) {
            // Only the positive button counts as acceptance; any other button declines.
            presenter.acceptTermsAndConditions(buttonId == Alert.BUTTON_TYPE_POSITIVE);
        }

    }

    /**
     * Re-checked after each finished page, so the buttons follow the history.
     */
    private void checkNavigationButtonsState() {
        backNavigationButton.setEnabled(webView.canGoBack());
        forwardNavigationButton.setEnabled(webView.canGoForward());
    }

    /**
     * Expects exactly three colon-separated fields, action:amount:currency; "madeDeposit:10:EUR",
     * for example, sends deposit_successful with the login name, amount 10 and currency EUR.
     * Messages with any other field count, or an unknown action, are ignored.
     */
    private final Action1<String> onDeposit = s -> {
            if(s != null) {
                String []result = s.split(":");
                if(result != null && result.length == 3) {
                    String action = result[0];
                    String amount = result[1];
                    String currency = result[2];

                    if (ACTION_FIRST_DEPOSIT.equalsIgnoreCase(action)) {
                        middleLayer.getAnalytics().sendEvent(Events
                                .just("first_deposit_successful")
                                .withPlaceholder("{amount}", amount)
                                .withPlaceholder("{currency}", currency));
                    } else if (ACTION_DEPOSIT.equalsIgnoreCase(action)) {
                        middleLayer.getAnalytics().sendEvent(Events
                                .just("deposit_successful")
                                .withPlaceholder("{username}", middleLayer.getRepository().getUserInfo().getLoginCredentials().getLoginName())
                                .withPlaceholder("{amount}", amount)
                                .withPlaceholder("{currency}", currency));
                    }
                }

            }

    };

    /**
     * Unlike the deposit actions, this match is exact and case-sensitive.
     */
    private final Action1<String> onFacebookRegistration = s -> {
            if(s!= null && ACTION_FB_LOGIN_STATUS.equals(s)) {
                presenter.facebookRegistration(getActivity());
            }
    };

    /**
     * Every callback checks for a null presenter before using it.
     */
    private UnifiedWebViewClient.StateChangedListener webViewStateChangedListener = new UnifiedWebViewClient.StateChangedListener() {
        @Override
        public void onPageTimeout() {
            if(presenter != null) {
                presenter.onPageTimeout();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return presenter != null && presenter.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clears the stopped flag so that this load's finish reaches the presenter.
            stopped = false;
            if(presenter != null) {
                presenter.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if(TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle()) && !(!TextUtils.isEmpty(url)
                    && url.replace("http://", "").replace("https://", "")
                    .equalsIgnoreCase(view.getTitle()))) {
                setTitle(view.getTitle());
            }

            checkNavigationButtonsState();
            // A load stopped through stopLoading is not reported as finished.
            if(presenter != null && !stopped) {
                presenter.onPageFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String errorMessage, String url) {
            // Both kinds of error lead to the same presenter call.
            if (presenter != null) {
                presenter.onWebViewError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (presenter != null) {
                presenter.onWebViewError();
            }
        }

    };

    @Override
    public void evaluateJavascript(final String script) {
        // Posted to the WebView's message queue so the script runs on its thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // From KitKat on, the script is evaluated and its result ignored; older versions
                // hand it to loadUrl, which runs script only in javascript: URL form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                } else {
                    webView.loadUrl(script);
                }
            }
        });
    }

    @Override
    public boolean shouldLogoutAfterLostConnection() {
        // A boolean resource, so it can vary per build configuration.
        return getResources().getBoolean(R.bool.logoutAfterLostConnection);
    }

    @Override
    public void setTitle(String text) {
        // Storing the title also stops onPageFinished from replacing it with page titles.
        this.title = text;
        headerView.setTitle(text);
    }

    @Override
    public void showTermsAndConditions(String text) {
        // The text is shown as the dialog's content URL; the user's answer returns through
        // onAlertButtonClicked under the terms request id.
        Alert.builder()
                .requestId(AlertDialogConstants.ALERT_ID_TERMS_AND_CONDITIONS)
                .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
                .contentUrl(text)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
                .show(getChildFragmentManager(), null);
    }

    @Override
    protected boolean fragmentCanSuspendDialog() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
       super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode != Activity.RESULT_OK) {
            if (fileChooserPathCallback != null) {
                fileChooserPathCallback.onReceiveValue(null);
                fileChooserPathCallback = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == fileChooserPathCallback)
                    return;

                Uri result = intent == null || intent.getData() == null ? capturedImageURI : intent.getData();

                fileChooserPathCallback.onReceiveValue(new Uri[]{result});
            }
            fileChooserPathCallback = null;
        }
    }

    /**
     * Collects the screen options and writes them as fragment arguments in setupArgs; every setter
     * returns this builder for chaining.
     */
    @SuppressWarnings("ALL")
    public static class Builder extends HeaderFragment.Builder<ExternalPageFragment> {
        private String url;
        private String urlId;
        private String title;
        private Action action;
        private boolean withNavigation;
        private boolean hideSearch;
        private GameInfo gameInfo;
        private boolean zoomSupported;
        private boolean hiddenTimeStatusBar;
        private Bundle query;
        private boolean openNewWindowUrlInExternalBrowser;
        private boolean reloadPageOnResumeAfterUserStateChanged;

        public Builder withUrl(String url) {
            // An invalid URL is stored as a URL id, so the url field holds only valid URLs.
            if(URLUtil.isValidUrl(url)) {
                this.url = url;
                return this;
            } else {
                return withUrlId(url);
            }
        }

        public Builder withUrlId(String id) {
            this.urlId = id;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withGameInfo(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
            return this;
        }

        public Builder withNavigation() {
            this.withNavigation = true;
            return this;
        }

        public Builder hideSearch() {
            this.hideSearch = true;
            return this;
        }

        public Builder withAction(Action action) {
            this.action = action;
            return this;
        }

        public Builder withQuery(Bundle query) {
            this.query = query;
            return this;
        }

        public Builder withZoom() {
            this.zoomSupported = true;
            return this;
        }

        public Builder hiddenTimeStatusBar(boolean hiddenTimeStatusBar) {
            this.hiddenTimeStatusBar = hiddenTimeStatusBar;
            return this;
        }

        public Builder reloadPageOnResumeAfterUserStateChanged(boolean reloadPageOnResumeAfterUserStateChanged) {
            this.reloadPageOnResumeAfterUserStateChanged = reloadPageOnResumeAfterUserStateChanged;
            return this;
        }

        public Builder openNewWindowUrlInExternalBrowser(boolean openNewWindowUrlInExternalBrowser) {
            this.openNewWindowUrlInExternalBrowser = openNewWindowUrlInExternalBrowser;
            return this;
        }

        @Override
        protected void setupArgs(Bundle args) {
            super.setupArgs(args);
            args.putString(URL, url);
            args.putString(URL_ID, urlId);
            args.putString(TITLE, title);
            args.putBoolean(WITH_NAVIGATION, withNavigation);
            args.putBoolean(HIDE_SEARCH, hideSearch);
            args.putParcelable(CURRENT_GAME, gameInfo);
            args.putBundle(QUERY, query);
            args.putBoolean(ZOOM_SUPPORTED, zoomSupported);
            args.putBoolean(HIDDEN_TIME_STATUS_BAR, hiddenTimeStatusBar);
            args.putBoolean(RELOAD_PAGE_ON_RESUME_AFTER_USER_STATE_CHANGED, reloadPageOnResumeAfterUserStateChanged);
            args.putBoolean(OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER, openNewWindowUrlInExternalBrowser);
            if(action != null) {
                args.putInt(ACTION, action.ordinal());
            }
        }

        @Override
        protected ExternalPageFragment createFragment() {
            return new ExternalPageFragment();
        }

        @Override
        public ExternalPageFragment build() {
            // A URL id equal to the deposit id, ignoring case, removes the header's deposit
            // button.
            if(urlId != null && urlId.equalsIgnoreCase(UrlType.DEPOSIT.id())) {
                noDepositButton();
            }
            return super.build();
        }
    }

    /**
     * Every download request goes to the presenter with all of its parameters.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            presenter.onDownloadStarted(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    };

    /**
     * Chrome client that hosts pages' new windows in the popup container and serves file-input
     * requests with a picker or the camera.
     */
    private class DialogSupportChromeClient extends WebChromeClient {
        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Built on the application context; the new popup replaces any earlier one held in
            // popupWebView.
            popupWebView = new WebView(getActivity().getApplicationContext());
            popupWebView.setVerticalScrollBarEnabled(false);
            popupWebView.setHorizontalScrollBarEnabled(false);
            popupWebView.setWebViewClient(new UnifiedWebViewClient(
                    null,
                    middleLayer.getRepository().getFeatureConfig().isJsInterfaceEnabled()));
            // The popup gets the same client type, so a popup can open its own window, which then
            // replaces it in the field.
            popupWebView.setWebChromeClient(new DialogSupportChromeClient() {
                @Override
                public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                    onConsoleMessageRecieved(message, lineNumber, sourceID);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    onConsoleMessageRecieved(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
                    return true;
                }

                @SuppressWarnings("unused")
                public void onConsoleMessageRecieved(String message, int lineNumber, String sourceID) {
                    Log.v(WebLoginFragment.class.getSimpleName(), message + " at " + sourceID + ":" + lineNumber);
                }

            });
            // JavaScript is on and password saving is off for the popup.
            popupWebView.getSettings().setJavaScriptEnabled(true);
            popupWebView.getSettings().setSavePassword(false);
            popupWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupWebViewContainer.addView(popupWebView);
            // Handing the new WebView back through the transport and sending the message links it
            // to the window the page asked for.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Only the popup held in the field is hidden and removed; close requests for other
            // windows are ignored.
            if(window == popupWebView) {
                popupWebView.setVisibility(View.GONE);
                popupWebViewContainer.removeView(popupWebView);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Kept until onActivityResult returns the chosen file or null.
            fileChooserPathCallback = filePathCallback;

            PhotoStorageWrapper storageWrapper = new PhotoStorageWrapper();
            String packageName = getActivity().getApplicationContext().getPackageName();
            // A content:// address of the manifest's FileProvider (authority: the package name):
            // a file:// one may not be handed to the camera app
            capturedImageURI = FileProvider.getUriForFile(getActivity(), packageName, storageWrapper.getImageFile(packageName));
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageURI);

            // Opens any openable content type; the camera intent is added as an extra choice in
            // the same chooser.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            Intent chooserIntent = Intent.createChooser(i, "");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            // Returning true tells the WebView that the callback will be answered later, from
            // onActivityResult.
            return true;
        }
    }
}
