/*
 * Adapts a GamesLobbyInterface to the Lobby contract the game platform uses, and keeps no state of
 * its own beyond the wrapped lobby. Most methods forward one to one, sometimes under another name
 * or with a fixed extra argument. A few add logic. The launch mode is derived from the real-mode,
 * login and demo flags, and that mode decides whether getNetworkManager and the panic-button
 * request use the online or offline network manager. Language codes can be converted for the game,
 * and both balances share one currency id on the lobby's balance info.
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

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.gameplatform.overlay.view.game.IClockWidget;
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel;
import com.bralevo.gameplatform.reconnection.NgmReconnectionManager;
import com.bralevo.gameplatform.reconnection.NgmReconnectionManagerImpl;
import com.bralevo.gameplatform.utils.NGMLanguageProcessor;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.nativeclient.GameStateManager;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;
import com.bralevo.unified.commons.IRegulationManager;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.analytics.Events;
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
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.RegulationType;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.network.NCNetworkManager;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Single;

/**
 * Every Lobby method reads or writes through the one wrapped lobby on each call, so results
 * reflect the lobby's current state rather than values captured at construction.
 */
public class GamesLobbyInterfaceWrapper implements Lobby {

    private final GamesLobbyInterface lobby;

    /**
     * Stores the given lobby without checks, so a null argument only surfaces as a
     * NullPointerException on the first call that uses it.
     */
    public GamesLobbyInterfaceWrapper(GamesLobbyInterface lobby) {
        this.lobby = lobby;
    }

    @Override
    public boolean isConfigurationValid() {
        return this.lobby.isConfigurationValid();
    }

    @Override
    public String getUserName() {
        return lobby.getUserInfo().getLoginCredentials().getUserName();
    }

    @Override
    public GameLaunchMode getGameLaunchMode() {
        // Real mode wins outright. Otherwise a logged-in user with logged-in demo mode enabled
        // gets FUN_IN_REAL_MODE, and anyone else gets FUN_MODE. Example: isRealMode false, logged
        // in and demo-logged-in enabled gives FUN_IN_REAL_MODE; the same user with that flag off
        // gives FUN_MODE.
        return lobby.isRealMode() ? GameLaunchMode.REAL_MODE :
                (isLoggedIn() && lobby.isDemoModeLoggedInEnabled() && !lobby.isRealMode()) ? GameLaunchMode.FUN_IN_REAL_MODE :
                        GameLaunchMode.FUN_MODE;
    }

    @Override
    public boolean isLoggedIn() {
        return lobby.getUserInfo().isLoggedIn();
    }

    @Override
    public void setGameBalance(String currencyCode, long gameBalance) {
        // The amount and the currency id go to the same balance info, and setTableBalance writes
        // that same currency id. Whichever balance setter ran last therefore decides what
        // getCurrencyCode returns for both balances.
        lobby.getUserInfo().getBalanceInfo().setGameBalance(gameBalance);
        lobby.getUserInfo().getBalanceInfo().setCurrencyId(currencyCode);
    }

    @Override
    public long getGameBalance() {
        return lobby.getUserInfo().getBalanceInfo().getGameBalance();
    }

    @Override
    public long getTableBalance() {
        return lobby.getUserInfo().getBalanceInfo().getTableBalance();
    }

    @Override
    public void setTableBalance(String currencyCode, long tableBalance) {
        // Same order as setGameBalance: the amount first, then the shared currency id.
        lobby.getUserInfo().getBalanceInfo().setTableBalance(tableBalance);
        lobby.getUserInfo().getBalanceInfo().setCurrencyId(currencyCode);
    }

    @Override
    public String getCurrencyCode() {
        // Returns the currency id last written by either balance setter or by the lobby itself.
        return lobby.getUserInfo().getBalanceInfo().getCurrencyId();
    }

    @Override
    public String getCurrencySign() {
        return lobby.getCurrencySign();
    }

    @Override
    public Observable<UserState> getUserStateObservable() {
        return lobby.getUserStateObservable();
    }

    @Override
    public Observable<LoginEvent> getLoginEventObservable() {
        return lobby.getLoginEventObservable();
    }

    @Override
    public Observable<BalanceState> getGameBalanceStateObservable() {
        return lobby.getGameBalanceStateObservable();
    }

    @Override
    public void getRealGameBalance() {
        // Returns nothing despite its name; this call only asks the lobby and hands no balance
        // back.
        lobby.getRealGameBalance();
    }

    @Override
    public void logout() {
        lobby.logout();
    }

    @Override
    public void showLogin(Activity launcher, int requestCode) {
        // The lobby's third showLogin argument is always passed as null here.
        lobby.showLogin(launcher, requestCode, null);
    }

    @Override
    public void showBlockedGameDialog(FragmentManager fm) {
        lobby.showBlockedGameDialog(fm);
    }

    @Override
    public String getLanguage(boolean isForGame) {
        // With isForGame true, the lobby's code is converted by
        // NGMLanguageProcessor.getLanguageForNGM; otherwise the lobby value is returned unchanged.
        return isForGame ? NGMLanguageProcessor.getLanguageForNGM(lobby.getLanguage()) : lobby.getLanguage();
    }

    @Override
    public String getDefaultLanguage(boolean isForGame) {
        // Same conversion rule as getLanguage, applied to the lobby's default language.
        return isForGame ? NGMLanguageProcessor.getLanguageForNGM(lobby.getDefaultLanguage()) : lobby.getDefaultLanguage();
    }

    @Override
    public NCNetworkManager getNetworkManager() {
        // Only REAL_MODE uses the lobby's online network manager. FUN_MODE and FUN_IN_REAL_MODE
        // both get the offline one, so a logged-in demo player still goes offline. The mode is
        // recomputed on each call.
        return GameLaunchMode.REAL_MODE == getGameLaunchMode() ? lobby.getNetworkManager() : lobby.getOfflineNetworkManager();
    }

    @Override
    public String getAssetsServerUrl(String gameCode) {
        // The engine type is fixed to GameEngine.NGM_GAME_TYPE, so this wrapper resolves asset
        // URLs for that engine only.
        return lobby.getAssetsServerUrl(gameCode, GameEngine.NGM_GAME_TYPE);
    }

    @Override
    public String getGameVersionById(String gameId, int engineType) {
        return lobby.getGameVersionById(gameId, engineType);
    }

    @Override
    public String formatMoney(double value) {
        return lobby.formatMoney(value);
    }

    @Override
    public void onGameExit(final String gameCode) {
        // Reports the game as disposed before sending the return-from-game callback, so the lobby
        // receives the two notifications in that order.
        lobby.onGameDispose(gameCode);
        lobby.onReturnFromGame();
    }

    @Override
    public void switchGame(Activity launcher, LaunchGameParams launchGameParams) {
        lobby.switchGame(launcher, launchGameParams);
    }

    @Override
    public void setSoundEnabled(boolean isEnabled) {
        lobby.setSoundEnabled(isEnabled);
    }

    @Override
    public boolean isSoundEnabled() {
        return lobby.isSoundEnabled();
    }

    @Override
    public void setLeftHanded(boolean isLeftHanded) {
        lobby.setLeftHanded(isLeftHanded);
    }

    @Override
    public boolean isLeftHanded() {
        return lobby.isLeftHanded();
    }

    @Override
    public void sendPanicButtonInUseRequest() {
        // Nothing is sent unless the user is logged in.
        if (lobby.getUserInfo().isLoggedIn()) {
            // Goes through getNetworkManager, so the request uses the online or offline manager
            // according to the current launch mode. Both leading apiCall arguments are null, and
            // the returned observable is subscribed without handlers, so its result is discarded.
            getNetworkManager().apiCall(null, null, new NCNetworkManager.NetworkCall() {
                @Override
                public void doNetworkCall(NCNetworkManager networkManager) {
                    // Runs inside apiCall with the manager that apiCall supplies, looks up the
                    // IGameService implementation and sends the panic-button-in-use response.
                    networkManager.getServiceImplementation(IGameService.class).respGamingPanicButtonInUse();
                }
            }).subscribe();
        }
    }

    @Override
    public void openDepositPage(Context context) {
        lobby.openDepositPage(context);
    }

    @Override
    public void openDepositPage(Context context, boolean hasMenu) {
        lobby.openDepositPage(context, hasMenu);
    }

    @Override
    public void openImsPage(Context context, String imsPageName, String imsUrlName) {
        lobby.openImsPage(context, imsPageName, imsUrlName);
    }

    @Override
    public void openExternalPage(Context context, String title, String url) {
        // Both openExternalPage overloads forward to the lobby's openUrl, which makes this
        // overload behave exactly like openUrl below.
        lobby.openUrl(context, title, url);
    }

    @Override
    public void openExternalPage(Activity context, String title, String url, Bundle config) {
        lobby.openUrl(context, title, url, config);
    }

    @Override
    public IMSEngagementMessagesManager getToasterMessageManager() {
        return lobby.getToasterMessageManager();
    }

    @Override
    public <T extends android.app.Fragment, GameMenuCommunicator>
    void showGameMenu(T hostFragment) {
        // The menu_open_game event, with its {gameId} placeholder set to the current game code, is
        // sent only while a game is running. The menu itself is shown in either case.
        if (GameStateManager.isInGame()) {
            GameAnalytics.get().getTracker().sendEvent(Events.just("menu_open_game")
                    .withPlaceholder("{gameId}", GameStateManager.getCurrentGameCode()));
        }
        lobby.showGameMenu(hostFragment);
    }

    @Override
    public void hideGameMenu(FragmentManager fm) {
        lobby.hideGameMenu(fm);
    }

    @Override
    public INotificationPanel getGoldenChipsNotificationView(Context context, ViewGroup parent) {
        return lobby.getGoldenChipsNotificationView(context, parent);
    }

    @Override
    public INotificationPanel getFreeSpinsNotificationView(Context context, ViewGroup parent) {
        return lobby.getFreeSpinsNotificationView(context, parent);
    }

    @Override
    public @Nullable
    INotificationPanel getNotificationView(@Nullable Context context,
                                           @Nullable ViewGroup parent) {
        // Context and parent may both be null according to the annotations, and are passed
        // straight through.
        return  lobby.getNotificationView(context, parent);
    }

    @Override
    public @Nullable View getMenuAlertView(@Nullable Activity activity, @Nullable ViewGroup parent) {
        return  lobby.getMenuAlertView(activity, parent);
    }

    @Override
    public IGameRegulationsPanel getGameRegulationsPanel(Context context) {
        return lobby.getGameRegulationsPanel(context);
    }

    @Override
    public IClockWidget getClockWidget(Context context) {
        return lobby.getClockWidget(context);
    }

    @Override
    public boolean isSessionTimerEnabled() {
        return lobby.isSessionTimerEnabled();
    }

    @Override
    public boolean isShowFreeSpinsOnGameLaunch() {
        return lobby.isShowFreeSpinsOnGameLaunch();
    }

    @Override
    public UserGameService getUserGameService() {
        return lobby.getUserGameService();
    }

    @Override
    public long getSessionStartTime() {
        return lobby.getSessionStartTime();
    }

    @Override
    public IMSEngagementMessagesManager getPopupMessageManager() {
        return lobby.getPopupMessageManager();
    }

    @Override
    public CurrencyFormat getCurrencyFormat() {
        return lobby.getCurrencyFormat();
    }

    @Override
    public com.bralevo.unified.commons.GamePreferences getGamePreferences() {
        return lobby.getGamePreferences();
    }

    @Override
    public void openImsPageWithCallback(@NonNull Activity activity, @android.support.annotation.Nullable String titleKey, @NonNull String urlKey, int requestCode) {
        lobby.openImsPageWithCallback(activity, titleKey, urlKey, requestCode);
    }

    @Override
    public void openUrl(Context context, final String title, final String url) {
        lobby.openUrl(context, title, url);
    }

    @Override
    public void openSubmenu(@NonNull Context context, @NonNull final String cmd) {
        // The lobby's third openSubmenu argument is fixed to false.
        lobby.openSubmenu(context, cmd, false);
    }

    @Override
    public void openChat(@NonNull Activity activity) {
        lobby.openChat(activity);
    }

    @Override
    public String getVersionLabel(Context context) {
        return "TODO version";
    }

    @Override
    public NgmReconnectionManager getReconnectionManager(Activity activity) {
        // Each call wraps the lobby's reconnection manager in a new NgmReconnectionManagerImpl, so
        // two calls return distinct wrapper objects.
        return new NgmReconnectionManagerImpl(lobby.getReconnectionManager());
    }

    @Override
    public <LS extends View & IGameLoadingScreenView> LS  createGameLoadingScreen(Context context, ViewGroup gameRoot, String gameCode) {
        // The loading-screen type LS is inferred at the call site, and whatever the lobby returns
        // is handed back unchanged.
        return lobby.createGameLoadingScreen(context,gameRoot,gameCode);
    }

    @Override
    public QuickGameSwitch createQuickGameSwitch(Context context, ViewGroup gameRoot) {
        return lobby.createQuickGameSwitch(context, gameRoot);
    }

    @Override
    public CommonDialogs getCommonDialogs() {
        return lobby.getCommonDialogs();
    }

    @Override
    public boolean isCheatsEnabled(Context context) {
        // True only when the isCheatEnable resource is set and AndroidUtils reports debugging
        // enabled for the app's ApplicationInfo. This check reads only the context, never the
        // lobby.
        return context.getResources().getBoolean(R.bool.isCheatEnable) && AndroidUtils.isDebugEnabled(
                context.getApplicationInfo());
    }

    @Override
    public boolean hasServerTimeSetting() {
        return lobby.hasServerTimeSetting();
    }

    @Override
    public boolean isServerTimeEnabled() {
        return lobby.isServerTimeEnabled();
    }

    @Override
    public void setServerTimeEnabled(boolean enabled) {
        lobby.setServerTimeEnabled(enabled);
    }

    @Override
    public Single<Long> getServerTimeOffset() {
        return lobby.getServerTimeOffset();
    }

    @Override
    public Observable<Boolean> hasGameAdvisor(String gameId){
        // toObservable adapts the lobby's result to the Observable type that Lobby declares.
        return lobby.hasGameAdvisor(gameId).toObservable();
    }

    @Override
    public Observable<Boolean> isMultiPlayRunned() {
        return lobby.isMultiPlayRunned();
    }

    @Override
    public Single<Boolean> hasInGameLobby() {
        return lobby.hasInGameLobby();
    }

    @Override
    public boolean shouldShowGameAdvisorOnClose() {
        // Answers through the lobby's exit-named counterpart.
        return lobby.shouldShowGameAdvisorOnExit();
    }

    @Override
    public void showGameAdvisor(String gameId, Activity activity, int requestCode, Bundle configuration) {
        lobby.showGameAdvisor(gameId, activity, requestCode, configuration);
    }

    @Override
    public RegulationType getRegulationType() {
        return lobby.getRegulationType();
    }

    @Override
    public IWindowSessionManager getWindowSessionManager() {
        return lobby.getWindowSessionManager();
    }

    @Override
    public WaitingMessagesManager getWaitingMessagesManager() {
        return lobby.getWaitingMessagesManager();
    }

    @Override
    public LoginPopupsManager getLoginPopupManager() {
        return lobby.getLoginPopupManager();
    }

    @Override
    public SimpleAnalytics getAnalytics() {
        return lobby.getAnalytics();
    }

    @Override
    public GamesLobbyInterface.GameLockScreen getGameLockScreen() {
        return lobby.getGameLockScreen();
    }

    @Override
    public void showInGameLobby(Activity launcher, int requestCode,String currentGameId) {
        lobby.showInGameLobby(launcher,requestCode,currentGameId);
    }

    @Override
    public String getFlowId() {
        return lobby.getFlowId();
    }

    @Override
    public String getLicenseeName() {
        return lobby.getLicenseeName();
    }

    @Override
    public void openGameHistory(Context context,String gameId) {
        lobby.openGameHistory(context,gameId);
    }

    @Override
    public GameRegulationConfig getGameConfig() {
        return lobby.getGameConfig();
    }

    @Override
    public ItalyDialogs getItalyDialogs() {
        return lobby.getItalyDialogs();
    }

    @Override
    public SpainDialogs getSpainDialogs() {
        return lobby.getSpainDialogs();
    }

    @Override
    public RealityCheckDialogs getRealityCheckDialogs() {
        return lobby.getRealityCheckDialogs();
    }

    @Override
    public IRegulationManager getRegulationManager() {
        return lobby.getRegulationManager();
    }

    @Override
    public GameTour getGameTour() {
        return lobby.getGameTour();
    }

    @Override
    public Observable<Void> getGamesDownloadStateObservable() {
        return lobby.getGamesDownloadStateObservable();
    }

    @Override
    public void removeGame(@NonNull String gameId) {
        lobby.removeGame(gameId);
    }
}
