package com.bralevo.unified.commons;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import com.bralevo.gameplatform.overlay.view.game.IClockWidget;
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.unified.commons.GamePreferences;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;
import com.bralevo.unified.commons.IRegulationManager;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.commons.UrlType;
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
import com.bralevo.unified.commons.game.multiple.MultipleGamesManager;
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel;
import com.bralevo.unified.commons.game.user.UserGameService;
import com.bralevo.unified.commons.menu.INotificationPanel;
import com.bralevo.unified.commons.model.BalanceState;
import com.bralevo.unified.commons.model.CurrencyFormat;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.RegulationType;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.commons.webkit.HtcmdUrlAdapter;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.network.NCNetworkManager;
import java.util.Map;
import rx.Observable;
import rx.Single;

/**
 * What the games (native, HTML and NGM platforms) need from the lobby: the user and balance,
 * settings, urls and pages, dialogs, managers and the lobby views shown in a game.
 */
public interface GamesLobbyInterface {

    boolean isConfigurationValid();

    UserInfo getUserInfo();

    /**
     * Observables can deliver later changes too; unsubscribe when the screen goes away so it isn't
     * kept alive.
     */
    Observable<UserState> getUserStateObservable();

    Observable<LoginEvent> getLoginEventObservable();

    Observable<BalanceState> getGameBalanceStateObservable();

    /**
     * Returns nothing, so the balance can only reach callers through another channel, such as
     * getGameBalanceStateObservable.
     */
    void getRealGameBalance();

    String getLanguage();

    String getDefaultLanguage();

    String getCurrencySign();

    String getFlowId();

    /**
     * Takes a double, so the amount already carries binary floating-point rounding before
     * formatting.
     */
    String formatMoney(double balance);

    CurrencyFormat getCurrencyFormat();

    void logout();

    void showLogin(Activity activity, int requestCode, @Nullable String action);

    void showBlockedGameDialog(FragmentManager fm);

    void showShareDialog(Activity activity);

    void shareApplication(Context context);

    NCNetworkManager getNetworkManager();

    NCNetworkManager getOfflineNetworkManager();

    /**
     * The same gameId can have a different assets url and version per engine, so both values are
     * needed.
     */
    String getAssetsServerUrl(String gameId, int engine);

    String getGameVersionById(String gameId, int engine);

    void openDepositPage(Context context);

    void openDepositPage(Context context, boolean submenuSupported);

    void openImsPage(Context context, String title, String pageUrl);

    void openImsPage(Context context, String imsPageType);

    /**
     * The title and page are given by id; only the title may be null.
     */
    void openImsPageWithCallback(@NonNull Activity activity, @Nullable String titleId, @NonNull String pageUrlId, int requestCode);

    void openUrl(Context context, String title, String url);

    void openUrl(@NonNull Context context, @NonNull ExternalPageParams externalPageParams);

    void openUrl(Context context, String title, String url, Bundle urlParams);

    void openSampleUrl(Context context, String title, String gameId);

    void openSubmenu(@NonNull Context context, @NonNull String imsUrlParent, boolean demoMode);

    void openChat(@NonNull Activity context);

    void openGameHistory(Context context, String gameCode);

    void onGameDispose(String gameId);

    void onReturnFromGame();

    void launchGame(Activity activity, LaunchGameParams params);

    void switchGame(Activity activity, LaunchGameParams params);

    void setSoundEnabled(boolean enabled);

    boolean isSoundEnabled();

    void setLeftHanded(boolean isLeftHanded);

    boolean isLeftHanded();

    boolean hasServerTimeSetting();

    void setServerTimeEnabled(boolean enabled);

    boolean isServerTimeEnabled();

    Single<Long> getServerTimeOffset();

    /**
     * Answered asynchronously; the value arrives only when the Single is subscribed to.
     */
    Single<Boolean> hasGameAdvisor(String gameId);

    Single<Boolean> hasInGameLobby();

    Observable<Boolean> isMultiPlayRunned();

    boolean shouldShowGameAdvisorOnExit();

    void showGameAdvisor(String gameId, Activity activity, int requestCode, Bundle requestData);

    void showInGameLobby(Activity activity, int requestCode, String currentGameId);

    RegulationType getRegulationType();

    <LS extends View & IGameLoadingScreenView> LS createGameLoadingScreen(Context context, ViewGroup root, String gameId);

    QuickGameSwitch createQuickGameSwitch(Context context, ViewGroup root);

    ReconnectionManager getReconnectionManager();

    boolean isGameInstalled(String gameId);

    boolean isGameExists(String gameId);

    IWindowSessionManager getWindowSessionManager();

    WaitingMessagesManager getWaitingMessagesManager();

    /**
     * All getUrl overloads resolve asynchronously through a Single.
     */
    Single<String> getUrl(UrlType urlType);

    Single<String> getUrl(String urlTypeString, String gameId);

    /**
     * overridenPlaceholders supplies placeholder values for this call only.
     */
    Single<String> getUrl(String urlTypeString, String gameId, Map<String, String> overridenPlaceholders);

    CommonDialogs getCommonDialogs();

    ItalyDialogs getItalyDialogs();

    SpainDialogs getSpainDialogs();

    RealityCheckDialogs getRealityCheckDialogs();

    LoginPopupsManager getLoginPopupManager();

    IRegulationManager getRegulationManager();

    MultipleGamesWheel createMultipleGamesWheel(Context context, ViewGroup root, boolean handLeft);

    MultipleGamesManager getMultipleGamesManager();

    SimpleAnalytics getAnalytics();

    /**
     * One adapter per engine type, chosen by the given value.
     */
    HtcmdUrlAdapter getGameHtcmdUrlAdapter(int engineType);

    HtcmdCommandParamsData getHtcmdCommandParamsData();

    GameLockScreen getGameLockScreen();

    String getLicenseeName();

    GameRegulationConfig getGameConfig();

    boolean isHtmlGamePageTimeoutDisabled();

    boolean isJsInterfaceEnabled();

    void openGameInfo(Context context, String gameId);

    GameTour getGameTour();

    /**
     * Observable<Void> items carry no data (they are null); each emission is only a signal.
     */
    Observable<Void> getGamesDownloadStateObservable();

    void removeGame(@NonNull String gameId);

    IMSEngagementMessagesManager getToasterMessageManager();

    LobbyGameInfo getLobbyGameInfo(String gameId);

    /**
     * Like openGameInfo(context, gameId), with the count of currently opened games added.
     */
    void openGameInfo(Context context, String gameId, int numberOfOpenedGames);

    <T extends Fragment, GameMenuCommunicator> void showGameMenu(T target);

    void hideGameMenu(FragmentManager fm);

    /**
     * Each panel is created inside the given container.
     */
    INotificationPanel getFreeSpinsNotificationView(Context context, ViewGroup container);

    INotificationPanel getGoldenChipsNotificationView(Context context, ViewGroup container);

    INotificationPanel getNotificationView(Context context, ViewGroup container);

    View getMenuAlertView(Activity context, ViewGroup container);

    IGameRegulationsPanel getGameRegulationsPanel(Context context);

    IClockWidget getClockWidget(Context context);

    long getSessionStartTime();

    boolean isSessionTimerEnabled();

    boolean isSslIgnoreEnabled();

    boolean isDemoModeLoggedInEnabled();

    IMSEngagementMessagesManager getPopupMessageManager();

    GamePreferences getGamePreferences();

    boolean isShowFreeSpinsOnGameLaunch();

    boolean isRealMode();

    /**
     * true selects real play.
     */
    void setGameMode(boolean isRealPlay);

    /**
     * The most specific getUrl; it also identifies the table and network.
     */
    Single<String> getUrl(String urlTypeString, String gameId, String tableId, String networkId, String physicalTableId, Map<String, String> overridenPlaceholders);

    UserGameService getUserGameService();

    /**
     * Games that need a password before they start.
     */
    interface GameLockScreen {
        /**
         * Checked per game.
         */
        boolean isGameLocked(String gameId);

        /**
         * Takes no gameId, so one password serves every locked game.
         */
        boolean validatePassword(String password);
    }
}
