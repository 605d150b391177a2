/*
 * Hosts one native game inside an activity that implements GameWrapper. The game and its UI
 * overlay are child fragments found by fixed tags, so both are reused after recreation. onCreate
 * subscribes to login events, and onViewCreated builds the platform and the child fragments.
 * onStart creates the helpers and waits for loading, and onResume and onPause switch the lobby
 * managers on and off. Alert dialog button presses are routed by request id to the game, the
 * lobby, the window-session manager or the game's regulation. Game loading is exposed as a
 * Completable: the loading observable, then the main scene, then an unlock step when the game is
 * locked.
 */
package com.bralevo.gameplatform;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.fragments.Core2GameFragment;
import com.bralevo.gameplatform.nativeui.GameUiFragment;
import com.bralevo.gameplatform.platform.BigGamePlatform;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.bounusmessages.BonusMessagesHelper;
import com.bralevo.gameplatform.regulations.italian.ItalianRegulation;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.game.GameContract;
import com.bralevo.unified.commons.game.GameTour;
import com.bralevo.unified.commons.game.GameWrapper;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification;

import java.util.HashMap;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Acts as the game view, UI callback, state controller and wrapper at once. Most calls go to the
 * child found by the "Core2GameFragment" tag, to the lobby wrapper, or to the hosting activity
 * cast to GameWrapper.
 */
public class NativeGameFragment extends Fragment
        implements GameContract.View, GameUiFragment.Callback, GameStateController, GameFragmentWrapper {

    /**
     * Keys into the argument bundle. newInstance writes REAL_MODE, ID and BRAND_NAME; GAME_ID is
     * read from the launcher-built bundle and from game-advisor result intents.
     */
    private static final String REAL_MODE = "realMode";
    private static final String GAME_ID = "gameID";
    private static final String BRAND_NAME = "BRAND_NAME";
    private static final String GAME_ENGINE_TYPE = "gameEngineType";
    private static final String ID = "ID";

    private BonusMessagesHelper bonusMessagesHelper;
    private GameBusyListener gameBusyListener;

    private GamePreferences gamePreferences;
    private GameTour gameTour;
    private Lobby lobby;

    private Subscription userStateSubscription;
    private IWindowSessionManager windowSessionManager;
    private WaitingMessagesManager waitingMessagesManager;
    private LoginPopupsManager loginPopupsManager;
    /**
     * Only the OK button of the blocking game dialog completes it. getGameLoadedCompletable
     * appends it when the game is locked, so late subscribers to a completed PublishSubject finish
     * at once.
     */
    private PublishSubject<Boolean> gameUnlockedSubject = PublishSubject.create(); //completed when game is unlocked
    private String brandName;

    /**
     * Slot number taken from the arguments in onViewCreated; it is what finishGame, onGameLoaded
     * and onGameStateChanged report to the wrapper.
     */
    private int id;

    private ViewGroup gameLayout;
    private Platform gamePlatform;

    /**
     * Last value given to onResize; starts true, so before any resize the sound follows only the
     * lobby setting.
     */
    private boolean isFullScreen = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lobby is built here from the activity, so the activity must already implement
        // GameWrapper; every later lifecycle method reads this field.
        lobby = new GamesLobbyInterfaceWrapper(gameWrapper().getLobby());
        brandName = getArguments().getString(BRAND_NAME);
        // Kept so onDestroy can end the subscription; the events are reduced to their login state
        // before the check below.
        userStateSubscription = lobby.getLoginEventObservable()
                .map(loginEvent -> loginEvent.loginState)
                .subscribe(new Action1<LoginState>() {
                    @Override
                    public void call(LoginState loginState) {
                        // Reacts only to a login while the launch mode is real. If the game
                        // context is busy, no request is sent and this handler does not retry it.
                        if (loginState == LoginState.LoggedIn && GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {
                            GameContext gameContext = getPrimaryComponentProvider().getGameContext();
                            if (!gameContext.isBusy()) {
                                // Tells the running game, through its messenger, that the user is
                                // now logged in; no response handler is given.
                                getPrimaryComponentProvider().getMessenger().request("{\"classifier\":\"ICasinoLoggedInRequest\", \"loggedIn\": true}", null);
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_native_game, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameLayout = (ViewGroup) view.findViewById(R.id.game_container);

        //prepare fragments for games
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Looking up by tag reuses a UI fragment restored by the child fragment manager; a new one
        // is created only when none exists.
        GameUiFragment gameUiFragment = (GameUiFragment) childFragmentManager.findFragmentByTag("GameUiFragment");
        if (gameUiFragment == null) {
            gameUiFragment = new GameUiFragment();
        }
        // The platform is rebuilt every time the view is created, around whichever UI fragment was
        // found or created above.
        gamePlatform = new BigGamePlatform(getActivity(), gameUiFragment);
        gamePreferences = NCGamePlatform.get().getGamePreferences();

        // The arguments bundle is changed in place and handed to the game fragment, so the game
        // also receives should_handle_orientation and the brand name.
        Bundle bundle = getArguments();
        id = bundle.getInt(ID);

        bundle.putBoolean("should_handle_orientation", true);
        bundle.putString(NativeGameFragment.BRAND_NAME, brandName);
        Fragment game = childFragmentManager.findFragmentByTag("Core2GameFragment");
        // First creation adds the game fragment, then the UI fragment, executing each at once. The
        // game is attached first, and both can be found by tag immediately, as onStart needs.
        if (game == null) {
            game = Core2GameFragment.newInstance(bundle);
            IGameFragment iGameFragment = (IGameFragment) game;
            iGameFragment.setPlatform(gamePlatform);
            childFragmentManager.beginTransaction().add(R.id.game_container, game, "Core2GameFragment").commit();
            childFragmentManager.executePendingTransactions();
            childFragmentManager.beginTransaction().add(R.id.ui_fragment_container, gameUiFragment, "GameUiFragment").commit();
            childFragmentManager.executePendingTransactions();
        } else {
            // A restored game fragment keeps its state but still needs the freshly built platform
            // injected.
            IGameFragment iGameFragment = (IGameFragment) game;
            iGameFragment.setPlatform(gamePlatform);
            childFragmentManager.executePendingTransactions();
        }

        // The tour gets the UI fragment as its callback before onGameStart, so its first callbacks
        // can reach the UI.
        windowSessionManager = lobby.getWindowSessionManager();
        waitingMessagesManager = lobby.getWaitingMessagesManager();
        loginPopupsManager = lobby.getLoginPopupManager();
        gameTour = lobby.getGameTour();
        gameTour.setCallback(gameUiFragment);
        gameTour.onGameStart(getArguments().getString(GAME_ID));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both helpers are recreated on each start from the game fragment found by tag. onResume
        // and onPause rely on them being set here first.
        bonusMessagesHelper = new BonusMessagesHelper(getActivity(), windowSessionManager, getPrimaryComponentProvider());
        gameBusyListener = new GameBusyListener(lobby, getPrimaryComponentProvider());
        getGameUiFragment().onGameFragmentChanged();

        // Subscribes again on every start; completion reports the slot as loaded and may show the
        // blocked-game dialog.
        doOnGameLoaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With an invalid lobby configuration the user is sent back to the lobby, and none of the
        // managers below are resumed.
        if (!lobby.isConfigurationValid()) {
            gameWrapper().goToLobby();
        } else {
            // The game's regulation drives window-session dialogs only while resumed; onPause
            // resets the policy to null.
            windowSessionManager.setRegulationDialogPolicy(getPrimaryComponentProvider().getRegulation());
            bonusMessagesHelper.onResume();
            gameBusyListener.onResume();
            waitingMessagesManager.onResume(getActivity());
            loginPopupsManager.onResume(getActivity());
            gameTour.onResume(getActivity());
            // Mutes when either condition fails. For example, isFullScreen false with lobby sound
            // on gives muteSound(true); full screen with sound on gives false.
            getPrimaryComponentProvider().getCoreManager().getGameEvents().muteSound(!isFullScreen || !lobby.isSoundEnabled());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the lobby's language after a configuration change, so resources follow the
        // lobby rather than the new system configuration.
        AndroidUtils.changeLocalization(getActivity(), lobby.getLanguage(false));
    }

    @Override
    public void onPause() {
        super.onPause();
        bonusMessagesHelper.onPause();
        windowSessionManager.setRegulationDialogPolicy(null);
        gameBusyListener.onPause();
        waitingMessagesManager.onPause();
        loginPopupsManager.onPause();
        gameTour.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes only when the subscription exists and is still active, so repeated calls
        // are harmless.
        if (userStateSubscription != null && !userStateSubscription.isUnsubscribed()) {
            userStateSubscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLogin() {
        gameWrapper().showLogin();
    }

    @Override
    public void logout() {
        lobby.getCommonDialogs().showLogoutDialog(getActivity(), null);
    }

    @Override
    public void openGameAdvisor() {
        openGameAdvisor(false);
    }

    @Override
    public ComponentProvider getPrimaryComponentProvider() {
        return getGameFragment();
    }

    @Override
    public View getGamesView() {
        return gameLayout;
    }

    @Override
    public void showInGameLobby() {
        if (getActivity() != null) {
            // Skipped when the fragment is no longer attached, because getActivity then returns
            // null.
            lobby.showInGameLobby(getActivity(), 1000, getCurrentGameCode());
        }
    }

    @Override
    public void openCashier(boolean submenuSupported) {
        lobby.openDepositPage(getActivity(), submenuSupported);
    }

    @Override
    public void openImsUrl(String title, String urlId) {
        lobby.openImsPage(getActivity(), title, urlId);
    }

    @Override
    public void openExternalUrl(String title, String url) {
        lobby.openExternalPage(getActivity(), title, url);
    }

    @Override
    public void onMenuButtonStateChanged(boolean isEnabled) {
        // The wrapper receives the negation: isEnabled false passes true, and isEnabled true
        // passes false.
        gameWrapper().onGameStateChanged(id, !isEnabled);
    }

    private IGameFragment getGameFragment() {
        // Returns null when no child carries this tag; onFinishing and clearGameState check for
        // that case.
        return (IGameFragment) getChildFragmentManager().findFragmentByTag("Core2GameFragment");
    }

    private GameUiFragment getGameUiFragment() {
        return (GameUiFragment) getChildFragmentManager().findFragmentByTag("GameUiFragment");
    }

    @Override
    public void onResize(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        // The volume goes out as the string "1" only when full screen and lobby sound are both on,
        // otherwise "0". For example, windowed play sends volume "0".
        boolean enableSound = isFullScreen && lobby.isSoundEnabled();
        // The messenger can be null, and then only the drawer visibility below is updated.
        if (getPrimaryComponentProvider().getMessenger() != null) {
            getPrimaryComponentProvider().getMessenger().request(String.format("{\"classifier\":\"ISetSoundRequest\", \"volume\":\"%d\"}", !enableSound ? 0 : 1), null);
        }

        // The drawer menu is shown only in full screen.
        getGameUiFragment().setDrawerMenuVisible(isFullScreen);
    }


    @Override
    public void onBackPressed() {
        IGameFragment gameFragment = getGameFragment();
        // If the game reports the back button as disabled, the press is ignored entirely.
        boolean backButtonEnabled = gameFragment.isBackButtonEnabled();
        if (backButtonEnabled) {
            // handleBackButton runs first, and the enabled flag is read again after it. The exit
            // dialog needs an unhandled press, back still enabled and the exit-dialog preference
            // on. Otherwise the advisor opens if offered, else the game closes; a handled press
            // with no advisor therefore still closes the game.
            boolean showCloseGameDialog = !gameFragment.handleBackButton() && gameFragment.isBackButtonEnabled();
            boolean hasGameAdvisor = gameFragment.hasGameAdvisor() && lobby.shouldShowGameAdvisorOnClose();

            boolean showExitDialog = gamePreferences.showExitDialog();
            if (showCloseGameDialog && showExitDialog) {
                showCloseGameDialog();

            } else if (hasGameAdvisor) {
                openGameAdvisor(true);
            } else {
                closeGame();
            }
        }
    }

    @Override
    public void onFinishing() {
        IGameFragment gameFragment = getGameFragment();
        if (gameFragment != null) {
            // Sends a close_game event with the current game code, then clears the game state with
            // every flag false.
            GameAnalytics.get().getTracker().sendEvent(Events.just("close_game").
                    withPlaceholder("{gameId}", gameFragment.getCurrentGameCode()));

            gameFragment.clearGameState(false, false, false);
        }
    }

    /**
     * Each recognised request id is handled below; any other id is passed to the game's regulation
     * in the default branch.
     */
    @Override
    public void onAlertButtonClicked(int requestId, int buttonType, @Nullable Bundle extras) {
        boolean accepted;

        // requestId identifies the dialog, buttonType the pressed button
        switch (requestId) {

            case AlertDialogConstants.ALERT_ID_WINDOW_SESSION:
                // A manually closed notification is removed from the queue before the result is
                // reported. Only BUTTON_ACCEPT_ID counts as accepted, and a null notification is
                // passed on as is.
                if (extras != null) {
                    WindowSessionNotification wsDialog = extras.getParcelable(WindowSessionNotification.BUNDLE_KEY);
                    if (wsDialog != null && wsDialog.isManualClose()) {
                        windowSessionManager.removeCurrentNotificationFromQueue();
                    }
                    accepted = (buttonType == AlertDialogConstants.BUTTON_ACCEPT_ID);
                    windowSessionManager.acceptDialog(accepted, wsDialog);
                }
                break;

            // The waiting-messages manager is told the dialog closed, whatever button was pressed.
            case AlertDialogConstants.ALERT_ID_WAITING_MESSAGE:
                waitingMessagesManager.onAlertDialogClosed();
                break;

            // A positive answer repeats the advisor-or-close choice from onBackPressed; any other
            // button leaves the game running.
            case AlertDialogConstants.ALERT_ID_CLOSE_GAME:
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    if (getGameFragment().hasGameAdvisor() && lobby.shouldShowGameAdvisorOnClose()) {
                        openGameAdvisor(true);
                    } else {
                        closeGame();
                    }
                }
                break;

            case AlertDialogConstants.ALERT_ID_LOGOUT:
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    lobby.logout();
                    goToLobby();
                }
                break;

            // Logs out and returns to the lobby whatever button was pressed.
            case AlertDialogConstants.ALERT_ID_CONNECTION_LOST:
                lobby.logout();
                goToLobby();
                break;

            case AlertDialogConstants.ALERT_ID_REMOTE_MESSENGER:
                getGameFragment().onRemoteMessageClosed(extras);
                break;

            // Positive depends on the mode: real opens the deposit page, fun-in-real relaunches
            // the current game in real mode, and fun shows login. Negative outside real mode sets
            // 100L * 1000L = 100000 in both the lobby, in its currency, and the game events,
            // keeping the two balances equal.
            case AlertDialogConstants.ALERT_ID_INSUFFICIENT_BALANCE: {
                GameLaunchMode launchMode = lobby.getGameLaunchMode();
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    switch (launchMode) {
                        case REAL_MODE:
                            openDepositPage();
                            break;
                        case FUN_IN_REAL_MODE:
                            launchGame(new LaunchGameParams().gameId(getCurrentGameCode())
                                    .realMode(true));
                            break;
                        case FUN_MODE:
                            showLogin();
                            break;
                    }
                } else if (buttonType == AlertDialogConstants.BUTTON_NEGATIVE_ID) {
                    if (launchMode != GameLaunchMode.REAL_MODE) {
                        lobby.setGameBalance(lobby.getCurrencyCode(), 100L * 1000L);
                        getPrimaryComponentProvider().getCoreManager().getGameEvents().setGameBalance(100L * 1000L);
                    }
                }
                break;
            }

            case AlertDialogConstants.ALERT_ID_BONUS_MESSAGE:
                getGameFragment().onBonusMessageClosed(requestId, buttonType, extras);
                break;

            case AlertDialogConstants.ALERT_ID_BONUS_ACCEPTABLE_MESSAGE:
                getGameFragment().onBonusMessageClosed(requestId, buttonType, extras);
                waitingMessagesManager.onAlertDialogClosed();
                break;

            // Needs extras carrying dialogId. A negative answer stops the reality check and also
            // leaves for the lobby.
            case AlertDialogConstants.ALERT_ID_REALITY_CHECK: {
                if (extras != null) {
                    String dialogId = extras.getString("dialogId");
                    switch (buttonType) {
                        case AlertDialogConstants.BUTTON_POSITIVE_ID:
                            getGameFragment().realityCheckContinueClicked(dialogId);
                            break;
                        case AlertDialogConstants.BUTTON_NEGATIVE_ID:
                            getGameFragment().realityCheckStopClicked(dialogId);
                            gameWrapper().goToLobby();
                            break;
                    }
                }
                break;
            }

            case AlertDialogConstants.ALERT_ID_OPEN_LOGIN: {
                showLogin();
                break;
            }

            // The cast requires the game's regulation to be an ItalianRegulation; any other type
            // throws ClassCastException.
            case AlertDialogConstants.ALERT_ID_ITALY_INSUFFICIENT_BALANCE:
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    ((ItalianRegulation) getPrimaryComponentProvider().getRegulation()).showBringDialog();
                }
                break;

            // Close ends the game. OK completes gameUnlockedSubject, which lets
            // getGameLoadedCompletable subscribers waiting on a locked game finish.
            case AlertDialogConstants.ALERT_ID_BLOCKING_GAME_DIALOG: {
                if (buttonType == AlertDialogConstants.BUTTON_CLOSE_ID) {
                    closeGame();
                } else if (buttonType == AlertDialogConstants.BUTTON_OK_ID) {
                    gameUnlockedSubject.onCompleted();
                }
                break;
            }

            case AlertDialogConstants.ALERT_ID_PANIC:
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    NCGamePlatform.get().getLobby().sendPanicButtonInUseRequest();
                }
                break;

            case AlertDialogConstants.ALERT_ID_NETWORK_RESP_GAMING_DIALOG: {
                // When doLogout is set, clears the game state through the provider's state
                // controller with every flag false.
                boolean doLogout = extras.getBoolean("doLogout");
                if (doLogout)
                    getPrimaryComponentProvider().getGameStateController().clearGameState(false, false, false);
                break;
            }

            case AlertDialogConstants.ALERT_ID_NICKNAME_MESSAGE:
                // The nickname is read from extras only for the OK button, and is passed on even
                // when that key is absent.
                if (buttonType == AlertDialogConstants.BUTTON_OK_ID && extras != null) {
                    String nickname = extras.getString("nicknameKey");
                    loginPopupsManager.onNicknameOkClicked(nickname);
                }
                break;

            // Handled like the window-session case for queue removal, but any button other than
            // accept closes the game.
            case AlertDialogConstants.ALERT_ID_EXTENDED_SESSION:
                if (extras != null) {
                    WindowSessionNotification wsDialog = extras.getParcelable(WindowSessionNotification.BUNDLE_KEY);
                    if (wsDialog != null && wsDialog.isManualClose()) {
                        windowSessionManager.removeCurrentNotificationFromQueue();
                    }
                    if (buttonType != AlertDialogConstants.BUTTON_ACCEPT_ID) {
                        closeGame();
                    }
                }
                break;

            default:
                getPrimaryComponentProvider().getRegulation().onAlertButtonClicked(requestId, buttonType, extras);
                break;
        }
    }

    private void openDepositPage() {
        // The cashier_present resource chooses between the in-app cashier, opened without submenu
        // support, and the lobby's plain deposit page.
        if (getResources().getBoolean(R.bool.cashier_present)) {
            openCashier(false);
        } else {
            lobby.openDepositPage(getActivity());
        }
    }

    private void launchGame(LaunchGameParams gameParams) {
        gameWrapper().launchGame(gameParams);
    }

    @Override
    public void onAlertCheckBoxStateChanged(int requestId, boolean checked) {
        // Only the close-game dialog's checkbox is stored, as the do-not-show-again exit
        // preference; other request ids are ignored.
        switch (requestId) {
            case AlertDialogConstants.ALERT_ID_CLOSE_GAME:
                gamePreferences.setDoNotShowAgainExitDialog(checked);
                break;
        }
    }

    @Override
    public void onAlertUrlClicked(int requestId, String url) {
        // The page is opened with an empty title.
        lobby.openUrl(getActivity(), "", url);
    }

    @Override
    public void onLoggedIn() {
        IGameFragment iGameFragment = getGameFragment();
        // The network is reinitialised on every login. The game, the UI and the server-time check
        // are told only in real launch mode.
        iGameFragment.reinitNetwork();
        if (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {
            iGameFragment.onUserLoggedIn();
            getGameUiFragment().onUserLoggedIn();
            gamePlatform.checkServerTimeOption();
        }
    }

    @Override
    public void onGameAdvisorResult(int argResultCode, Intent data, boolean argClosePreviousGame) {
        // Cancel with argClosePreviousGame set closes the game, and cancel without it does
        // nothing. OK starts the chosen game, tagging analytics with source "Game Advisor".
        if (argResultCode == Activity.RESULT_CANCELED && argClosePreviousGame) {
            closeGame();
        } else if (argResultCode == Activity.RESULT_OK) {
            final Map<String, String> analyticParams = new HashMap<>();
            analyticParams.put("{source}", "Game Advisor");
            startGameFromResultIntent(data, analyticParams);
        }
    }

    @Override
    public void setQuickSwitchEnabled(boolean isEnabled) {
        GameUiFragment gameUiFragment = getGameUiFragment();
        if(gameUiFragment != null) {
            getGameUiFragment().setQuickSwitchEnabled(isEnabled);
        }
    }

    @Override
    public boolean isSupportBothScreenOrientations() {
        return getGameFragment().isSupportBothScreenOrientations();
    }

    @Override
    public boolean isMultiGameSwitchingEnabled() {
        // Always true for this host.
        return true;
    }

    @Override
    public boolean canShowMessage() {
        GameContext context = getPrimaryComponentProvider().getGameContext();
        // A message may be shown only when neither the game context nor its UI state reports busy.
        return !context.isBusy() && context.getGameUiState().isGameNotBusy();
    }

    @Override
    public void onReconnected() {
        final RegulationCallback callback = new RegulationCallback() {
            @Override
            public void onSuccess() {
                lobby.switchGame(getActivity(), new LaunchGameParams().gameId(getCurrentGameCode())
                        .realMode(true));
            }
        };
        final IGameFragment iGameFragment = getGameFragment();
        // The regulation gets the first chance to show an exit dialog. When sendAction returns
        // true, the relaunch waits for onSuccess; when false, the current game is switched in real
        // mode at once.
        if (!iGameFragment.getRegulation().sendAction(RegulationAction.SHOW_EXIT_DIALOG, callback)) {
            lobby.switchGame(getActivity(), new LaunchGameParams().gameId(getCurrentGameCode())
                    .realMode(true));
        }
    }

    @Override
    public void onAutoSpinStarted() {
        gameWrapper().onAutoPlayStarted();
        // The menu is hidden through runOnUiThread so the view change runs on the main thread;
        // this needs an attached activity.
        getActivity().runOnUiThread(() -> getGameUiFragment().hideMenu());
    }

    @Override
    public void onAutoSpinStopped() {
        gameWrapper().onAutoPlayStopped();
    }

    @Override
    public Completable getGameLoadedCompletable() {
        //if game is locked add one more callback to do after game is unlocked
        return lobby.getGameLockScreen().isGameLocked(getCurrentGameCode()) ?
                Completable.concat(gameLoaded(), gameUnlockedSubject.toCompletable()) : gameLoaded();
    }

    private GameWrapper gameWrapper() {
        // The hosting activity must implement GameWrapper, or this cast throws.
        return (GameWrapper) getActivity();
    }

    @Override
    public String getCurrentGameCode() {
        return getGameFragment().getCurrentGameCode();
    }

    @Override
    public void clearGameState(boolean cleanSharedPreferences, boolean logout, boolean isExitNGM) {
        // The child game's state is cleared only when that child exists, but the slot is finished
        // in either case.
        IGameFragment gameFragment = getGameFragment();
        if (gameFragment != null) {
            gameFragment.clearGameState(cleanSharedPreferences, logout, isExitNGM);
        }
        gameWrapper().finishGame(id);
    }

    @Override
    public PlatformGameInfo getCurrentGame() {
        return getGameFragment().getCurrentGame();
    }

    @Override
    public Observable<Integer> getGameLoadingObservable() {
        return getGameFragment().getGameLoadingObservable();
    }

    @Override
    public void onClose() {

    }

    /**
     * In real mode the regulation may show its own exit dialog and close the game on success. In
     * other modes, or when the regulation declines, the common exit dialog is shown instead.
     */
    private void showCloseGameDialog() {
        final RegulationCallback callback = new RegulationCallback() {
            @Override
            public void onSuccess() {
                closeGame();
            }
        };
        if (GameLaunchMode.REAL_MODE != lobby.getGameLaunchMode() ||
                !getGameFragment().getRegulation().sendAction(RegulationAction.SHOW_EXIT_DIALOG, callback)) {
            lobby.getCommonDialogs().showGameExitDialog(getActivity(), null);
        }
    }

    private void goToLobby() {
        gameWrapper().goToLobby();
    }

    @Override
    public void setLoadingView(boolean visible) {
        if (visible) {
            getGameUiFragment().showLoadingScreen();
        } else {
            getGameUiFragment().hideLoadingScreen();
        }
    }

    private void closeGame() {
        // Unlike clearGameState, this only asks the wrapper to finish the slot and leaves the game
        // fragment's state untouched.
        gameWrapper().finishGame(id);
    }

    private void openGameAdvisor(boolean resetGameAdvisor) {
        gameWrapper().openGameAdvisor(getCurrentGameCode(), resetGameAdvisor);
    }

    @Override
    public boolean canShowBonusMessage() {
        return bonusMessagesHelper.canShowBonusMessage();
    }

    private void startGameFromResultIntent(Intent data, Map<String, String> analyticsParams) {
        // Without a GAME_ID extra nothing is launched.
        String newGameId = data.getStringExtra(GAME_ID);
        if (newGameId != null) {
            final String gameId = newGameId;
            final RegulationCallback callback = new RegulationCallback() {
                @Override
                public void onSuccess() {
                    gameWrapper().launchGame(new LaunchGameParams().gameId(gameId).analyticParams(analyticsParams));
                }
            };
            GameLaunchMode mode = lobby.getGameLaunchMode();
            // In real mode a regulation that accepts SHOW_EXIT_DIALOG defers the launch to its
            // callback. Otherwise the same callback runs at once, so there is one launch path.
            if (GameLaunchMode.REAL_MODE == mode) {
                if (getGameFragment().getRegulation().sendAction(RegulationAction.SHOW_EXIT_DIALOG, callback)) {
                    return;
                }
            }
            callback.onSuccess();
        }
    }

    private void doOnGameLoaded() {
        // When loading finishes, the wrapper is told this slot loaded. A game that is still locked
        // then gets the lobby's blocked-game dialog.
        gameLoaded().subscribe(() -> {
            gameWrapper().onGameLoaded(id);
            if (lobby.getGameLockScreen().isGameLocked(getCurrentGameCode())) {
                lobby.showBlockedGameDialog(getFragmentManager());
            }
        });
    }

    private Completable gameLoaded() {
        // concat subscribes in order: the loading observable must complete first, then the
        // main-scene completable; values emitted while loading are ignored.
        return Completable.concat(getGameFragment().getGameLoadingObservable().toCompletable(), getGameFragment().getGameMainSceneLoadedCompletable());
    }

    public static NativeGameFragment newInstance(int id, String gameId, String gameName, boolean isRealMode, String brandName) {
        NativeGameFragment fragment = new NativeGameFragment();
        // The launcher builds the base bundle from the game id and name; the mode, slot id and
        // brand are then added for onCreate and onViewCreated to read.
        Bundle bundle = NGMLauncher.get().createGameBundle(gameId, gameName);
        bundle.putBoolean(REAL_MODE, isRealMode);
        bundle.putInt(ID, id);
        bundle.putString(BRAND_NAME, brandName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
