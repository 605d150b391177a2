/*
 * Shows the login page in a WebView and passes page events to the presenter and presenter commands
 * back to the page. createPresenter runs once per retained instance: it builds the web view, its
 * client, the model, the fingerprint helper and the presenter, and sets the fragment to be
 * retained so they outlive activity recreation. Each onViewCreated rebinds the web view to the
 * current context and adds it to the new container, and onDestroyView takes it out again. Client
 * events reach the presenter only between onStart and onStop, through webViewClientListener. Retry
 * visibility, the stay-on-page flag and the loading indicator are saved in the bundle and restored
 * from it.
 */
package com.bralevo.unified.login.weblogin;

import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport;
import com.bralevo.unified.dialogs.fingerprint.login.web.WebFingerprintLoginDialog;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.login.BaseLoginContract;
import com.bralevo.unified.login.BaseLoginFragment;
import com.bralevo.unified.login.fingerprint.FingerPrintDecorator;
import com.bralevo.unified.login.fingerprint.FingerprintHelper;
import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelper;
import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelperImpl;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.LoadingView;
import com.bralevo.unified.view.keyboard.KeyboardVisibilityHandler;

import java.util.Map;

public class WebLoginFragment extends
        BaseLoginFragment<WebLoginContract.Presenter, BaseLoginContract.Navigator> implements
        WebLoginContract.View, AlertButtonListener, WebFingerprintLoginDialog.Listener {
    /**
     * Tag of the retry popup, used by hideRetryView to find and dismiss it.
     */
    public static final String RETRY_DIALOG = "retryDialog";
    public static final String RETRY_VISIBLE = "retryVisible";
    private static final String LOADING_VIEW_SHOWN = "loadingViewShown";
    public static final String ERROR_DIALOG = "errorDialog";
    public static final String STAY_ON_PAGE_AFTER_LOGIN = "stayOnPageAfterLogin";
    /**
     * Request ids that onAlertButtonClicked uses to tell the retry popup from the error alert.
     */
    public static final int ALERT_ID_RETRY = 1001;
    public static final int ALERT_ID_ERROR = 2000;

    /**
     * Read from a string resource in createPresenter; it decides whether a failed load shows the
     * in-layout panel or a popup.
     */
    private RetryStyle retryStyle;
    /**
     * Built on a MutableContextWrapper so it can be rebased to the context of each new view
     * hierarchy while the retained fragment keeps it.
     */
    private WebView webView;
    private UnifiedWebViewClient webViewClient;
    private WebLoginContract.Model model;
    private ViewGroup container;
    private KeyboardVisibilityHandler keyboardVisibilityHandler;
    private LoadingView loadingView;
    private View retryView;
    private View navPanel;
    private View backNavigationButton;
    private View forwardNavigationButton;
    /**
     * Mirrors the loading view's visibility so it can be written to the saved bundle and restored
     * later.
     */
    private boolean loadingViewShown;
    /**
     * The same object as fingerprintHelper; the fingerprint dialog callbacks at the end of the
     * class forward to it.
     */
    private WebFingerprintLoginDialog.Listener webFingerprintDialogListener;

    public static WebLoginFragment.Builder builder() {
        return new WebLoginFragment.Builder();
    }

    /**
     * Turns UnifiedWebViewClient events into presenter calls; most of the callbacks skip the call
     * when presenter is null.
     */
    private UnifiedWebViewClient.StateChangedListener webViewClientListener = new UnifiedWebViewClient.StateChangedListener() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no presenter it reports false, so the URL is not claimed here.
            return presenter != null && presenter.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onPageTimeout() {
            presenter.onPageLoadingError();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            presenter.onStartLoadingPage(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (presenter != null) {
                presenter.onFinishLoadingPage();
                // Disable buttons if necessary
                backNavigationButton.setEnabled(webView.canGoBack());
                forwardNavigationButton.setEnabled(webView.canGoForward());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (presenter != null) {
                presenter.onPageLoadingError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (presenter != null) {
                presenter.onPageLoadingError();
            }
        }
    };

    @Override
    protected WebLoginContract.Presenter createPresenter(Bundle savedInstanceState, GameInfo gameInfo,
                                                @Nullable MenuItemWrapperStyle menuItemStyle,
                                                Map<String, String> analyticsParams,
                                                GameTourModel gameTour, FingerprintHelper.Model fingerprintModel) {
        // Keeps this instance, and with it webView, model and presenter, across activity
        // recreation.
        setRetainInstance(true);
        // The resource value must be spelled exactly as one of the RetryStyle constant names, such
        // as FullScreen or Popup.
        retryStyle = RetryStyle.valueOf(getString(R.string.web_login_retry_style));
        webView = new WebView(new MutableContextWrapper(getContext()));
        Repository repository = getMiddle().getRepository();
        // The command params mapping is optional; when the repository has none, the client gets
        // null.
        HtcmdCommandParamsData htcmdCommandParamsData = null;
        if (repository.getCommandParamsMapping() != null) {
            htcmdCommandParamsData = repository.getCommandParamsMapping().getHtcmdCommandParamsData();
        }
        webViewClient = new UnifiedWebViewClient(null,
                repository.getFeatureConfig().isJsInterfaceEnabled(), htcmdCommandParamsData);
        // Sets the client options before the client is attached to the web view.
        webViewClient.disableTimeout();
        webViewClient.setIgnoreSslErrors(false);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
        // Third-party cookie acceptance and mixed content mode exist only from Lollipop; on older
        // systems neither is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            // An HTTPS page will not load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(webViewClient);
        // Console output from the page goes to the verbose log as "message at source:line". The
        // ConsoleMessage overload passes it to the three-argument form and returns true to mark it
        // handled.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.v(WebLoginFragment.class.getSimpleName(), message + " at " + sourceID + ":" + lineNumber);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
                return true;
            }
        });
        // The middle layer's cookies are cleared only on a fresh start, so a restored screen keeps
        // its session.
        if (savedInstanceState == null) {
            getMiddle().getCookies().clear();
        }
        // False on a fresh start; after a restore it comes from the value saved in
        // onSaveInstanceState.
        boolean stayOnPageAfterLogin = (savedInstanceState != null && savedInstanceState.getBoolean(STAY_ON_PAGE_AFTER_LOGIN));
        MiddleLayer middle = getMiddle();
        model = new WebLoginModel(getContext(), middle, webViewClient, middle.getUrls(),
                gameInfo, getAction(), menuItemStyle, stayOnPageAfterLogin, analyticsParams, gameTour);
        // The decorator wraps the web fingerprint implementation with the touch-id feature flag
        // from the feature config.
        WebFingerprintHelper webFingerprintHelper = new FingerPrintDecorator(new WebFingerprintHelperImpl(
                middle.getFingerprintLogin(),
                fingerprintModel, this,
                model, middle.getCookies(), middle.getSettings()),
                middle.getRepository().getFeatureConfig().isTouchIdEnabled());
        // One object serves both as the base class's fingerprintHelper and as the target for the
        // dialog callbacks.
        fingerprintHelper = webFingerprintHelper;
        webFingerprintDialogListener = webFingerprintHelper;
        return new WebLoginPresenter(middle, webFingerprintHelper, this, navigator, model);
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return "screen_login:login";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.removeMode(HeaderView.USER_STATE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_LOGIN_SCREEN_TITLE"));
        // Navigation button and panel styles come from the lobby repository's external page style,
        // not from the login screen style.
        Style externalPageScreenStyle = getMiddle().getLobbyRepository().getCommonStyles().getConfigStyle("webview_navbar:external_page");
        Style backNavigationStyle = externalPageScreenStyle.getContentStyle("button:back_navigation_button");
        Style forwardNavigationStyle = externalPageScreenStyle.getContentStyle("button:forward_navigation_button");
        Style navigationPanelStyle = externalPageScreenStyle.getContentStyle("view:navigation_panel");
        container = (ViewGroup) findViewById(R.id.loginWebViewContainer);
        navPanel = findViewById(R.id.nav_panel);
        loadingView = (LoadingView) findViewById(R.id.webLoginLoadingView);
        loadingView.getProgressView().setIndeterminate(true);
        backNavigationButton = findViewById(R.id.external_navigation_back);
        forwardNavigationButton = findViewById(R.id.external_navigation_forward);
        // The lambdas read presenter when the button is clicked, not when the listener is set.
        backNavigationButton.setOnClickListener(v -> presenter.onBackNavigation());
        forwardNavigationButton.setOnClickListener(v -> presenter.onForwardNavigation());
        StyleHelper.applyButtonStyle(backNavigationButton, backNavigationStyle);
        StyleHelper.applyButtonStyle(forwardNavigationButton, forwardNavigationStyle);
        retryView = findViewById(R.id.retryContainer);
        ((MutableContextWrapper) webView.getContext()).setBaseContext(getContext());
        container.addView(webView);

        Style screenStyle = getMiddle().getRepository().getCommonStyles()
                .getConfigStyle("screen_login:login");
        Style progressStyle = screenStyle.getContentStyle("progress:progress_");
        if (progressStyle != null) {
            loadingView.getProgressView().applyStyle(progressStyle);
        }
        if (navigationPanelStyle != null) {
            StyleHelper.applyViewStyle(navPanel, navigationPanelStyle);
        }
        StyleHelper.applyViewStyle(retryView, screenStyle);

        TextView retryLabel = (TextView) findViewById(R.id.retryText);
        StyleHelper.applyLabelStyle(retryLabel, screenStyle.getContentStyle("label:retry_label"));
        retryLabel.setText(I18N.get("LOBBY_ERROR_PERFORMING_LOGIN"));
        Button retry = (Button) findViewById(R.id.retry);
        StyleHelper.applyButtonStyle(retry, screenStyle.getContentStyle("button:retry"));
        retry.setText(I18N.get("LOBBY_POPUP_RETRY"));
        retry.setOnClickListener(v -> presenter.onRetryClicked());

        // The full-screen panel comes back visible only if it was visible when the state was
        // saved; otherwise it starts hidden.
        final boolean retryViewShown = savedInstanceState != null && savedInstanceState.getBoolean(RETRY_VISIBLE, false);
        retryView.setVisibility(retryViewShown ? View.VISIBLE : View.GONE);
        // A retained fragment can create its view more than once, so any earlier keyboard handler
        // is unregistered first and listeners do not pile up.
        if (keyboardVisibilityHandler != null) {
            keyboardVisibilityHandler.unregister();
        }
        keyboardVisibilityHandler = new KeyboardVisibilityHandler();
        keyboardVisibilityHandler.registerEventListener(getActivity(),
                isOpen -> {
                    if (navPanel != null) {
                        navPanel.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                    }
                });
        // The key is checked first, so the indicator is left as it is when the bundle has no value
        // for it.
        if (savedInstanceState != null && savedInstanceState.containsKey(LOADING_VIEW_SHOWN)) {
            loadingViewShown = savedInstanceState.getBoolean(LOADING_VIEW_SHOWN);
            setProgressIndicator(loadingViewShown);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the web view so that the next view hierarchy's container can take it.
        container.removeView(webView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the panel is visible, whether to stay on the page after login, and whether
        // the loading indicator is showing.
        outState.putBoolean(RETRY_VISIBLE, retryView.getVisibility() == View.VISIBLE);
        outState.putBoolean(STAY_ON_PAGE_AFTER_LOGIN, model.stayOnPageAfterLogin());
        outState.putBoolean(LOADING_VIEW_SHOWN, loadingViewShown);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Client events reach the presenter only while the fragment is started; between onStop and
        // onStart they go to no listener.
        webViewClient.setWebViewStateListener(webViewClientListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        webViewClient.setWebViewStateListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause go to both the client and the web view.
        webViewClient.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewClient.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A retained fragment gets onDestroy only when it is finished for good, so the web view is
        // destroyed once, here, and not on recreation.
        keyboardVisibilityHandler.unregister();
        webView.destroy();
    }

    @Override
    public void setTitle(String title) {
        headerView.setTitle(title);
    }

    @Override
    public void setProgressIndicator(boolean visible) {
        // Stores the state so onSaveInstanceState can save it.
        super.setProgressIndicator(visible);
        loadingViewShown = visible;
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRetryView() {
        // FullScreen shows the in-layout panel; Popup and any other value show the alert.
        switch (retryStyle) {
            case FullScreen:
                showRetryFullScreen();
                break;
            case Popup:
            default:
                showRetryPopup();
                break;
        }
    }

    private void showRetryFullScreen() {
        retryView.setVisibility(View.VISIBLE);
    }

    private void showRetryPopup() {
        // The alert carries ALERT_ID_RETRY, so its button presses come back through
        // onAlertButtonClicked.
        Alert.Builder dialogBuilder = Alert.builder()
                .requestId(ALERT_ID_RETRY)
                .message(I18N.get("LOBBY_EXTERNAL_PAGE_CANT_OPEN_PAGE"))
                .negativeButton(I18N.get("LOBBY_POPUP_CLOSE"))
                .positiveButton(I18N.get("LOBBY_POPUP_RETRY"));
        dialogBuilder.show(getChildFragmentManager(), RETRY_DIALOG);
    }

    @Override
    public void onAlertButtonClicked(int requestId, int buttonType, Bundle extras) {
        if (requestId == ALERT_ID_RETRY) {
            // 0 - positive button, 2 - negative button
            switch (buttonType) {
                case Alert.BUTTON_TYPE_POSITIVE:
                    presenter.onRetryClicked();
                    break;
                case Alert.BUTTON_TYPE_NEGATIVE:
                    presenter.onCloseClicked();
                    break;
            }
        } else if (requestId == ALERT_ID_ERROR) {
            presenter.onErrorButtonOkClicked();
        } else {
            super.onAlertButtonClicked(requestId, buttonType, extras);
        }
    }

    @Override
    public void hideRetryView() {
        // Popup dismisses the alert found by its tag, allowing state loss; FullScreen and any
        // other value hide the panel.
        switch (retryStyle) {
            case Popup:
                AlertDialogFragmentSupport fragment = (AlertDialogFragmentSupport) getChildFragmentManager().findFragmentByTag(RETRY_DIALOG);
                fragment.dismissAllowingStateLoss();
                break;
            case FullScreen:
            default:
                retryView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showError(String message) {
        // Has only an OK button; its press is sent to the presenter through ALERT_ID_ERROR.
        Alert.builder()
                .requestId(ALERT_ID_ERROR)
                .message(message)
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .show(getChildFragmentManager(), ERROR_DIALOG);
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
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void clearPassword() {
    }

    @Override
    public void onFingerprintBlocked() {
        // Each fingerprint dialog callback goes unchanged to the web fingerprint helper.
        webFingerprintDialogListener.onFingerprintBlocked();
    }

    @Override
    public void onFingerprintSuccess(String password) {
        webFingerprintDialogListener.onFingerprintSuccess(password);
    }

    @Override
    public void onFingerprintUnexpectedResult() {
        webFingerprintDialogListener.onFingerprintUnexpectedResult();
    }

    @Override
    public void onCancelFingerprintClicked() {
        webFingerprintDialogListener.onCancelFingerprintClicked();
    }

    @Override
    public void onShowStandardLoginClicked() {
        webFingerprintDialogListener.onShowStandardLoginClicked();
    }

    @Override
    public String getShownUrl() {
        return webView.getUrl();
    }

    /**
     * Hands the base builder a new WebLoginFragment to set up.
     */
    public static class Builder extends BaseLoginFragment.Builder<WebLoginFragment> {

        @Override
        protected WebLoginFragment createFragment() {
            return new WebLoginFragment();
        }

    }
}
