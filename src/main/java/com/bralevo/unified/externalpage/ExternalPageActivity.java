package com.bralevo.unified.externalpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;

import com.bralevo.unified.BaseActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.login.AfterLoginAction;

/**
 * Shows one web page in its own screen. The intent action says what EXTRA_TEXT holds: an IMS
 * url id (".ims"), a url ("com.bralevo.unified.externalpage") or a sample page url (".sample");
 * EXTRA_TITLE is the title and the other extras tune the header and the page.
 */
public class ExternalPageActivity extends BaseActivity implements ExternalPageContract.Navigator,
        IWindowSessionManager.BonusListener {

    public static final String ACTION_URL = "com.bralevo.unified.externalpage";
    public static final String ACTION_IMS = "com.bralevo.unified.externalpage.ims";
    public static final String ACTION_SAMPLE = "com.bralevo.unified.externalpage.sample";

    private static final String EXTRA_HIDDEN_TIME_STATUS_BAR = "com.bralevo.unified.view.TimeStatusBarView";
    private static final String EXTRA_HIDE_SUBHEADER = "com.bralevo.unified.hideSubheader";
    private static final String EXTRA_HIDE_HEADER = "com.bralevo.unified.hideHeader";
    private static final String EXTRA_NO_DEPOSIT = "com.bralevo.unified.noDeposit";
    private static final String EXTRA_OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER = "com.bralevo.unified.openNewWindowUrlsInExternalBrowser";
    private static final String EXTRA_SHOW_BONUS_MESSAGES = "com.bralevo.unified.showBonusMessages";
    private static final String EXTRA_QUERY_PARAMS = "com.bralevo.unified.query.params";
    private static final String EXTRA_ZOOM_SUPPORTED = "com.bralevo.unified.zoomSupported";
    private static final String TAG_EXTERNAL_PAGE = "ExternalPage";
    private static final int LOGIN_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!middleLayer.needValidation()) {
            setContentView(R.layout.activity_external_page);
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_layout, createFragment(getIntent()), TAG_EXTERNAL_PAGE)
                        .commit();
            }
        }
    }

    private ExternalPageFragment createFragment(Intent intent) {
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        boolean hiddenTimeStatusBar = intent.getBooleanExtra(EXTRA_HIDDEN_TIME_STATUS_BAR, false);
        if (ACTION_SAMPLE.equals(intent.getAction())) {
            return ExternalPageFragment.forSampleUrl(title, text, hiddenTimeStatusBar);
        }
        ExternalPageFragment.Builder builder = ExternalPageFragment.builder()
                .withTitle(title)
                .withQuery(intent.getBundleExtra(EXTRA_QUERY_PARAMS))
                .hiddenTimeStatusBar(hiddenTimeStatusBar)
                .openNewWindowUrlInExternalBrowser(intent.getBooleanExtra(EXTRA_OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER, false));
        if (ACTION_IMS.equals(intent.getAction())) {
            builder.withUrlId(text);
        } else {
            builder.withUrl(text);
        }
        if (intent.getBooleanExtra(EXTRA_ZOOM_SUPPORTED, false)) {
            builder.withZoom();
        }
        if (intent.getBooleanExtra(EXTRA_HIDE_HEADER, false)) {
            builder.noHeader();
        }
        if (intent.getBooleanExtra(EXTRA_HIDE_SUBHEADER, false)) {
            builder.noSubHeader();
        }
        builder.noDepositButton(intent.getBooleanExtra(EXTRA_NO_DEPOSIT, false));
        builder.noSearch();
        return builder.build();
    }

    @Override
    @IdRes
    public int getFragmentContainerId() {
        return R.id.content_layout;
    }

    @IdRes
    @Override
    protected int getPopupFragmentContainerId() {
        return R.id.popup_content_layout;
    }

    @Override
    public boolean canShowBonusMessage() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_BONUS_MESSAGES, true);
    }

    @Override
    public void handleWebViewScheme(String url) {
        AndroidUtils.handleWebViewScheme(this, url);
    }

    @Override
    public void openUrlInBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeCurrentScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void enqueueClosingCurrentScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void navigateToMainScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void goToMainScreen() {
        navigateToMainScreen();
    }

    @Override
    public void navigateToForceUpdateScreen() {
        startForceUpdateScreen();
    }

    @Override
    public void launchApp(boolean checkMaintenancePage) {
        startSplashScreen(checkMaintenancePage);
    }

    @Override
    public void showLogin() {
        middleLayer.getLobby().openLogin(this, LOGIN_REQUEST_CODE, null);
    }

    @Override
    public void showStandardLogin(AfterLoginAction afterLoginAction) {
        showLogin();
    }

    /** The navigator actions below that have empty bodies do nothing on this screen. */
    @Override
    public void showMenu() {
    }

    @Override
    public void showRegistration(GameInfo gameInfo) {
    }

    @Override
    public void showDeposit() {
    }

    @Override
    public void showSearch() {
    }

    @Override
    public void showSearch(String query) {
    }

    @Override
    public void showSuccessfulRegistrationMessage() {
    }

    @Override
    public void showAutoLogin(String username, String password, String temptoken, String externalToken, Bundle extras) {
    }
}
