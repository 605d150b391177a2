/*
 * Serves as the single activity that hosts the lobby's screens, opening and closing fragments in
 * its main and popup containers in response to calls from those fragments, the side menu, launch
 * intents, deep links and alert buttons. onCreate builds the drawer menu and, on a fresh start,
 * shows the main screen and processes the launching intent. onResume subscribes to app events,
 * game download results and more-apps downloads, and onPause cancels those subscriptions. A menu
 * click only records a pending action; the drawer listener runs it once the drawer has finished
 * closing. Most screens that need a logged-in user open the login screen instead, passing an
 * after-login action so the request can resume after a successful login.
 */
package com.bralevo.unified;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.bonusdetails.BonusDetailsManager;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.LobbyActionData;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuStyle;
import com.bralevo.unified.about.AboutContract;
import com.bralevo.unified.about.AboutFragment;
import com.bralevo.unified.category.CategoryContract;
import com.bralevo.unified.category.CategoryFragment;
import com.bralevo.unified.chat.ChatContract;
import com.bralevo.unified.chat.ChatFragment;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.game.GameResultCodes;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.message.WaitingMessage;
import com.bralevo.unified.commons.utils.CustomDrawerListener;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport;
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs;
import com.bralevo.unified.dialogs.virtualcard.VirtualCard;
import com.bralevo.unified.dialogs.virtualcard.VirtualCardData;
import com.bralevo.unified.dialogs.virtualcard.VirtualCardDialog;
import com.bralevo.unified.externalpage.ExternalPageContract;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.favorites.FavoritesContract;
import com.bralevo.unified.favorites.FavoritesFragment;
import com.bralevo.unified.game.download.GameDownloadErrorHelper;
import com.bralevo.unified.gamedetails.GameDetailsContract;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.gamemanagement.auto.GameManagementAutoContract;
import com.bralevo.unified.gamemanagement.auto.GameManagementAutoFragment;
import com.bralevo.unified.gamemanagement.manual.GameManagementManualContract;
import com.bralevo.unified.gamemanagement.manual.GameManagementManualFragment;
import com.bralevo.unified.gametour.GameTourContract;
import com.bralevo.unified.gametour.GameTourFragment;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.ice2017.configure.AppConfigureContract;
import com.bralevo.unified.ice2017.configure.AppConfigureFragment;
import com.bralevo.unified.inappsearch.SearchContract;
import com.bralevo.unified.inappsearch.SearchFragment;
import com.bralevo.unified.login.AfterLoginAction;
import com.bralevo.unified.login.BaseLoginContract;
import com.bralevo.unified.login.BaseLoginFragment;
import com.bralevo.unified.login.LaunchGame;
import com.bralevo.unified.login.LoginFragmentFactory;
import com.bralevo.unified.login.MenuItemAction;
import com.bralevo.unified.login.None;
import com.bralevo.unified.login.OpenAccount;
import com.bralevo.unified.login.OpenDeposit;
import com.bralevo.unified.login.autologin.AutoLoginContract;
import com.bralevo.unified.login.autologin.AutoLoginFragment;
import com.bralevo.unified.login.changepassword.ChangePasswordFragment;
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment;
import com.bralevo.unified.main.MainScreenContract;
import com.bralevo.unified.main.MainScreenFragment;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.main.withtabs.MainScreenWithTabsContract;
import com.bralevo.unified.main.withtabs.MainScreenWithTabsFragment;
import com.bralevo.unified.menu.LobbyMenu;
import com.bralevo.unified.menu.MenuItemListener;
import com.bralevo.unified.menu.defaultmenu.DefaultItemBuilder;
import com.bralevo.unified.moreapp.MoreAppsContract;
import com.bralevo.unified.moreapp.MoreAppsFragment;
import com.bralevo.unified.promotions.PromotionsContract;
import com.bralevo.unified.promotions.PromotionsFragment;
import com.bralevo.unified.promotions.details.MoreInfoContract;
import com.bralevo.unified.promotions.details.MoreInfoFragment;
import com.bralevo.unified.recentlydownloaded.RecentlyDownloadedToast;
import com.bralevo.unified.settings.SettingsContract;
import com.bralevo.unified.settings.SettingsFragment;
import com.bralevo.unified.splashscreen.SplashScreenActivity;
import com.bralevo.unified.submenu.SubmenuContract;
import com.bralevo.unified.submenu.SubmenuFragment;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.Utils;
import com.bralevo.unified.view.TimeStatusBarView;
import com.bralevo.utils.FeatureHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import static com.bralevo.unified.commons.AndroidUtils.copyFileToInternalMemory;
import static com.bralevo.unified.commons.AndroidUtils.installApplication;
import static com.bralevo.unified.commons.AndroidUtils.isGooglePlayLink;
import static com.bralevo.unified.commons.AndroidUtils.isInstalled;
import static com.bralevo.unified.commons.AndroidUtils.openInGooglePlay;
import static com.bralevo.unified.commons.analytics.Events.just;
import static com.bralevo.unified.utils.Utils.isUrlId;

/**
 * Implements the navigator callbacks of every hosted screen, so each fragment can ask this one
 * instance to open or close other screens. Adding and replacing fragments goes through helpers
 * inherited from BaseActivity.
 */
public class MainActivity extends BaseActivity implements MainScreenContract.Navigator,
        GameDetailsContract.Navigator, CategoryContract.Navigator, MainScreenWithTabsContract.Navigator,
        BaseLoginContract.Navigator, FavoritesContract.Navigator, SettingsContract.Navigator,
        AboutContract.Navigator, PromotionsContract.Navigator, MoreInfoContract.Navigator,
        MoreAppsContract.Navigator, ExternalPageContract.Navigator, GameManagementManualContract.Navigator,SearchContract.Navigator,
        AutoLoginContract.Navigator, AppConfigureContract.Navigator, SubmenuContract.Navigator, HeaderFragment.Callback, RecentlyDownloadedToast.Navigator, ChatContract.Navigator, GameTourContract.Navigator, GameManagementAutoContract.Navigator {

    /**
     * Request ids given to the alerts this activity shows; onAlertButtonClicked matches on them to
     * tell which dialog a button belongs to. Only the close and logout ids have a case of their
     * own there, so buttons of the other dialogs reach only the superclass handler. Keep them
     * distinct from the AlertDialogConstants ids in the same switch, because a shared value would
     * send two dialogs to one case.
     */
    private static final int ALERT_ID_CLOSE = 100;
    private static final int ALERT_ID_LOGOUT_CONFIRMATION = 103;
    private static final int ALERT_ID_ERROR = 105 ;
    private static final int ALERT_ID_GAME_DOWNLOAD_ERROR = 102;
    private static final int ALERT_ID_GAME_NOT_FOUND = 101;
    private static final int ALERT_ID_SUCCESSFUL_REGISTRATION = 104;
    /**
     * Intent extra holding a game code; processIntent opens that game's details, or a not-found
     * alert when the lobby repository has no game with that code.
     */
    public static final String EXTRA_KEY_GAME_ID = "game_id";

    /**
     * Fragment manager tags for the dialogs. The download error tag is also looked up before
     * showing that dialog, so a burst of download errors leads to one dialog rather than several.
     */
    private static final String FM_CLOSE_DIALOG = "CloseDialog";
    private static final String FM_LOGOUT_CONFIRMATION_DIALOG = "LogoutConfirmationDialog";
    private static final String FM_VIRTUAL_CARD_DIALOG = "VirtualCardDialog";
    private static final String FM_ERROR = "DialogError";
    private static final String FM_GAME_DOWNLOAD_ERROR_DIALOG = "GameDownloadError";
    private static final String FM_BONUS_DETAIL = "BonusDetailDialog";
    private static final String FM_GAME_NOT_FOUND_DIALOG = "GameNotFound";
    private static final String FM_SUCCESSFUL_REGISTRATION_DIALOG = "SuccessfulRegistrationDialog";
    /**
     * Back stack names. Registration, login and game details are popped by name, inclusively,
     * before a new one is added, which removes the earlier entry and any entry above it instead of
     * stacking copies. The prefixes get a menu item id appended, giving one name per item.
     */
    private static final String EXTERNAL_PAGE_STACK_NAME_PREFIX = "externalPageFragment_";
    private static final String CHAT_FRAGMENT_STACK_NAME = "chatFragment";
    private static final String GAME_DETAILS_FRAGMENT_STACK_NAME = "gameDetailsFragment";
    private static final String LOGIN_FRAGMENT_STACK_NAME = "loginFragment";
    private static final String REGISTRATION_FRAGMENT_STACK_NAME = "registrationFragment";
    private static final String SUBMENU_FRAGMENT_STACK_NAME_PREFIX = "submenuFragment_";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Drawer menu created in onCreate; its saved state, resume and pause are forwarded from this
     * activity's lifecycle.
     */
    private LobbyMenu menu;
    private RecentlyDownloadedToast recentlyDownloadedToast;
    /**
     * Holds the subscriptions made while the activity is resumed; it is created in onResume and
     * set to null in onPause, so it only exists between those two calls.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Intent extra; when true, processIntent opens a login screen without search whose back button
     * is blocked.
     */
    public static final String SHOW_LOGIN = "show_login";
    private static final String APPSFLYER = "AppsFlyer";
    private static final int UPDATE_REQUEST_CODE = 1;

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("MainActivity#onCreate");
        enableStrictMode();
        // While the middle layer still needs validation, onCreate stops here, before the layout,
        // menu and first screen are set up.
        if (middleLayer.needValidation()) return;

        setContentView(R.layout.activity_main);
        // Assigns the inherited status bar field from this layout.
        timeStatusBarView = (TimeStatusBarView) findViewById(R.id.time_view);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // This listener runs the pending menu action once the drawer has closed, which is how menu
        // clicks take effect.
        drawerLayout.addDrawerListener(drawerListener);
        recentlyDownloadedToast = (RecentlyDownloadedToast) findViewById(R.id.recentlyDownloadedToast);
        // The toast receives this activity as its navigator, together with the middle layer.
        recentlyDownloadedToast.init(this, middleLayer);
        Repository repository = middleLayer.getRepository();
        // The menu is built from the repository's menu style and content order; the last argument
        // drops more-apps items on Play Store builds that have no cached more-apps URL.
        menu = new LobbyMenu(drawerLayout,
                R.id.menu_container,
                R.id.menuItemsContainer,
                middleLayer.getAnalytics(),
                repository.getMenuConfig().getMenuStyle().getMenuProperties(),
                middleLayer.getContentFilter(),
                new DefaultItemBuilder(middleLayer, null),
                FeatureHelper.isSystemTimeEnabled(repository),
                repository.getMenuConfig().getMenuStyle().getContent().getOrderedContent(),
                menuFilterFunction);
        menu.setListener(menuListener);
        // A null bundle means a fresh start, so the first screen, the consent dialogs and the
        // launch intent are handled only then. On recreation the fragment manager restores the
        // fragments itself, and only the menu selection is read back from the bundle written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            // The {realOrFunClient} placeholder is "Real Client" for a logged-in user and "Fun
            // Client" otherwise; the close event in onAlertButtonClicked uses the same rule.
            middleLayer.getAnalytics().sendEvent(just("on_app_load")
                            .withPlaceholder("{realOrFunClient}", middleLayer.getRepository().getUserInfo().isLoggedIn() ? "Real Client" : "Fun Client"));
            showMainScreen();
            // Age verification is checked before GDPR; because showGdprDialog needs age to be
            // verified already, a start with unverified age shows only the age dialog in this
            // pass.
            showAgeVerificationDialog();
            showGdprDialog();
            menu.setSelectedScreenAction(Action.Home);
            // The intent is processed after the main screen is placed, so any game details or
            // login screen it opens goes on top of the main screen.
            if(getIntent() != null) {
                processIntent(getIntent());
            }
        } else {
            menu.restoreState(savedInstanceState);
        }
    }

    private void enableStrictMode() {
    }

    /**
     * Shows the age dialog only when the feature config enables age verification and the settings
     * do not yet record the user as verified.
     */
    private void showAgeVerificationDialog() {
        if (middleLayer.getLobbyRepository().getFeatureConfig().isAgeVerificationEnabled() && !middleLayer.getSettings().isAgeVerified()) {
            middleLayer.getLobby().getCommonDialogs().showAgeVerificationDialog(this);
        }
    }

    /**
     * Uses the same age-verification feature flag, and also needs age verified and GDPR not
     * verified. Example: flag on, age verified, GDPR not verified shows the dialog; with age not
     * verified it is skipped.
     */
    private void showGdprDialog() {
        if (middleLayer.getLobbyRepository().getFeatureConfig().isAgeVerificationEnabled() && middleLayer.getSettings().isAgeVerified()
                && !middleLayer.getSettings().isGdprVerified()) {
            middleLayer.getLobby().getCommonDialogs().showGDPR(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with menu.restoreState in onCreate, which reads this state back after the activity
        // is recreated.
        menu.saveState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to a running instance, for example from a push notification, go
        // through the same handling as the launch intent.
        processIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        menu.onResume();
        // A new CompositeSubscription is made on each resume because the previous one was
        // unsubscribed in onPause, and in RxJava 1 an unsubscribed composite cancels anything
        // added to it later.
        compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(middleLayer.getAppEventObservable()
                .subscribe(this::handleAppEvent));
        // The empty error consumer keeps a failure of the error stream itself from being thrown;
        // each emitted Throwable is shown by gameDownloadErrorHandler.
        compositeSubscription.add(middleLayer.getGameLayer()
                .getGameDownloadErrorsObservable()
                .subscribe(gameDownloadErrorHandler, throwable -> {})
        );
        // Downloaded-game notifications are moved to the main thread because the handler updates
        // the recently-downloaded toast view.
        compositeSubscription.add(middleLayer.getGameLayer()
                .getGameDownloadedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gameDownloadedHandler, throwable -> {})
        );
        // Each downloaded more-apps entry is turned into its download item and installed from the
        // item's first file, so the item is expected to list at least one file.
        compositeSubscription.add(
                middleLayer.getMoreAppsModel()
                        .downloadedAppsObservable()
                        .flatMap(appInfo ->
                                middleLayer.getMoreAppsModel().downloadItemForApp(this, appInfo).toObservable())
                        .subscribe(downloadItem ->
                                installApplication(downloadItem.getFiles().get(0), this))
        );
        // A pending deep link is handled on resume; handleDeepLink clears it at once, so it runs
        // only once.
        if (middleLayer.getDeepLink() != null) {
            handleDeepLink();
        }
        middleLayer.getMoreAppsModel().onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (v instanceof EditText) {
                    int coordinate[] = new int[2];
                    v.getLocationOnScreen(coordinate);
                    float x = ev.getRawX() + v.getLeft() - coordinate[0];
                    float y = ev.getRawY() + v.getTop() - coordinate[1];
                    if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(),0);
                    }
                }
            }
        }else {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(),0);

        }
        // The event is always passed on afterwards, so hiding the keyboard never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        menu.onPause();
        middleLayer.getMoreAppsModel().onPause();
        // Cancels every subscription added since onResume, including a pending virtual card
        // request; the null marks that no composite exists until the next resume.
        compositeSubscription.unsubscribe();
        compositeSubscription = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back handling in order: an open menu closes first; with an empty back stack the app asks
     * whether to close; otherwise the top entry is popped, unless the current login fragment
     * blocks back or the inherited back-button lock is set.
     */
    @Override
    public void onBackPressed() {
        if (menu.isShown()) {
            menu.hide();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showCloseDialog();
        } else {
            boolean blockBackButton = false;
            // Only login fragments can block back; any other fragment in the container leaves the
            // decision to the inherited lock.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
            if (currentFragment instanceof BaseLoginFragment) {
                blockBackButton = ((BaseLoginFragment) currentFragment).isBlockBackButton();
            }
            if (!blockBackButton && !isBackButtonLocked) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Game activity results either return to the main screen or list the games that are
     * unavailable. Results for request code 1000 with RESULT_OK carry a "gameID" extra, which is
     * launched in real mode through runGame.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GameResultCodes.START_GAME_REQUEST) {
            if (resultCode == GameResultCodes.NAVIGATE_TO_MAIN_SCREEN) {
                navigateToMainScreen();
            } else if (resultCode == GameResultCodes.GAMES_UNAVAILABLE && data.getExtras() != null) {
                // The unavailable game codes come in the "extraGames" string list of the result's
                // extras.
                List<String> games = data.getExtras().getStringArrayList("extraGames");
                middleLayer.getLobby().getCommonDialogs().showGamesNotAvailableMessage(this, games);
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                String gameId = data.getStringExtra("gameID");
                runGame(new LaunchGameParams().gameId(gameId));
            } else if (resultCode == GameResultCodes.NAVIGATE_TO_MAIN_SCREEN) {
                navigateToMainScreen();
            }
        }
    }

    /**
     * The superclass handles the button first. Close: on positive, sends two analytics events,
     * invalidates the middle layer and finishes. Logout: on positive, logs out and rebuilds the
     * main screen. A waiting message shows its details for any button. A bonus message answers
     * only for the accept and decline buttons.
     */
    @Override
    public void onAlertButtonClicked(int requestId, int buttonId, Bundle extraData) {
        super.onAlertButtonClicked(requestId, buttonId, extraData);
        switch (requestId) {
            case ALERT_ID_CLOSE:
                if (buttonId == Alert.BUTTON_TYPE_POSITIVE) {
                    middleLayer.getAnalytics().sendEvent(just("on_app_close").withPlaceholder("{source}", "Main Screen")
                                .withPlaceholder("{realOrFunClient}", middleLayer.getRepository().getUserInfo().isLoggedIn() ? "Real Client" : "Fun Client"));
                    middleLayer.getAnalytics().sendEvent(just("exit"));
                    middleLayer.invalidateOnExit();
                    supportFinishAfterTransition();
                }
                break;
            case ALERT_ID_LOGOUT_CONFIRMATION:
                if (buttonId == Alert.BUTTON_TYPE_POSITIVE) {
                    middleLayer.getUserService().logout();
                    navigateToMainScreen();
                }
                break;
            case AlertDialogConstants.ALERT_ID_WAITING_MESSAGE:
                showMessageDetails(extraData);
                break;
            case AlertDialogConstants.ALERT_ID_BONUS_ACCEPTABLE_MESSAGE:
                if (buttonId == AlertDialogConstants.BUTTON_ACCEPT_ID || buttonId == AlertDialogConstants.BUTTON_DECLINE_ID) {
                    String dialogId = showMessageDetails(extraData);

                    // Accept sends "1" and decline sends "0" together with the dialog id read from
                    // the alert's extras; any other button sends no response.
                    String accepted = buttonId == AlertDialogConstants.BUTTON_ACCEPT_ID ? "1" : "0";
                    middleLayer.getUmsService().sendBonusMessageResponse(dialogId, accepted);
                }
                break;
        }
    }

    /**
     * Reads the optional "dialogId" and "waitingMessage" entries from the alert extras and returns
     * the dialog id, or null when it is absent. Bonus details are requested only for a message
     * marked withGames; a null bundle does nothing and returns null.
     */
    private String showMessageDetails(Bundle extraData) {

        String dialogId = null;
        WaitingMessage waitingMessage = null;

        if (extraData != null) {
            if (extraData.containsKey("dialogId")) {
                dialogId = extraData.getString("dialogId");
            }

            if (extraData.containsKey("waitingMessage")) {
                waitingMessage = (WaitingMessage) extraData.getParcelable("waitingMessage");
            }
        }

        if (waitingMessage != null) {
            if (waitingMessage.withGames) {
                // The bonus request uses the message's own id, not the dialog id read from the
                // bundle.
                requestBonusDetails(waitingMessage.id);
            }
        }
        return dialogId;
    }

    /**
     * Uses a new BonusDetailsManager on each call and shows the returned game codes in a bonus
     * notification tagged FM_BONUS_DETAIL. On failure the stack trace is printed and nothing is
     * shown to the user.
     */
    private void requestBonusDetails(String dialogId) {
        BonusDetailsManager bonusDetailsManager = new BonusDetailsManager(middleLayer.getUmsService());
        bonusDetailsManager.requestBonusDetailsGameCodes(dialogId).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> gameCodes) {
                middleLayer.getLobby().showBonusNotificationWithGames(getSupportFragmentManager(), (ArrayList<String>) gameCodes, FM_BONUS_DETAIL);
            }
        }, (Throwable throwable) -> {
                    throwable.printStackTrace();
        });
    }

    @Override
    @IdRes
    public int getFragmentContainerId() {
        // The main container; onBackPressed, closeLoginScreen and showGameDetails look up or
        // replace the fragment held here.
        return R.id.container;
    }

    @Override
    @IdRes
    protected int getPopupFragmentContainerId() {
        return R.id.popup_container;
    }

    @Override
    public void showMenu() {
        menu.show();
    }

    @Override
    public void showSearch() {
        addFragment(SearchFragment.newInstance());
    }

    @Override
    public void navigateToForceUpdateScreen() {
        super.startForceUpdateScreen();
    }

    @Override
    public void launchApp(boolean isForceUpdate) {
        super.startSplashScreen(isForceUpdate);
    }

    @Override
    public void showSearch(String gameType) {
        addFragment(SearchFragment.newInstance(gameType));
    }


    @Override
    public void showDeposit() {
        // Opens the deposit page through the inherited overload, using the DEPOSIT URL type and
        // the localized deposit title.
        showDeposit(UrlType.DEPOSIT, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"));
    }

    @Override
    public void removeAutoLoginScreen() {
        // Removes the most recent AutoLoginFragment through the inherited helper.
        removeLastTargetFragment(AutoLoginFragment.class);
    }

    @Override
    public void goToMainScreen() {
        showMainScreen();
    }

    @Override
    public void closeCurrentScreen() {
        // Goes through onBackPressed, so an open menu, the close-app dialog, a blocking login
        // screen and the back lock all still apply.
        onBackPressed();
    }

    @Override
    public void enqueueClosingCurrentScreen() {
        // popBackStack is asynchronous and skips the checks in onBackPressed; the top entry is
        // removed once pending transactions run.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showLogin() {
        // Opens login with no follow-up action after a successful login.
        showLogin(None.INSTANCE);
    }

    /**
     * When native fingerprint login applies, a fingerprint dialog is shown instead of a login
     * fragment. Otherwise the factory builds the login fragment with the after-login action and,
     * only in popup login mode, the menu action selected at that moment.
     */
    private void showLogin(AfterLoginAction loginAction) {
        if (middleLayer.getFingerprintLogin().shouldLoginWithNativeFingerprint()) {
            FingerprintDialogs.INSTANCE.showCommonLoginDialog(loginAction, false, getSupportFragmentManager());
        } else {

            Fragment loginFragment;
            Action action = null;
            if (FeatureHelper.isLoginPopup(middleLayer)) {
                action = menu.getSelectedScreenAction();
            }
            loginFragment = LoginFragmentFactory.INSTANCE.newInstance(middleLayer.getRepository(), middleLayer.getUrls(), loginAction, action);
            showLogin(loginFragment);
        }
    }

    /**
     * Always builds the normal login fragment, without the fingerprint check and without a
     * selected menu action.
     */
    @Override
    public void showStandardLogin(AfterLoginAction afterLoginAction) {
        Fragment loginFragment;
        loginFragment = LoginFragmentFactory.INSTANCE.newInstance(middleLayer.getRepository(), middleLayer.getUrls(), afterLoginAction, null);
        showLogin(loginFragment);
    }

    /**
     * Any earlier registration entry, and anything above it, is popped first so only one
     * registration page is on the stack. The page has a back button but no login button,
     * sub-header or search, and it keeps the game info passed in, which may be null.
     */
    @Override
    public void showRegistration(GameInfo gameInfo) {
        middleLayer.getAnalytics().sendEvent(just("registration_opened"));
        getSupportFragmentManager().popBackStackImmediate(REGISTRATION_FRAGMENT_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        addFragment(ExternalPageFragment.builderWithBack()
                        .withTitle(I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"))
                        .withUrlId(UrlType.REGISTRATION.id())
                        .withGameInfo(gameInfo)
                        .noLoginButton()
                        .noSubHeader()
                        .noSearch()
                        .build(),
                REGISTRATION_FRAGMENT_STACK_NAME, false, true);
    }

    @Override
    public void showAutoLogin(String username, String password, String temptoken, String gateway, Bundle gameExtras) {
        replaceFragment(AutoLoginFragment.newInstance(username, password, temptoken, gateway, gameExtras), false, true);
    }

    /**
     * Used for ShowLogin app events; after login the given game is launched with its analytics
     * parameters and tour. A null gameInfo opens nothing.
     */
    public void showLogin(GameInfo gameInfo, Map<String, String> analyticsParams, GameTourModel gameTour) {
        if (gameInfo != null) {
            showLogin(new LaunchGame(gameInfo, analyticsParams, gameTour));
        }
    }

    @Override
    public void closeLoginScreen() {
        // Ignored unless the inherited isResumed flag is set, since fragment transactions after
        // the state is saved would throw.
        if (!isResumed) return;
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            goToMainScreen();
        } else {
            // Pops the login entry and every entry above it at once, so the fragment found next is
            // the screen that was under the login screen.
            getSupportFragmentManager().popBackStackImmediate(LOGIN_FRAGMENT_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (middleLayer.getUserService().getUserState().isLoggedIn) { // report the screen shown after a successful login
                // Only HeaderFragment screens with a non-empty screen name are reported; other
                // fragments are passed over silently.
                Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
                if (fragment instanceof HeaderFragment) {
                    String screenName = ((HeaderFragment) fragment).getScreenName();
                    if (!TextUtils.isEmpty(screenName)) {
                        middleLayer.getStatistics().onScreenOpened(screenName);
                    }
                }
            }
        }
    }

    @Override
    public void fireMenuAction(@NonNull MenuItemWrapperStyle menuItemStyle) {
        handleMenuAction(menuItemStyle);
    }

    @Override
    public void showMyAccount() {
        // Account page built with the menu-style header, the MY_ACCOUNT URL id and the OpenAccount
        // action, without search.
        ExternalPageFragment accountFragment = ExternalPageFragment.builderWithMenu()
                .withTitle(I18N.get("LOBBY_MY_ACCOUNT_SCREEN_TITLE"))
                .withUrlId(UrlType.MY_ACCOUNT.id())
                .withAction(Action.OpenAccount)
                .noSearch()
                .build();
        replaceFragment(accountFragment, true, true);
    }


    private void openChat() {
        // Chat uses a fixed back stack name.
        addFragment(ChatFragment.newInstance(), CHAT_FRAGMENT_STACK_NAME, true, true);
    }

    @Override
    public void showForgotPasswordScreen(GameInfo gameInfo, String username) {
        // The feature config chooses between the web forgot-password page and the native screen;
        // gameInfo and username reach only the native screen. The menu and deep link callers pass
        // null for both.
        addFragment(middleLayer.getRepository().getFeatureConfig().isWebForgotPasswordEnabled() ?
                        ExternalPageFragment.builder()
                                .withTitle(I18N.get("LOBBY_FORGOT_PASSWORD_SCREEN_TITLE"))
                                .withUrlId(UrlType.FORGOT.id())
                                .noSubHeader()
                                .noSearch()
                                .build() :
                        ForgotPasswordFragment.newInstance(gameInfo, username),
                true);
    }

    @Override
    public void closeForgotPasswordScreen() {
        // Pops the top entry synchronously, so the screen below is back before this returns.
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void showChangePasswordScreen(GameInfo gameInfo) {
        ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance(gameInfo);
        // The popup feature flag decides whether change-password opens in the popup container or
        // the main container.
        if (FeatureHelper.isChangePasswordPopup(middleLayer)) {
            addPopupFragment(changePasswordFragment, true);
        } else {
            addFragment(changePasswordFragment, true);
        }
    }


    @Override
    public void closeChangePasswordScreen() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void navigateToRedirectUrl(@NonNull String redirectUrl) {
        // Replaces every fragment with a new main screen followed by a web page for the redirect
        // URL, with search hidden.
        replaceAllFragments(createMainScreenFragment(),
                ExternalPageFragment.builderWithBack()
                        .withUrl(redirectUrl)
                        .hideSearch()
                        .build());
    }

    @Override
    public void runGame(LaunchGameParams launchParams) {
        // The launch waits for the inherited last-login-dialog step, then hides the
        // recently-downloaded toast and forces real mode whatever the caller set.
        callAfterLastLoginDialog(() -> {
            recentlyDownloadedToast.setVisibility(View.GONE);
            middleLayer.runGame(this, launchParams.realMode(true));
        });
    }

    @Override
    public void runGameForDemo(GameInfo gameInfo, Bundle gameActivityOptions, Map<String, String> analyticsParams) {
        // Demo launch: real mode is off, and the launch runs at once without waiting on
        // callAfterLastLoginDialog.
        middleLayer.runGame(this, new LaunchGameParams()
                        .gameId(gameInfo.getId())
                        .options(gameActivityOptions)
                        .realMode(false)
                        .analyticParams(analyticsParams)
        );
    }

    @Override
    public void startMainScreen() {

    }


    @Override
    public void showGameDetails(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView) {
        // Same as the three-argument overload with no game tour.
        showGameDetails(gameInfo, gameItemView, null);
    }

    @Override
    public void showGameDetails(LobbyGameInfo gameInfo, IGameItemView gameItemView, GameTourModel gameTour) {

        // The game name is sent under both {gameName} and {game_name}.
        middleLayer.getAnalytics().sendEvent(just("game_info_opened")
                .withPlaceholder("{gameCategory}", gameInfo.getGameType())
                .withPlaceholder("{gameName}", gameInfo.getName())
                .withPlaceholder("{game_name}", gameInfo.getName())
                .withPlaceholder("{gameId}", gameInfo.getId())
                );
        GameDetailsFragment fragment = GameDetailsFragment.newInstance(gameInfo, gameTour);
        View transitionView = gameItemView != null ? gameItemView.getTransitionView() : null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.findFragmentById(R.id.container);
        // An earlier details entry is popped before the new one is added; both operations are
        // queued on the same fragment manager and run in that order.
        fragmentManager.popBackStack(GAME_DETAILS_FRAGMENT_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, fragment)
                .addToBackStack(GAME_DETAILS_FRAGMENT_STACK_NAME);
        // The shared element transition is set up only when a tile view is passed; promotions,
        // deep links and intents pass null and get a plain replace.
        if (transitionView != null) {
            ft.addSharedElement(transitionView, "gameDetailsFragmentGameIcon");
            ft.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
            // Fragment shared-element transitions need the framework transition API, available
            // from Lollipop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setSharedElementEnterTransition(TransitionInflater.from(this)
                        .inflateTransition(R.transition.change_image_transition));
            }
        }
        ft.commit();
    }

    @Override
    public void openImsPage(UrlType type, String title) {
        // Title may be null when called from a deep link; the false argument is passed to the
        // fragment's forUrlId factory, which showExternalPage uses to hide deposit.
        Fragment fragment = ExternalPageFragment.forUrlId(title, type.id(), false);
        addFragment(fragment, true);
    }

    @Override
    public void openUrlInBrowser(String url) {
        // Any exception, such as no activity able to view the URL or a null URL from a deep link
        // failing to parse, is printed and ignored rather than crashing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openExternalApp(String url) {
        PackageManager manager = getPackageManager();
        // Callers pass a package name here; getLaunchIntentForPackage returns null when that
        // package is not installed or has no launcher activity, and then nothing happens.
        Intent i = manager.getLaunchIntentForPackage(url);
        if (i != null) {
            startActivity(i);
        }
    }

    @Override
    public void handlePromotionClick(PromotionItem item) {
        // The promotions event is sent for every click, before the action is dispatched.
        middleLayer.getAnalytics().sendEvent(just("promotions_opened"));
        switch (item.getAction()) {
            case OpenUrlInBrowser:
                if (item.getActionData().getUrl() != null) {
                    openUrlInBrowser(item.getActionData().getUrl());
                }
                break;
            case None:
                break;
            // Login and OpenLogin act alike: they open login only when the user is logged out.
            case Login:
                if (!middleLayer.getUserService().getUserState().isLoggedIn) {
                    showLogin();
                }
                break;
            case OpenLogin:
                if (!middleLayer.getUserService().getUserState().isLoggedIn) {
                    showLogin();
                }
                break;
            case OpenUrl:
                if (item.getActionData().getUrl() != null) {
                    openUrlInNativeWebView(new ExternalPageParams(item.getActionData().getUrl()));
                }
                break;
            case OpenApp:
                // The download item is looked up before the checks. Order: an installed app is
                // opened; a finished download is copied to internal memory and installed; a store
                // link opens the store; otherwise the download starts.
                DownloadItem downloadItem = Utils.getDownloadItemForPromotions(this, item);
                if (isInstalled(this, item.getActionData().getAppPackageName())) {
                    openExternalApp(item.getActionData().getAppPackageName());
                } else if (downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                    installApplication(copyFileToInternalMemory(downloadItem.getFiles().get(0), this), this);
                } else if (isGooglePlayLink(item.getActionData().getUrl())) {
                    openInGooglePlay(this, item.getActionData().getUrl());
                } else {
                    DownloadManager.Companion.get().download(downloadItem);
                }
                break;
            case LaunchGame:
                if (item.getActionData().getGameId() != null) {
                    String gameId = item.getActionData().getGameId();
                    LobbyGameInfo lobbyGameInfo = middleLayer.getLobbyRepository().getLobbyGame(gameId);
                    if (lobbyGameInfo != null) {
                        middleLayer.getAnalytics().sendEvent(just("game_start_promotion").withPlaceholder("{gameId}", gameId));
                        // An installed game launches at once with "Promotion image title"
                        // analytics; otherwise its details screen opens so it can be downloaded.
                        // Unknown game ids do nothing.
                        if (middleLayer.getGameLayer().getGameState(lobbyGameInfo) == GameState.Installed) {
                            runGame(new LaunchGameParams()
                                .gameInfo(lobbyGameInfo)
                                .analyticParams(GameLayer.Helper.analyticsParams(
                                "Promotion image title")
                                )
                            );
                        } else {
                        showGameDetails(lobbyGameInfo, null);
                        }
                    }
                }
                break;
            case OpenCashier:
                // A logged-out user is sent to login with OpenDeposit, so the deposit page can
                // open after a successful login.
                if (middleLayer.getUserService().getUserState().isLoggedIn) {
                    showDeposit();
                } else {
                    showLogin(OpenDeposit.INSTANCE);
                }
                break;
            // Actions without a case of their own highlight Promotions in the menu and open the
            // promotion's details screen.
            default:
                menu.setSelectedScreenAction(Action.OpenPromotions);
                openPromotionDetails(item);
                break;
        }
    }

    @Override
    public void openCategory(Category category) {
        // Does nothing unless resumed; the two-argument overload has no such check.
        if (!isResumed) return;
        openCategory(category, null);
    }

    @Override
    public void openCategory(Category category, ArrayList<LobbyGameInfo> arrayList) {
        middleLayer.getAnalytics().sendEvent(just("category_open").withPlaceholder("{gameCategory}", category.getName()));
        // The single-argument overload passes null for the game list.
        addFragment(CategoryFragment.newInstance(category.getId(), arrayList));
    }

    @Override
    public void openAppConfigure() {
        addFragment(AppConfigureFragment.newInstance());
    }

    @Override
    public void showGameManagementScreen() {
        addFragment(GameManagementManualFragment.newInstance());
    }

    public void showGameManagementAutoScreen() {
        addFragment(GameManagementAutoFragment.newInstance());
    }

    @Override
    public void handleWebViewScheme(String url) {
        AndroidUtils.handleWebViewScheme(this, url);
    }

    @Override
    public void showAboutScreen() {
        addFragment(AboutFragment.newInstance());
    }

    @Override
    public void openPromotionDetails(PromotionItem promotionItem) {
        addFragment(MoreInfoFragment.newInstance(promotionItem.getId()));
    }

    /**
     * Opens the menu item's page and returns silently when the item has no action data or no URL.
     * The "deposit_button" item hides the deposit entry on its own page. The URL is treated as a
     * URL id or a full address according to isUrlId. Each item gets its own back stack name; for
     * an item with id "news" it is "externalPageFragment_news".
     */
    public void showExternalPage(@NonNull MenuItemWrapperStyle menuItem) {
        LobbyActionData actionData = menuItem.getMenuItemWrapperActionData();
        if (actionData == null) return;

        String url = actionData.getUrl();
        if (url == null) return;
        boolean hideDeposit = menuItem.getId().equals("deposit_button");
        String toolbarTitle = I18N.get(menuItem.getName());
        ExternalPageFragment fragment;
        if(isUrlId(url)) {
            fragment = ExternalPageFragment.forUrlId(toolbarTitle, url, hideDeposit);
        } else {
            fragment = ExternalPageFragment.forUrl(toolbarTitle, url, hideDeposit);
        }
        String backStackName = EXTERNAL_PAGE_STACK_NAME_PREFIX + menuItem.getId();
        addFragment(fragment, backStackName, true, true);
    }

    @Override
    public void showMoreAppsScreen() {
        // Play Store builds show the MORE_APPS_PLAY page with an empty title; other builds show
        // the native more-apps list.
        if (getResources().getBoolean(com.bralevo.unified.R.bool.is_google_play_build)) {
            openImsPage(UrlType.MORE_APPS_PLAY, "");
        } else {
            addFragment(MoreAppsFragment.newInstance());
        }
    }

    @Override
    public void navigateToMainScreen() {
        // Open alert dialogs are removed first, so none stays over the rebuilt main screen.
        removeAllAlertDialogFragments();
        showMainScreen();
    }

    @Override
    public void showSuccessfulRegistrationMessage() {
        // ALERT_ID_SUCCESSFUL_REGISTRATION has no case in onAlertButtonClicked, so its single
        // button only closes it.
        Alert.builder()
                .requestId(ALERT_ID_SUCCESSFUL_REGISTRATION)
                .message(I18N.get("LOBBY_REGISTRATION_SUCCESSFUL_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .show(getSupportFragmentManager(), FM_SUCCESSFUL_REGISTRATION_DIALOG);
    }

    @Override
    public void openGameTour(GameTourModel gameTourModel) {
        addFragment(GameTourFragment.newInstance(gameTourModel));
    }

    @Override
    public void startGameTour(GameTourModel gameTourModel) {
        middleLayer.getGameTour().startGameTour(this, gameTourModel);
    }

    @Override
    public void runGame(LobbyGameInfo gameInfo, Bundle gameActivityOptions, Map<String, String> analyticsParams, GameTourModel gameTour) {
        // Unlike runGame(LaunchGameParams), this launches at once, without waiting for the
        // last-login dialog and without hiding the toast.
        middleLayer.runGame(this, new LaunchGameParams()
                .gameInfo(gameInfo)
                .options(gameActivityOptions)
                .realMode(true)
                .analyticParams(analyticsParams)
                .gameTour(gameTour)
        );
    }

    @Override
    public void applyNewLayout() {
        // After the middle layer is invalidated, the app restarts from the splash screen with its
        // video turned off, and this activity finishes.
        middleLayer.invalidate();
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("playSplashVideoExtra", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void highlightMenuItem(@NonNull Action action) {
        menu.setSelectedScreenAction(action);
    }

    /**
     * Shows the download error dialog only when none with its tag is already attached, so repeated
     * errors do not stack dialogs.
     */
    private final Action1<Throwable> gameDownloadErrorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (getSupportFragmentManager().findFragmentByTag(FM_GAME_DOWNLOAD_ERROR_DIALOG) == null) {
                showGameDownloadErrorDialog(throwable);
            }
        }
    };


    private Action1<LobbyGameInfo> gameDownloadedHandler = new Action1<LobbyGameInfo>() {
        @Override
        public void call(LobbyGameInfo lobbyGameInfo) {
            // Passes each downloaded game to the recently-downloaded toast.
            recentlyDownloadedToast.onGameDownloaded(lobbyGameInfo);
        }
    };

    /**
     * Handles the push-open analytics flag, hands the intent to the push component, opens the
     * details of a requested game and, when SHOW_LOGIN is set, opens a login screen that blocks
     * back. A single intent can do both, and the login screen is added after the details.
     */
    private void processIntent(@NonNull Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().getBoolean("com.bralevo.unified.PUSH_OPEN", false)) {
            middleLayer.getAnalytics().sendEvent(just("app_started_from_push"));
        }
        middleLayer.getPush().onNewIntent(intent, this);
        String gamecode = intent.getStringExtra(EXTRA_KEY_GAME_ID);
        if (gamecode != null) {
            LobbyGameInfo gameInfo = middleLayer.getLobbyRepository().getLobbyGame(gamecode);
            if (gameInfo == null) {
                showGameNotFoundDialog();
            } else {
                // The menu is hidden so the details screen is not left behind an open drawer.
                menu.hide();
                showGameDetails(gameInfo, null);
            }
        }
        if (intent.getBooleanExtra(SHOW_LOGIN, false)) {
            BaseLoginFragment.Builder loginFragmentBuilder;
            loginFragmentBuilder = LoginFragmentFactory.INSTANCE.builder(middleLayer.getRepository(), middleLayer.getUrls());
            loginFragmentBuilder.noSearch();
            loginFragmentBuilder.blockBackButton();
            showLogin(loginFragmentBuilder.build());
        }
    }

    private Fragment createMainScreenFragment() {
        // A fixed categories bar in the lobby content selects the tabbed main screen; otherwise
        // the plain one is built.
        boolean isMainScreenWithTabs = middleLayer.getLobbyRepository().getContent().fixedCategoriesBar();
        return isMainScreenWithTabs ? MainScreenWithTabsFragment.newInstance() : new MainScreenFragment.Builder().build();
    }

    private void showMainScreen() {
        replaceFragment(createMainScreenFragment(), true);
    }

    private void showLogin(@NonNull Fragment loginFragment) {
        // Any registration entry is popped first, so login never sits above a registration page;
        // the login stack name is what closeLoginScreen pops.
        getSupportFragmentManager().popBackStackImmediate(REGISTRATION_FRAGMENT_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (FeatureHelper.isLoginPopup(middleLayer)) {
            addPopupFragment(loginFragment, LOGIN_FRAGMENT_STACK_NAME, true, true);
        } else {
            addFragment(loginFragment, LOGIN_FRAGMENT_STACK_NAME, true, true);
        }
    }

    private void showCloseDialog() {
        // The positive button is handled by the ALERT_ID_CLOSE case, which finishes the app.
        Alert.builder()
                .requestId(ALERT_ID_CLOSE)
                .message(I18N.get("LOBBY_MAIN_SCREEN_CLOSE_APP_LABEL"))
                .positiveButton(I18N.get("LOBBY_MAIN_SCREEN_CLOSE_APP_YES"))
                .negativeButton(I18N.get("LOBBY_MAIN_SCREEN_CLOSE_APP_NO"))
                .show(getSupportFragmentManager(), FM_CLOSE_DIALOG);
    }

    private void showGameNotFoundDialog() {
        Alert.builder()
                .requestId(ALERT_ID_GAME_NOT_FOUND)
                .message(I18N.get("LOBBY_MAIN_SCREEN_GAME_NOT_FOUND_LABEL"))
                .positiveButton(I18N.get("LOBBY_MAIN_SCREEN_GAME_NOT_FOUND_OK"))
                .show(getSupportFragmentManager(), FM_GAME_NOT_FOUND_DIALOG);
    }

    private void showLogoutConfirmationDialog() {
        // The positive button is handled by the ALERT_ID_LOGOUT_CONFIRMATION case, which logs out
        // and returns to the main screen.
        Alert.builder()
                .requestId(ALERT_ID_LOGOUT_CONFIRMATION)
                .message(I18N.get("LOBBY_LOGOUT_MESSAGE"))
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .positiveButton(I18N.get("LOBBY_MENU_LOGOUT"))
                .show(getSupportFragmentManager(), FM_LOGOUT_CONFIRMATION_DIALOG);
    }

    /**
     * Fetches the virtual card data and shows the card dialog, or a localized error alert on
     * failure. The subscription goes into compositeSubscription so onPause cancels it; that field
     * is null outside the resumed period, so this must run only while resumed.
     */
    private void showVirtualCardDialog() {
        VirtualCard virtualCard = new VirtualCard();
        Subscription subscription = virtualCard.getVirtualCardData(middleLayer)
                .subscribe(new Action1<VirtualCardData>() {
                    @Override
                    public void call(VirtualCardData virtualCardData) {
                        VirtualCardDialog.newInstance(virtualCardData)
                                .show(getSupportFragmentManager(), FM_VIRTUAL_CARD_DIALOG);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorDialog(I18N.get("LOBBY_VIRTUAL_CARD_ERROR"));
                    }
                });

        compositeSubscription.add(subscription);
    }

    private void showErrorDialog(String error) {
        // ALERT_ID_ERROR has no case in onAlertButtonClicked, so its button only closes the alert.
        Alert.builder()
                .requestId(ALERT_ID_ERROR)
                .message((error))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .show(getSupportFragmentManager(), FM_ERROR);
    }

    private void showGameDownloadErrorDialog(Throwable throwable) {
        // The helper builds the dialog content from the throwable; the tag is the one
        // gameDownloadErrorHandler checks to avoid duplicates.
        AlertDialogFragmentSupport dialogFragmentSupport =
                GameDownloadErrorHelper.createDialogFragment(ALERT_ID_GAME_DOWNLOAD_ERROR, throwable);
        dialogFragmentSupport.show(getSupportFragmentManager(), FM_GAME_DOWNLOAD_ERROR_DIALOG);
    }

    @Override
    public void handleMenuAction(@NonNull MenuItemWrapperStyle menuItemStyle) {
        Action action = menuItemStyle.getAction();
        // Items without an action do nothing; actions with no case below fall to the empty
        // default.
        if (action == null) return;
        switch (action) {
            case Home:
                // Home always replaces the container with a fresh main screen, built the same way
                // as on startup.
                replaceFragment(createMainScreenFragment());
                break;
            case OpenFavorites:
                openFavorites();
                break;
            case OpenSettings:
                addFragment(SettingsFragment.newInstance());
                break;
            case OpenPromotions:
                openPromotion(menuItemStyle.getMenuItemWrapperActionData(), menuItemStyle.getName());
                break;
            case Logout:
                showLogoutConfirmationDialog();
                break;
            case VirtualCard:
                showVirtualCardDialog();
                break;
            case OpenAccount:
                // Account and cashier open login when logged out, with OpenAccount or OpenDeposit
                // as the after-login action.
                if (middleLayer.getUserService().getUserState().isLoggedIn) {
                    showMyAccount();
                } else {
                    showLogin(OpenAccount.INSTANCE);
                }
                break;
            case ShareApp:
                showShareDialog();
                break;
            case OpenAbout:
                showAboutScreen();
                break;
            case OpenMoreApps:
            case OpenExternalAppsScreen:
                // On Play Store builds these items open their own URL as a web page, and
                // menuFilterFunction has already removed them when no more-apps URL is cached;
                // other builds show the native list.
                boolean isGoogleApp = getResources().getBoolean(com.bralevo.unified.R.bool.is_google_play_build);
                if(isGoogleApp) {
                    showExternalPage(menuItemStyle);
                } else {
                    showMoreAppsScreen();
                }
                break;
            case OpenForgotPassword:
                showForgotPasswordScreen(null, null);
                break;
            case OpenGameManagement:
                showGameManagementScreen();
                break;
            case OpenGameManagementAutomatically:
                showGameManagementAutoScreen();
                break;
            case OpenChat:
                openChat();
                break;
            case OpenMenu:
                // A submenu opens only when the item's action data has a submenu style; its back
                // stack name is "submenuFragment_" plus the item id.
                MenuStyle menuStyle = menuItemStyle.getMenuItemWrapperActionData().getSubmenuStyle();
                if(menuStyle != null) {
                    SubmenuFragment submenuFragment = SubmenuFragment.newInstance(menuItemStyle.getId());
                    String backStackName = SUBMENU_FRAGMENT_STACK_NAME_PREFIX + menuItemStyle.getId();
                    addFragment(submenuFragment, backStackName, true, false);
                }
                break;
            case OpenCashier:
                if (middleLayer.getUserService().getUserState().isLoggedIn) {
                    showDeposit();
                } else {
                    showLogin(OpenDeposit.INSTANCE);
                }
                break;
            case OpenUrl:
                showExternalPage(menuItemStyle);
                break;
            default:
        }
    }

    private void openPromotion(LobbyActionData promotionsActionData, String toolbarTitle) {
        Fragment fragment;
        // A non-empty URL opens it as a web page with the menu header, reloaded on resume after
        // the user state changes; a null or empty URL opens the native promotions list.
        if (promotionsActionData != null && !TextUtils.isEmpty(promotionsActionData.getUrl())) {
            ExternalPageFragment.Builder fragmentBuilder = ExternalPageFragment.builderWithMenu()
                    .withTitle(I18N.get(toolbarTitle))
                    .withAction(Action.OpenPromotions)
                    .reloadPageOnResumeAfterUserStateChanged(true);
            String url = promotionsActionData.getUrl();
            if (isUrlId(url)) {
                fragmentBuilder.withUrlId(url);
            } else {
                fragmentBuilder.withUrl(url);
            }
            fragment = fragmentBuilder
                    .noSearch()
                    .build();
        } else {
            fragment = PromotionsFragment.newInstance();
        }
        replaceFragment(fragment);
    }

    private void handleAppEvent(IMiddleLayer.AppEvent event) {
        // Only ShowLogin events are handled; other event types are ignored.
        switch (event.type) {
            case IMiddleLayer.ShowLogin:
                showLogin(event.gameInfo, event.analyticsParams, event.gameTour);
                break;
        }
    }

    /**
     * A click does not act at once: it stores the action in menuCloseAction, and the drawer
     * listener runs it after the drawer closes. A second click before closing replaces the first,
     * so only the last one runs. Items that need login open login with a MenuItemAction for the
     * item id, so the item can be handled after a successful login.
     */
    private final MenuItemListener menuListener = new MenuItemListener() {
        @Override
        public void onClick(@NonNull final MenuItemWrapperStyle menuItemStyle) {
            menuCloseAction = () -> {
                String title = I18N.get(menuItemStyle.getName());
                middleLayer.getAnalytics().sendEvent(just("menu_item_click")
                                .withPlaceholder("{menuItemName}", title));

                if (menuItemStyle.isRequireLogin() && !middleLayer.getUserService().getUserState().isLoggedIn) {
                    showLogin(new MenuItemAction(menuItemStyle.getId()));
                } else {
                    handleMenuAction(menuItemStyle);
                }

            };
        }

        // Switch toggles in the menu are ignored here.
        @Override
        public void onSwitch(@NonNull MenuItemWrapperStyle menuItemStyle, boolean on) {

        }
    };

    /**
     * Expects a pending deep link, as onResume checks. The link is cleared before any check, so
     * one that arrives while offline or while the error config has a non-zero code is dropped, not
     * retried. The host picks the branch: "pages" dispatches on the last path segment, while
     * "launchgame", "launchapp", "promotions", "promotiondetail", "gameinfo" and "games" are
     * handled directly. Example: host "pages" with last segment "favorites" opens favorites.
     */
    public void handleDeepLink() {
        Uri uri = middleLayer.getDeepLink();
        Logger.d(TAG, "handleDeepLink" + uri.toString());
        middleLayer.setDeepLink(null);
        // Links are handled only when there is no error config, its code is null, or its code is
        // 0.
        if (
        middleLayer.getRepository().getErrorConfig() == null ||
        middleLayer.getRepository().getErrorConfig().getCode() == null ||
        middleLayer.getRepository().getErrorConfig().getCode() == 0) {

            if (AndroidUtils.hasConnection(this)) {
                String scheme = uri.getHost();
                String action = uri.getLastPathSegment();
                if ("pages".equals(scheme)) {
                    if ("promotions".equals(action)) {
                        showPromotions();
                    } else if ("promotiondetail".equals(action)) {
                        showPromotionDetails(uri);
                    } else if ("games".equals(action)) {
                        showGames(uri);
                    } else if ("gameinfo".equals(action)) {
                        showGameInfo(uri);
                    } else if ("moreapps".equals(action)) {
                        showMoreAppsScreen();
                    } else if ("webpage".equals(action)) {
                        String url = uri.getQueryParameter("url");
                        // The scheme check is case-sensitive, so "HTTPS" goes to the browser. A
                        // missing url parameter reaches openUrlInBrowser as null, where the parse
                        // failure is caught.
                        Uri page = url == null ? null : Uri.parse(url);
                        // Only http(s) pages of a trusted host open in the app's web view; others go to the browser.
                        if (page != null && ("http".equals(page.getScheme()) || "https".equals(page.getScheme()))
                                && Arrays.asList(getResources().getStringArray(R.array.trusted_host_names)).contains(page.getHost())) {
                            openUrlInNativeWebView(new ExternalPageParams(url));
                        } else {
                            openUrlInBrowser(url);
                        }
                    } else if ("favorites".equals(action)) {
                        openFavorites();
                    } else if ("about".equals(action)) {
                        showAboutScreen();
                    } else if ("deposit".equals(action)) {
                        showDeposit();
                    } else if ("login".equals(action)) {
                        showLogin();
                    } else if ("forgotPassword".equals(action)) {
                        showForgotPasswordScreen(null, null);
                    } else if ("registration".equals(action)) {
                        showRegistration(null);
                    } else if ("responsibleGambling".equals(action)) {
                        // The responsible-gaming and account pages open with a null title.
                        openImsPage(UrlType.RESPONSIBLE_GAMING, null);
                    } else if ("search".equals(action)) {
                        showSearch();
                    } else if ("myAccount".equals(action)) {
                        openImsPage(UrlType.ACCOUNT, null);
                    }
                } else if ("launchgame".equals(scheme)) {
                    // The "gamecode" query parameter selects the game; an installed game launches,
                    // any other opens its details, and an unknown code does nothing.
                    String gamecode = uri.getQueryParameter("gamecode");
                    LobbyGameInfo lobbyGameInfo = middleLayer.getLobbyRepository().getLobbyGame(gamecode);
                    if (lobbyGameInfo != null) {
                        if (middleLayer.getGameLayer().getGameState(lobbyGameInfo) == GameState.Installed) {
                            runGame(new LaunchGameParams()
                                .gameInfo(lobbyGameInfo)
                                .analyticParams(GameLayer.Helper
                                .analyticsParams("Promotion image title"))
                            );
                        } else {
                            showGameDetails(lobbyGameInfo, null);
                        }
                    }
                } else if ("launchapp".equals(scheme)) {
                    final String appId = uri.getQueryParameter("appid");
                    uri.getQueryParameter("link");

                    // Loads the more-apps list and finds the entry whose application id matches
                    // "appid" ignoring case; a missing appid matches nothing because
                    // equalsIgnoreCase returns false for null.
                    middleLayer.getMoreAppsModel().getMoreApps(this).subscribe(new Action1<List<AppInfo>>() {
                        @Override
                        public void call(List<AppInfo> appModels) {
                            Logger.d(TAG, "moreapps" + Arrays.toString(appModels.toArray()));
                            AppInfo appModel = null;
                            for (AppInfo model : appModels) {
                                if (model.getApplicationId().equalsIgnoreCase(appId)) {
                                    appModel = model;
                                    break;
                                }
                            }
                            if (appModel != null) {
                                final AppInfo appModelFinal = appModel;
                                // Same order of checks as the OpenApp promotion, but downloading
                                // goes through the more-apps model; the more-apps screen is shown
                                // afterwards in every branch.
                                middleLayer.getMoreAppsModel().downloadItemForApp(MainActivity.this, appModel).subscribe(downloadItem -> {
                                    if (appModelFinal.isInstalled()) {
                                        openExternalApp(appModelFinal.getApplicationId());
                                    } else if (downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                                        installApplication(downloadItem.getFiles().get(0), MainActivity.this);
                                    } else if (isGooglePlayLink(appModelFinal.getGooglePlayLink())) {
                                        openInGooglePlay(MainActivity.this, appModelFinal.getGooglePlayLink());
                                    } else {
                                        middleLayer.getMoreAppsModel().downloadApp(appModelFinal, downloadItem);
                                    }
                                    showMoreAppsScreen();
                                });
                            }
                        }
                    });
                } else if ("promotions".equals(uri.getHost()))
                {
                    showPromotions();
                } else if ("promotiondetail".equals(uri.getHost())) {
                    showPromotionDetails(uri);
                } else if ("gameinfo".equals(uri.getHost())) {
                    showGameInfo(uri);
                } else if ("games".equals(uri.getHost())) {
                    showGames(uri);
                }
            }
        }
    }


    private void showPromotions() {
        // Null action data always opens the native promotions list.
        openPromotion(null, null);
    }

    private void showPromotionDetails(Uri uri) {
        // Promotion details from a deep link open the "url" query parameter in the external
        // browser.
        String url = uri.getQueryParameter("url");
        openUrlInBrowser(url);
    }


    private void showGameInfo(Uri uri) {
        // Opens details only for a game code the lobby repository knows; otherwise nothing
        // happens.
        String gameCode = uri.getQueryParameter("gamecode");
        LobbyGameInfo lobbyGameInfo = middleLayer.getLobbyRepository().getLobbyGame(gameCode);
        if (lobbyGameInfo != null) {
            showGameDetails(lobbyGameInfo, null);
        }
    }

    private void showGames(Uri uri) {
        uri.getQueryParameter("view");
        // The "category" query parameter is resolved through the game layer; a missing or unknown
        // category opens nothing.
        String sector = uri.getQueryParameter("category");
        if (sector != null) {
            Category category = middleLayer.getGameLayer().getCategory(sector);
            if (category != null) {
                openCategory(category);
            }
        }
    }
    private void openFavorites() {
        // Favorites replaces the current screen instead of being stacked on it.
        replaceFragment(FavoritesFragment.newInstance());
    }

    /**
     * Pending menu action, set by menuListener and run once by drawerListener; null when the
     * drawer closes without a click, which sends "menu_close" instead.
     */
    private Runnable menuCloseAction = null;

    private final DrawerLayout.DrawerListener drawerListener = CustomDrawerListener.closedListener(view -> {
            // Cleared after running so a later close without a click does not repeat the action.
            if (menuCloseAction != null) {
                menuCloseAction.run();
                menuCloseAction = null;
            } else
                middleLayer.getAnalytics().sendEvent(just("menu_close"));
    });

    /**
     * Non-Play builds keep every menu item. Play Store builds drop OpenExternalAppsScreen and
     * OpenMoreApps items when the cached MORE_APPS_PLAY URL is empty. The URL is read once per
     * call, before filtering. Example: on a Play Store build with no cached URL, a list of Home,
     * OpenMoreApps and OpenAbout becomes Home and OpenAbout.
     */
    private final Func1<List<MenuItemWrapperStyle>, Observable<List<MenuItemWrapperStyle>>> menuFilterFunction =
            new Func1<List<MenuItemWrapperStyle>, Observable<List<MenuItemWrapperStyle>>>() {
                @Override
                public Observable<List<MenuItemWrapperStyle>> call(List<MenuItemWrapperStyle> itemWrapperStyleList) {
                    final String moreAppsUrl = middleLayer.getUrls().getUrlFromCache(UrlType.MORE_APPS_PLAY.id());
                    return Observable.from(itemWrapperStyleList).filter(new Func1<MenuItemWrapperStyle, Boolean>() {
                        @Override
                        public Boolean call(MenuItemWrapperStyle itemStyle) {
                            boolean isGoogleApp = getResources().getBoolean(com.bralevo.unified.R.bool.is_google_play_build);
                            return !isGoogleApp || ((itemStyle.getAction() != Action.OpenExternalAppsScreen && itemStyle.getAction() != Action.OpenMoreApps) || !TextUtils.isEmpty(moreAppsUrl));
                        }
                    }).toList();
                }
            };
}
