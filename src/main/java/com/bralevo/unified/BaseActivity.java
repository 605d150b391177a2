/*
 * Base class for the lobby screens. It takes its services from the middle layer in onCreate, or
 * sends the user to the splash screen when the middle layer needs validation. It drives an
 * optional time status bar and starts and stops the reconnection, reality-check, login-popup,
 * window-session and waiting-message managers as the activity resumes and pauses. One callback
 * routes every alert button click by request id to the matching manager or setting. Helper methods
 * place fragments in a main container (closing any popup) or a popup container; the isResumed flag
 * and an optional connectivity check decide whether they run. onCreate must fill the service
 * fields before onStart and onResume use them.
 */
package com.bralevo.unified;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import com.bralevo.game.GameWrapper;
import com.bralevo.game.GameWrapperFactory;
import com.bralevo.game.download.GameDownloadInfo;
import com.bralevo.game.download.GameState;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.realitycheck.RealityCheck;
import com.bralevo.middle.reconnection.BaseReconnectionManager;
import com.bralevo.middle.settings.Settings;
import com.bralevo.middle.ums.UmsService;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.middle.windowsession.WindowSessionManager;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.common.LockBackButtonInterface;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.IMSEngagementMessagesListener;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.AlertUrlListener;
import com.bralevo.unified.commons.game.GameLauncher;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification;
import com.bralevo.unified.commons.utils.AndroidBug5497Workaround;
import com.bralevo.unified.commons.utils.SupportFragmentManagerHelper;
import com.bralevo.unified.commons.webkit.ExternalPageNavigator;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.game.download.GameDownloadErrorHelper;
import com.bralevo.unified.splashscreen.SplashScreenActivity;
import com.bralevo.unified.submenu.SubmenuFragment;
import com.bralevo.unified.update.UpdateActivity;
import com.bralevo.unified.view.TimeStatusBarView;
import com.bralevo.utils.FeatureHelper;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements ReconnectionManager.ReconnectionListener,
        AlertButtonListener, AlertUrlListener, GameLauncher, IMSEngagementMessagesListener,
        LoginPopupsManager.Listener, ExternalPageNavigator, LockBackButtonInterface {

    /**
     * Request id that onAlertButtonClicked matches, together with the continue-download button, to
     * resume or update a game download.
     */
    protected static final int ALERT_ID_GAME_DOWNLOAD_ERROR = 102;

    private static final String FM_SHARE = "DialogShare";

    /**
     * Set in onCreate before anything else, so it is the one field that is non-null even when the
     * activity redirects to the splash screen.
     */
    protected MiddleLayer middleLayer;
    /**
     * Never assigned in this class; it stays null unless a subclass sets it before onStart, and
     * every use here checks for null first, except checkServerTimeSetting, which runs only after
     * that check has passed.
     */
    protected TimeStatusBarView timeStatusBarView;
    private Settings settings;
    private UserService userService;
    private UmsService umsService;

    @IdRes
    public abstract int getFragmentContainerId();

    @IdRes
    protected abstract int getPopupFragmentContainerId();

    private Repository repository;
    private LobbyCommonStyles commonStyles;
    private LobbyStyles lobbyStyles;

    private SupportFragmentManagerHelper fragmentManagerHelper;

    /**
     * Starts true and flips in onResume and onPause. Dialogs, back handling and most fragment
     * transactions check it so that they run only while the activity is in the foreground.
     */
    protected boolean isResumed = true;
    protected boolean isBackButtonLocked = false;

    private BaseReconnectionManager reconnectionManager;
    private WindowSessionManager windowSessionManager;
    private WaitingMessagesManager waitingMessagesManager;
    private LoginPopupsManager loginPopupsManager;
    private RealityCheck realityCheck;
    /**
     * Created anew in each onStart that shows the time bar, and unsubscribed in onStop. An RxJava
     * CompositeSubscription cannot take new subscriptions once it is unsubscribed, so it is not
     * reused.
     */
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        middleLayer = ((LobbyApplication) getApplication()).getMiddleLayer();

        boolean middleNeedValidation = middleLayer.needValidation();

        fragmentManagerHelper = new SupportFragmentManagerHelper();
        // Registered before super.onCreate, and recursively for child fragments, so the helper
        // also sees fragments that the framework restores from saved state.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentManagerHelper, true);

        // When validation is needed the saved state is dropped, so no stale fragments are restored
        // into an activity that is about to finish.
        super.onCreate(middleNeedValidation ? null : savedInstanceState);
        if (middleNeedValidation) {
            final Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.putExtra("playSplashVideoExtra", false);
            startActivity(intent);
            // Calling finish() inside onCreate makes Android go straight to onDestroy, so onStart
            // and onResume never see the service fields left null on this path.
            finish();
        } else {
            repository = middleLayer.getRepository();
            commonStyles = repository.getCommonStyles();
            lobbyStyles = repository.getStyles();

            settings = middleLayer.getSettings();
            userService = middleLayer.getUserService();
            umsService = middleLayer.getUmsService();
            reconnectionManager = middleLayer.getReconnectionManager();
            windowSessionManager = middleLayer.getWindowSessionManager();
            waitingMessagesManager = middleLayer.getWaitingMessagesManager();
            loginPopupsManager = middleLayer.getLoginPopupsManager();
            realityCheck = middleLayer.getRealityCheck();

            // With the system-time feature the window goes fullscreen, and TimeStatusBarView draws
            // the time where the status bar would be.
            if (FeatureHelper.isSystemTimeEnabled(repository)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Reads the flag back from the window instead of the feature check, so a fullscreen flag
        // set elsewhere also gets AndroidBug5497Workaround.
        if (attrs != null && (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Style headerStyle = lobbyStyles.get("navigation_header:header");
        // The bar is hidden when the lobby config has no "navigation_header:header" style or the
        // system-time feature is off. Otherwise it is sized to the real status bar height and
        // styled from the lobby config.
        if (headerStyle == null || !FeatureHelper.isSystemTimeEnabled(repository)) {
            if (timeStatusBarView != null) {
                timeStatusBarView.setVisibility(View.GONE);
            }
        } else {
            if (timeStatusBarView != null) {
                timeStatusBarView.getLayoutParams().height = AndroidUtils.getStatusBarHeight(getResources());
                timeStatusBarView.applyLobbyConfig(commonStyles, headerStyle);
                subscriptions = new CompositeSubscription();
                if (FeatureHelper.isSystemTimeEnabled(repository)) {
                    observeServerTimeSetting();
                }
                // Time and session-timer visibility come from the regulation config. Which time is
                // shown, server or local, is decided later by the offset set in
                // checkServerTimeSetting.
                timeStatusBarView.showTime(middleLayer.getRepository().getRegulationConfig().isServerTimeEnabled());
                timeStatusBarView.showTimer(middleLayer.getRepository().getRegulationConfig().isSessionTimerEnabled());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each manager gets this activity as its listener or host only while it is resumed.
        // onPause detaches the same set, in the same order.
        reconnectionManager.onResume(fragmentManager, this);
        realityCheck.activate(this);
        loginPopupsManager.onResume(this);
        windowSessionManager.onResume(this);
        waitingMessagesManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;

        reconnectionManager.onPause();
        realityCheck.deactivate();
        loginPopupsManager.onPause();
        windowSessionManager.onPause();
        waitingMessagesManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // subscriptions is still null when onStart did not set up the time bar, hence the null
        // check. Unsubscribing stops the user-state, settings and live server time streams.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the user service, whatever the request code.
        middleLayer.getUserService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Presses while paused are ignored. Otherwise the fragment in the main container gets the
        // first chance, then the lock is checked, and only then does the default pop-or-finish
        // run. A BackButtonSupportFragment therefore still sees presses while the button is
        // locked.
        if (isResumed) {
            //some fragments handle the back event on their own. That fragments should implement the
            //BackButtonSupportFragment interface.
            Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
            if (fragment instanceof BackButtonSupportFragment && ((BackButtonSupportFragment) fragment).onSystemBackButtonPressed()) {
                return;
            }
            if (isBackButtonLocked) {
                return;
            }
            super.onBackPressed();
        }
    }

    /**
     * Empty hooks for the reconnection listener; subclasses override them when they need to react.
     */
    @Override
    public void onReconnected() {

    }

    @Override
    public void onFailedToReconnect() {

    }

    //------ GameLauncher methods ------

    @Override
    public void runGameForReal(String appId, Map<String, String> analyticsInfo) {
        // Does not start the game. It shows the lobby game's details if the id is known, or the
        // main screen if not. Both need this activity to implement ICommonNavigator; otherwise
        // nothing happens.
        LobbyGameInfo gameInfo = middleLayer.getLobbyRepository().getLobbyGame(appId);
        ICommonNavigator commonNavigator = null;
        if (ICommonNavigator.class.isInstance(this)) {
            commonNavigator = (ICommonNavigator) this;
        }
        if (gameInfo != null) {
            if (commonNavigator != null) {
                commonNavigator.showGameDetails(gameInfo, null);
            }
        } else {
            if (commonNavigator != null) commonNavigator.goToMainScreen();
        }
    }

    //------ AlertButtonListener ------

    @Override
    public void onAlertButtonClicked(int requestId, int buttonId, Bundle arguments) {
        // Checked on its own, outside the request-id chain below. Paused or never-downloaded games
        // restart their download, games in an update state get an update, and any other state does
        // nothing.
        if (requestId == ALERT_ID_GAME_DOWNLOAD_ERROR && buttonId == GameDownloadErrorHelper.BUTTON_ID_CONTINUE_DOWNLOAD) {
            GameInfo gameInfo = arguments.getParcelable("gameInfo");
            GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
            GameDownloadInfo downloadInfo = gameWrapper.createDownloadInfo(gameInfo);

            if (downloadInfo.getState() == GameState.Paused ||
                    downloadInfo.getState() == GameState.Non) {
                middleLayer.getGameLayer().downloadGame(gameInfo, true);
            } else if (downloadInfo.getState() ==  GameState.CheckingUpdate ||
                    downloadInfo.getState() == GameState.WaitingForUpdate) {
                middleLayer.getGameLayer().updateGame(gameInfo, true);
            }
        }

        if (requestId == AlertDialogConstants.ALERT_ID_NO_INET) {
            // Buttons of the no-internet alert raised by checkConnection go to the reconnection
            // manager as Close or Retry; any other button id is ignored.
            if (buttonId == AlertDialogConstants.BUTTON_CLOSE_ID) {
                reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Close);
            } else if (buttonId == AlertDialogConstants.BUTTON_RETRY_ID) {
                reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Retry);
            }

        } else if (requestId == AlertDialogConstants.ALERT_ID_CANNOT_CONNECT) {
            reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Ok);

        } else if (requestId == AlertDialogConstants.ALERT_ID_WINDOW_SESSION) {
            WindowSessionNotification wsDialog = arguments.getParcelable(WindowSessionNotification.BUNDLE_KEY);
            // Any button other than accept counts as a decline. Notifications marked for manual
            // close are then removed from the queue so the next one can show.
            windowSessionManager.acceptDialog(buttonId == AlertDialogConstants.BUTTON_ACCEPT_ID, wsDialog);

            if (wsDialog != null && wsDialog.isManualClose()) {
                windowSessionManager.removeCurrentNotificationFromQueue();
            }

        } else if (requestId == AlertDialogConstants.ALERT_ID_WAITING_MESSAGE || requestId == AlertDialogConstants.ALERT_ID_BONUS_ACCEPTABLE_MESSAGE) {
            waitingMessagesManager.onAlertDialogClosed();

        } else if (requestId == AlertDialogConstants.ALERT_ID_REALITY_CHECK) {
            // dialogId travels in the alert's arguments so the reality check knows which dialog
            // was answered. Buttons other than positive and negative are ignored.
            final String dialogId = arguments.getString("dialogId");
            if (buttonId == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                realityCheck.realityCheckContinueClicked(dialogId);
            } else if (buttonId == AlertDialogConstants.BUTTON_NEGATIVE_ID) {
                realityCheck.realityCheckStopClicked(dialogId);
            }

        } else if (requestId == AlertDialogConstants.ALERT_ID_LAST_LOGIN_DIALOG) {
            loginPopupsManager.onLastLoginClosed();

        } else if (requestId == AlertDialogConstants.ALERT_ID_NICKNAME_MESSAGE) {
            if (buttonId == AlertDialogConstants.BUTTON_OK_ID && arguments != null) {
                loginPopupsManager.onNicknameOkClicked(arguments.getString("nicknameKey"));
            }

        } else if (requestId == AlertDialogConstants.ALERT_ID_EXTENDED_SESSION) {
            WindowSessionNotification wsDialog = arguments.getParcelable(WindowSessionNotification.BUNDLE_KEY);
            if (wsDialog != null && wsDialog.isManualClose()) {
                windowSessionManager.removeCurrentNotificationFromQueue();
            }

        } else if (requestId == AlertDialogConstants.ALERT_ID_AGE_VERIFICATION) {
            // The age check and the GDPR check are chained. Declining the age check ends the whole
            // process with System.exit(0); accepting it opens the GDPR dialog, and any button on
            // that dialog marks GDPR as verified.
            if (buttonId == AlertDialogConstants.BUTTON_NEGATIVE_ID) {
                System.exit(0);
            } else {
                middleLayer.getLobby().getCommonDialogs().showGDPR(this);
                settings.setAgeVerified(true);
            }

        } else if (requestId == AlertDialogConstants.ALERT_ID_GDPR) {
            settings.setGdprVerified(true);

        } else if (AlertDialogConstants.ALERT_ID_SHARE_APPLICATION == requestId && buttonId == AlertDialogConstants.BUTTON_POSITIVE_ID) {
            shareApplication();
        }
    }

    @Override
    public void onAlertUrlClicked(int requestId, String url) {
        // Every alert link is opened through the lobby, whatever the request id, with an empty
        // string and an empty Bundle as the remaining arguments.
        middleLayer.getLobby().openUrl(this, "", url, new Bundle());
    }

    /**
     * Main-container overloads pass the current popup, if it is attached, to be removed, so
     * opening a screen also closes an open popup. The popup overloads below pass null.
     */
    protected void addFragment(@NonNull Fragment fragment) {
        Fragment fragmentToRemove = findFragmentToRemove();
        addFragmentToContainer(getFragmentContainerId(), fragment, fragmentToRemove, false);
    }

    protected void addFragment(@NonNull Fragment fragment, boolean checkConnection) {
        Fragment fragmentToRemove = findFragmentToRemove();
        addFragmentToContainer(getFragmentContainerId(), fragment, fragmentToRemove, checkConnection);
    }

    protected void addFragment(@NonNull Fragment fragment, String backStackName, boolean popStack, boolean checkConnection) {
        Fragment fragmentToRemove = findFragmentToRemove();
        addFragmentToContainer(getFragmentContainerId(), fragment, fragmentToRemove, backStackName, popStack, checkConnection);
    }

    protected void replaceFragment(@NonNull Fragment fragment) {
        Fragment fragmentToRemove = findFragmentToRemove();
        // Replacing pops the whole back stack by default, so the new fragment becomes the only
        // screen and back leaves the activity.
        replaceFragmentInContainer(getFragmentContainerId(), fragment, fragmentToRemove, true, false, false);
    }

    protected void replaceFragment(@NonNull Fragment fragment, boolean force) {
        Fragment fragmentToRemove = findFragmentToRemove();
        // force lets the replace run while the activity is not resumed.
        replaceFragmentInContainer(getFragmentContainerId(), fragment, fragmentToRemove, true, false, force);
    }

    protected void replaceFragment(@NonNull Fragment fragment, boolean popStack, boolean checkConnection) {
        Fragment fragmentToRemove = findFragmentToRemove();
        replaceFragmentInContainer(getFragmentContainerId(), fragment, fragmentToRemove, popStack, checkConnection, false);
    }

    protected void addPopupFragment(@NonNull Fragment fragment) {
        addFragmentToContainer(getPopupFragmentContainerId(), fragment, null, false);
    }

    protected void addPopupFragment(@NonNull Fragment fragment, boolean checkConnection) {
        addFragmentToContainer(getPopupFragmentContainerId(), fragment, null, checkConnection);
    }

    protected void addPopupFragment(@NonNull Fragment fragment, @Nullable String backStackName, boolean popStack, boolean checkConnection) {
        addFragmentToContainer(getPopupFragmentContainerId(), fragment, null, backStackName, popStack, checkConnection);
    }

    protected void replacePopupFragment(@NonNull Fragment fragment) {
        replaceFragmentInContainer(getPopupFragmentContainerId(), fragment, null, true, false, false);
    }

    protected void replacePopupFragment(@NonNull Fragment fragment, boolean popStack, boolean checkConnection) {
        replaceFragmentInContainer(getPopupFragmentContainerId(), fragment, null, popStack, checkConnection, false);
    }

    /**
     * Removes last fragment by type from the fragment hierarchy.
     *
     * @param fragmentClass class for removal.
     */
    protected void removeLastTargetFragment(Class fragmentClass) {
        // Walks the fragments from last to first, so the most recently tracked instance of the
        // class is removed. If the back stack is not empty, all of it is popped first and
        // synchronously. Only one fragment is removed; with no match, nothing changes.
        List<Fragment> allFragments = fragmentManagerHelper.getAllFragmentsByManager(getSupportFragmentManager());
        if (!allFragments.isEmpty()) {
            for (int i = allFragments.size() - 1; i >= 0; i--) {
                Fragment fragment = allFragments.get(i);
                if (fragmentClass.isInstance(fragment)) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    // commitAllowingStateLoss lets the removal run even after the state is saved.
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    break;
                }
            }
        }
    }

    public void navigateToRedirectUrl(@NonNull String url) {
    }

    /**
     * Replaces old fragments to new ones
     *
     * @param fragments New fragments, will replace all old
     */
    protected void replaceAllFragments(@NonNull Fragment... fragments) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Clears every back-stack entry so the new list fully replaces the navigation history.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        Fragment currentFragment = fragmentManager.findFragmentById(getFragmentContainerId());
        if (currentFragment != null) {
            // commitNow removes the main fragment synchronously before the new ones are queued.
            // The popup removal below is an ordinary asynchronous commit.
            fragmentManager.beginTransaction()
                    .setAllowOptimization(true)
                    .remove(currentFragment)
                    .commitNow();
        }

        Fragment currentPopupFragment = fragmentManager.findFragmentById(getPopupFragmentContainerId());
        if (currentPopupFragment != null) {
            fragmentManager.beginTransaction()
                    .setAllowOptimization(true)
                    .remove(currentPopupFragment)
                    .commit();
        }

        for (int i = 0; i < fragments.length; i++) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction().setAllowOptimization(true)
                    .replace(getFragmentContainerId(), fragments[i]);

            // The first fragment becomes the root with no back-stack entry, and each later one is
            // pushed onto the back stack. For fragments A, B, C the screen shows C, and back goes
            // to B, then A.
            if (i > 0) {
                transaction.replace(getFragmentContainerId(), fragments[i]).addToBackStack(null);
            }
            transaction.commit();
        }
    }

    /**
     * Dismisses all Alert dialog fragments, except fragments that are already being removed.
     */
    protected void removeAllAlertDialogFragments() {
        // Collects tracked AlertDialogFragmentSupport instances and skips those already removing,
        // so a dialog is not dismissed twice.
        Collection<AlertDialogFragmentSupport> alertDialogFragments =
                fragmentManagerHelper.getAllFragmentsByType(AlertDialogFragmentSupport.class);
        for (AlertDialogFragmentSupport fragment : alertDialogFragments) {
            if (!fragment.isRemoving()) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    protected boolean checkConnection() {
        boolean hasConnection = true;
        // Returns false without internet. The no-internet alert appears only while resumed, but
        // the false result is returned in either case, so callers skip their action.
        if (!AndroidUtils.hasConnection(this)) {
            hasConnection = false;
            if (isResumed) {
                Alert.builder()
                        .requestId(AlertDialogConstants.ALERT_ID_NO_INET)
                        .message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                        .show(getSupportFragmentManager(), null);
            }
        }
        return hasConnection;
    }

    /**
     * Unlike startSplashScreen, this leaves the current activity on the back stack.
     */
    protected void startForceUpdateScreen() {
        final Intent intent = new Intent(this, UpdateActivity.class);
        intent.putExtra("is_force", true);
        startActivity(intent);
    }

    protected void startSplashScreen(boolean needCheckMaintenance) {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("playSplashVideoExtra", false);
        intent.putExtra("checkMaintenance", needCheckMaintenance);
        startActivity(intent);
        finish();
    }


    /**
     * Headless, tagged fragment that holds one deferred action. setRetainInstance keeps the
     * fragment instance, and with it the action, across configuration changes, so the action
     * survives a rotation while login popups are showing.
     */
    public static class ActionRetainFragment extends Fragment {
        private static final String TAG = "actionRetain";
        private Action0 action0;

        public static void saveAction(AppCompatActivity activity, Action0 action0) {
            ActionRetainFragment retainFragment = new ActionRetainFragment();
            retainFragment.action0 = action0;
            // commitNow attaches the fragment synchronously, so getAction can find it by tag right
            // away.
            activity.getSupportFragmentManager().beginTransaction().add(retainFragment, TAG).commitNow();
        }

        public static void clearAction(AppCompatActivity activity) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
            if (fragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }

        public static Action0 getAction(AppCompatActivity activity) {
            ActionRetainFragment retainFragment = (ActionRetainFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
            return retainFragment != null ? retainFragment.action0 : null;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }

    /**
     * Runs the action now if every login popup has been shown. Otherwise it stores the action, and
     * onLoginPopupsWereShowed runs it later.
     */
    protected void callAfterLastLoginDialog(Action0 runAfter) {
        if (!loginPopupsManager.isAllDialogsWereShowed()) {
            ActionRetainFragment.saveAction(this, runAfter);
        } else {
            runAfter.call();
        }
    }

    @Nullable
    private Fragment findFragmentToRemove() {
        // Returns the fragment in the popup container, or null when there is none or it is no
        // longer added, so callers never remove a detached fragment.
        Fragment fragmentToRemove = getSupportFragmentManager().findFragmentById(getPopupFragmentContainerId());
        if (fragmentToRemove != null && !fragmentToRemove.isAdded()) {
            fragmentToRemove = null;
        }
        return fragmentToRemove;
    }

    private void addFragmentToContainer(
                    @IdRes int containerId,
                    @NonNull Fragment fragment,
                    @Nullable Fragment fragmentToRemove,
            boolean checkConnection) {

        // With checkConnection false the check is skipped. This variant does not check isResumed.
        // The popup is removed in its own commit before the new fragment is added with an unnamed
        // back-stack entry.
        if (!checkConnection || checkConnection()) {
            if (fragmentToRemove != null) {
                final FragmentTransaction transactionRemove = getSupportFragmentManager().beginTransaction();
                transactionRemove.remove(fragmentToRemove);
                transactionRemove.commit();
            }
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment).addToBackStack(null).commit();
        }
    }

    private void addFragmentToContainer(
            @IdRes int containerId,
            @NonNull Fragment fragment,
            @Nullable Fragment fragmentToRemove,
            @Nullable String backStackName,
            boolean popStack,
            boolean checkConnection) {
        // Needs the activity to be resumed. When popStack is set, the stack is popped up to and
        // including backStackName (all of it when null), and the popup is kept for removal only if
        // still added. The removal shares one commit with the replace.
        if (isResumed && (!checkConnection || checkConnection())) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (popStack) {
                fragmentManager.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                if (fragmentToRemove != null && !fragmentToRemove.isAdded()) {
                    fragmentToRemove = null;
                }
            }

            final FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);

            if (fragmentToRemove != null) {
                transaction.remove(fragmentToRemove);
            }
            transaction.addToBackStack(backStackName).commit();
        }
    }

    private void replaceFragmentInContainer(
                    @IdRes int containerId,
                    @NonNull Fragment fragment,
                    @Nullable Fragment fragmentToRemove,
                    boolean popStack,
            boolean checkConnection,
            boolean force) {

        // Needs the activity to be resumed unless force is set. Popping is synchronous here, so
        // the isAdded check below sees the result. The replace is not added to the back stack.
        if ((!checkConnection || checkConnection()) && (isResumed || force)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (popStack) {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                if (fragmentToRemove != null && !fragmentToRemove.isAdded()) {
                    fragmentToRemove = null;
                }
            }
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .replace(containerId, fragment);
            if (fragmentToRemove != null) {
                transaction.remove(fragmentToRemove);
            }
            transaction.commit();
        }
    }

    private void observeServerTimeSetting() {
        // The server time check runs again when the user state changes (for example login or
        // logout) and when the isServerTimeEnabled setting changes. Both subscriptions go into the
        // composite so onStop cancels them.
        Subscription userSubscription = userService.getUserStateObservable().subscribe(new Action1<UserState>() {
            @Override
            public void call(UserState userState) {
                checkServerTimeSetting();
            }
        });
        subscriptions.add(userSubscription);
        Subscription settingSubscription = settings.observeChanges("isServerTimeEnabled")
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String changedSetting) {
                        checkServerTimeSetting();
                    }
                });
        subscriptions.add(settingSubscription);
    }

    private void checkServerTimeSetting() {
        // Starts or resets the session timer from the login state and the last session start time.
        timeStatusBarView.setSessionTimerState(userService.getUserState().isLoggedIn, userService.getLastUserSessionStartTime());
        // A server time offset is used only when the regulation config allows it, the user setting
        // is on and the user is logged in. Otherwise the offset is 0 and the bar shows device
        // time.
        if (middleLayer.getRepository().getRegulationConfig().isServerTimeEnabled() &&
                settings.isServerTimeEnabled() && userService.getUserState().isLoggedIn) {
            Subscription subscription = umsService.getLiveServerTime()
                    .map(new Func1<Date, Long>() {
                        @Override
                        public Long call(Date dateTime) {
                            Date currentDate = new Date();
                            // The offset is local time minus server time in milliseconds. If the
                            // device reads 10:00:05 and the server 10:00:00, the offset is 5000.
                            return currentDate.getTime() - dateTime.getTime();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long timeOffset) {
                            timeStatusBarView.setTimeOffset(timeOffset);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On an error the offset falls back to 0, so the bar shows device time
                            // instead of a stale offset.
                            timeStatusBarView.setTimeOffset(0L);
                        }
                    });
            subscriptions.add(subscription);
        } else {
            timeStatusBarView.setTimeOffset(0L);
        }
    }

    public void showShareDialog() {
        // Does nothing when sharing is disabled in the feature config. The dialog image URL comes
        // from the "popup_shared:share_dialog" style's "imageview:dialog_image" content.
        if (repository.getFeatureConfig().isShareEnabled()) {
            final Style style = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle("popup_shared:share_dialog");
            middleLayer.getLobby().getCommonDialogs().showShareDialog(this, style.getContentStyle("imageview:dialog_image").getUrl());
        }
    }

    protected void shareApplication() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The localized invite text is a format string that takes the configured share path. The
        // result is parsed as HTML and sent as text/html through a system chooser.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml(String.format(I18N.get("SHARE_DIALOG_INVITE_MESSAGE"),
                        middleLayer.getRepository().getDefaultUrlsConfig().getSharePath())));
        shareIntent.setType("text/html");
        startActivity(Intent.createChooser(shareIntent, I18N.get("SHARE_DIALOG_INVITE_TITTLE")));

    }

    @Override
    public boolean canShowMessage() {
        // Always true here, so messages may show on any screen that does not override it.
        return true;
    }

    @Override
    public void onLoginPopupsWereShowed() {
        Action0 action0 = ActionRetainFragment.getAction(this);
        if (action0 != null) {
            // The stored action runs before its fragment is cleared. With no stored action,
            // nothing happens.
            action0.call();
            ActionRetainFragment.clearAction(this);
        }
    }

    protected void showDeposit(UrlType depositUrlType, String screenTitle) {
        // With an external cashier, the deposit URL is fetched and opened in an outside browser,
        // and errors are only printed. Otherwise a cashier sub-menu or an in-app web page is
        // pushed onto the main container.
        if (repository.getRegulationConfig().isExternalCashier()) {
            middleLayer.getUrls().getUrl(depositUrlType)
                .subscribe(url -> AndroidUtils.openUrlInExternalBrowser(this, url),
                    Throwable::printStackTrace);
        } else {
            final Repository repository = middleLayer.getRepository();
            final Fragment fragment;
            if (repository.getFeatureConfig().isNativeCashierSubmenuEnabled()) {
                // The empty parent id is the one SubmenuFragment reads as the cashier sub-menu
                final String subMenuId = "";
                fragment = SubmenuFragment.newInstance(subMenuId, true, true);
            } else {
                fragment = ExternalPageFragment
                        .builderWithBack()
                        .withTitle(screenTitle)
                        .withUrlId(depositUrlType.id())
                        .noDepositButton()
                        .noSearch()
                        .build();
            }
            addFragment(fragment);
        }
    }

    @Override
    public void openUrlInNativeWebView(ExternalPageParams pageParams) {
        // Pages flagged to open in an activity go through the lobby. Others become an
        // ExternalPageFragment in the main container, added only when there is a connection.
        if (pageParams.openInActivity()) {
            middleLayer.getLobby().openUrl(this, pageParams);
        } else {
            addFragment(ExternalPageFragment.forUrl(pageParams.getUrl()), true);
        }
    }

    @Override
    public void setBackButtonLocked(boolean lock) {
        // Read in onBackPressed only after the current fragment has had its chance to handle the
        // press.
        isBackButtonLocked = lock;
    }
}
