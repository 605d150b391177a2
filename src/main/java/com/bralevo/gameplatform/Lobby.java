/*
 * Defines everything a running game needs from the host lobby: user and login state, game and
 * table balances with their currency, language, network managers, lobby screens and menus,
 * regulation dialogs and managers, and player settings such as sound, handedness and server time.
 * GamesLobbyInterfaceWrapper implements it by delegating to a GamesLobbyInterface. Values that
 * change over time, such as user state, login events, balance state and server time offset, arrive
 * through Observables and Singles.
 */
package com.bralevo.gameplatform;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.gameplatform.overlay.view.game.IClockWidget;
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel;
import com.bralevo.gameplatform.reconnection.NgmReconnectionManager;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;
import com.bralevo.unified.commons.IRegulationManager;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.analytics.SimpleAnalytics;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs;
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs;
import com.bralevo.unified.commons.game.GameRegulationConfig;
import com.bralevo.unified.commons.game.GameTour;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.QuickGameSwitch;
import com.bralevo.unified.commons.game.user.UserGameService;
import com.bralevo.unified.commons.menu.INotificationPanel;
import com.bralevo.unified.commons.model.BalanceState;
import com.bralevo.unified.commons.model.CurrencyFormat;
import com.bralevo.unified.commons.model.RegulationType;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.network.NCNetworkManager;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Single;

public interface Lobby {
    String getVersionLabel(Context context);

    /**
     * As an interface field it is implicitly public static final, and it is shared by every
     * implementation and caller.
     */
    long DEFAULT_BALANCE = 100000;

    boolean isConfigurationValid();

    String getUserName();

    /**
     * Returns one of REAL_MODE, FUN_IN_REAL_MODE or FUN_MODE. The wrapper derives it from the
     * real-mode, login and demo flags, and getNetworkManager depends on the result.
     */
    GameLaunchMode getGameLaunchMode();

    boolean isLoggedIn();

    /**
     * Also sets the currency code. In the wrapper that code is shared with setTableBalance, so the
     * last call to either setter decides getCurrencyCode.
     */
    void setGameBalance(String currencyCode, long gameBalance);

    long getGameBalance();

    long getTableBalance();

    void setTableBalance(String currencyCode, long tableBalance);

    String getCurrencyCode();

    String getCurrencySign();

    Observable<UserState> getUserStateObservable();

    Observable<LoginEvent> getLoginEventObservable();

    Observable<BalanceState> getGameBalanceStateObservable();

    /**
     * Returns nothing despite its name, so callers get no balance back from this call.
     */
    void getRealGameBalance();

    void logout();

    void showLogin(Activity launcher, int requestCode);

    void showBlockedGameDialog(FragmentManager fm);

    /**
     * @param isForGame - if true the language code is converted for use by the game
     */
    String getLanguage(boolean isForGame);

    /**
     * @param isForGame - if true the language code is converted for use by the game
     */
    String getDefaultLanguage(boolean isForGame);

    /**
     * The wrapper returns the online manager only in REAL_MODE and the offline manager in every
     * other mode.
     */
    NCNetworkManager getNetworkManager();

    /**
     * The wrapper treats this argument as a game code and pairs it with the NGM engine type.
     */
    String getAssetsServerUrl(String licensee);

    String getGameVersionById(String gameId, int coreAssetVersion);

    String formatMoney(double value);

    /**
     * The wrapper reports the game as disposed and then signals the return to the lobby, in that
     * order.
     */
    void onGameExit(String gameCode);

    void switchGame(Activity launcher, LaunchGameParams launchGameParams);

    void setSoundEnabled(boolean isEnabled);

    boolean isSoundEnabled();

    void setLeftHanded(boolean isLeftHanded);

    boolean isLeftHanded();

    /**
     * The wrapper sends this request only for a logged-in user, through getNetworkManager.
     */
    void sendPanicButtonInUseRequest();

    void openDepositPage(Context context);

    void openDepositPage(Context context, boolean hasMenu);

    void openImsPage(Context context, String imsPageName, String imsUrlName);

    /**
     * The wrapper routes both overloads to the lobby's openUrl and passes this argument as the
     * URL.
     */
    void openExternalPage(Context context, String title, String urlKey);

    void openExternalPage(Activity context, String title, String urlKey, Bundle screenConfig);

    IMSEngagementMessagesManager getToasterMessageManager();

    CurrencyFormat getCurrencyFormat();

    com.bralevo.unified.commons.GamePreferences getGamePreferences();

    void openUrl(Context context, String title, String url);

    <T extends Fragment, GameMenuCommunicator> void showGameMenu(T hostFragment);

    void openSubmenu(@NonNull Context context, @NonNull String cmd);

    void openChat(@NonNull Activity activity);

    /**
     * The wrapper builds a new NgmReconnectionManagerImpl on every call.
     */
    NgmReconnectionManager getReconnectionManager(Activity activity);

    <LS extends View & IGameLoadingScreenView> LS createGameLoadingScreen(Context context, ViewGroup gameRoot, String gameCode);

    QuickGameSwitch createQuickGameSwitch(Context context, ViewGroup gameRoot);

    void hideGameMenu(FragmentManager fm);

    INotificationPanel getGoldenChipsNotificationView(Context context, ViewGroup root);

    INotificationPanel getFreeSpinsNotificationView(Context context, ViewGroup root);

    /**
     * The arguments and the result may all be null, so callers must check the result before using
     * it.
     */
    @Nullable
    INotificationPanel getNotificationView(@Nullable Context context,
                                           @Nullable ViewGroup root);

    @Nullable View getMenuAlertView(@Nullable Activity activity,
                                    @Nullable ViewGroup root);

    IGameRegulationsPanel getGameRegulationsPanel(Context context);

    IClockWidget getClockWidget(Context context);

    boolean isSessionTimerEnabled();

    boolean isShowFreeSpinsOnGameLaunch();

    UserGameService getUserGameService();

    long getSessionStartTime();

    IMSEngagementMessagesManager getPopupMessageManager();

    CommonDialogs getCommonDialogs();

    /**
     * The wrapper requires both a resource flag and a debuggable application.
     */
    boolean isCheatsEnabled(Context context);

    boolean hasServerTimeSetting();

    boolean isServerTimeEnabled();

    void setServerTimeEnabled(boolean enabled);

    Single<Long> getServerTimeOffset();

    /**
     * The wrapper adapts the lobby's result with toObservable.
     */
    Observable<Boolean> hasGameAdvisor(String gameId);

    Observable<Boolean> isMultiPlayRunned();

    void showGameAdvisor(String gameId, Activity launcher, int requestCode, Bundle configuration);

    Single<Boolean> hasInGameLobby();

    /**
     * The wrapper answers through the lobby's shouldShowGameAdvisorOnExit.
     */
    boolean shouldShowGameAdvisorOnClose();

    RegulationType getRegulationType();

    IWindowSessionManager getWindowSessionManager();

    WaitingMessagesManager getWaitingMessagesManager();

    LoginPopupsManager getLoginPopupManager();

    SimpleAnalytics getAnalytics();

    GamesLobbyInterface.GameLockScreen getGameLockScreen();

    void showInGameLobby(Activity launcher, int requestCode,String currentGameId);

    String getFlowId();

    String getLicenseeName();

    void openGameHistory(Context context, String gameId);

    void openImsPageWithCallback(@NonNull Activity activity, @android.support.annotation.Nullable String titleKey, @NonNull String urlKey, int requestCode);

    GameRegulationConfig getGameConfig();

    ItalyDialogs getItalyDialogs();

    SpainDialogs getSpainDialogs();

    RealityCheckDialogs getRealityCheckDialogs();

    IRegulationManager getRegulationManager();

    GameTour getGameTour();

    Observable<Void> getGamesDownloadStateObservable();

    void removeGame(@NonNull String gameId);
}
