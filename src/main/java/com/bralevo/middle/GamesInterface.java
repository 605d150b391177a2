/*
 * Serves as the bridge through which game code reaches the middle layer, implementing
 * GamesLobbyInterface by forwarding each call to a collaborator. The constructor takes the
 * repository, network, user, settings, game-layer and advisor services from the MiddleLayer once
 * and keeps them in fields. Config questions go to Repository, account and balance questions to
 * UserService, navigation, dialogs and overlay views to Lobby, and install, launch and removal to
 * GameLayer. Some methods fetch collaborators from middleLayer again at call time instead of using
 * the fields. onReturnFromGame re-syncs network and balance state after a game closes, and
 * launchGame stamps the login state into the launch parameters before starting.
 */
package com.bralevo.middle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.game.web.Html5HtcmdUrlAdapter;
import com.bralevo.gameplatform.overlay.view.game.IClockWidget;
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel;
import com.bralevo.gameplatform.reconnection.NgmReconnectionManagerImpl;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.gameadvisor.GameAdvisorManager;
import com.bralevo.middle.model.config.CommandParamsMapping;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.settings.Settings;
import com.bralevo.middle.ums.UmsService;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.GamePreferences;
import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;
import com.bralevo.unified.commons.IRegulationManager;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.analytics.SimpleAnalytics;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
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
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.INotificationPanel;
import com.bralevo.unified.commons.model.BalanceState;
import com.bralevo.unified.commons.model.CurrencyFormat;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.RegulationType;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.commons.webkit.HtcmdUrlAdapter;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.utils.FeatureHelper;
import com.bralevo.utils.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

/**
 * Holds no mutable state of its own beyond the lock screen built in the constructor. Results come
 * from collaborator state read at the moment of each call, so a method called twice can answer
 * differently if config or login state changed in between.
 */
public class GamesInterface implements GamesLobbyInterface {

    /**
     * Source of the feature, regulation, currency, URL and version configs. Most methods read
     * these on every call rather than caching values here.
     */
    private final Repository repository;
    private final Network network;
    private final UserService userService;
    private final GameAdvisorManager gameAdvisorManager;

    private final UmsService umsService;

    private final GamesRepository gamesRepository;
    private final GameLayer gameLayer;
    /**
     * Key of the content style, inside the share dialog's style, whose URL showShareDialog hands
     * to the dialog as its image.
     */
    public static final String DIALOG_IMAGE = "imageview:dialog_image";
    private final Context context;

    private final Lobby lobby;
    private final MultiDomain multiDomain;
    private final Settings settings;
    private final MiddleLayer middleLayer;
    /**
     * Built once in the constructor and handed out unchanged by getGameLockScreen. Each of its
     * checks reads the regulation config anew.
     */
    private final GameLockScreen gameLockScreen;

    /**
     * The fields keep whatever the middle layer returns at construction. Calls written as
     * middleLayer.getX() instead follow whatever the middle layer returns when they run.
     */
    public GamesInterface(Context context, MiddleLayer middleLayer, Lobby lobby) {
        this.context = context;
        this.repository = middleLayer.getRepository();
        this.multiDomain = middleLayer.getMultiDomain();
        this.gamesRepository = middleLayer.getGamesRepository();
        this.network = middleLayer.getNetwork();
        this.settings = middleLayer.getSettings();
        this.gameLayer = middleLayer.getGameLayer();
        this.userService = middleLayer.getUserService();
        this.umsService = middleLayer.getUmsService();
        this.gameAdvisorManager = middleLayer.getGameAdvisorManager();
        this.lobby = lobby;
        this.middleLayer = middleLayer;
        // Anonymous implementation that reads the lock-screen config on each check, so a config
        // change applies without rebuilding this object.
        gameLockScreen = new GameLockScreen() {
            @Override
            public boolean isGameLocked(String gameId) {
                com.bralevo.middle.model.config.GameLockScreen lockScreen = GamesInterface.this.repository.getRegulationConfig().getGameLockScreen();
                // A game counts as locked only when a lock config exists, it is enabled and it
                // lists this game id. A missing config therefore leaves every game unlocked.
                return lockScreen != null && lockScreen.isEnabled() && lockScreen.isGameLocked(gameId);
            }

            @Override
            public boolean validatePassword(String password) {
                com.bralevo.middle.model.config.GameLockScreen lockScreen = GamesInterface.this.repository.getRegulationConfig().getGameLockScreen();
                // Unlike isGameLocked, this check ignores isEnabled. With no lock config at all,
                // every password is rejected.
                return lockScreen != null && lockScreen.getPassword().equals(password);
            }
        };
    }

    @Override
    public boolean isConfigurationValid() {
        // Reports valid exactly when the middle layer says no validation is still needed.
        return !middleLayer.needValidation();
    }

    @Override
    public UserInfo getUserInfo() {
        return repository.getUserInfo();
    }

    @Override
    public Observable<UserState> getUserStateObservable() {
        return userService.getUserStateObservable();
    }

    @Override
    public Observable<LoginEvent> getLoginEventObservable() {
        return middleLayer.getUserService().getLoginEventObservable();
    }

    @Override
    public Observable<BalanceState> getGameBalanceStateObservable() {
        return userService.getGameBalanceStateObservable();
    }

    @Override
    public void getRealGameBalance() {
        userService.getRealGameBalance();
    }

    @Override
    public String getLanguage() {
        // Returns the ISO code of the language the language manager resolves for the stored
        // context, not the regulation default returned by getDefaultLanguage.
        return middleLayer.getLanguageManager().getLocalizedLanguage(context).getIsoCode();
    }

    @Override
    public String getDefaultLanguage() {
        return repository.getRegulationConfig().getDefaultLanguage();
    }

    @Override
    public String getCurrencySign() {
        // Looks up the sign for the currency of the user's current balance, so it changes with the
        // logged-in account.
        String currencyId = repository.getUserInfo().getBalanceInfo().getCurrencyId();
        return repository.getCurrencyConfig().getCurrencySign(currencyId);
    }

    @Override
    public String getFlowId() {
        return middleLayer.getUserService().getFlowId();
    }

    @Override
    public String formatMoney(double balance) {
        // The balance is passed on as a long in hundredths of its exact decimal, so 12.34 becomes
        // 1234. It truncates toward zero instead of rounding, so 12.349 also becomes 1234.
        return userService.formatMoney(BigDecimal.valueOf(balance).movePointRight(2).longValue());
    }

    @Override
    public CurrencyFormat getCurrencyFormat() {
        String currencyId = repository.getUserInfo().getBalanceInfo().getCurrencyId();
        // TextUtils.isEmpty covers both null and "", so a user with no balance currency falls back
        // to the currency tied to the app language. With language L, the format for L supplies its
        // currency code, and that code then picks the final format.
        if (TextUtils.isEmpty(currencyId)) {
            currencyId = repository.getCurrencyConfig().getFormatByLanguageCode(Utils.getLanguage(context, repository)).getCurrencyCode();
        }
        return repository.getCurrencyConfig().getFormatByCurrencyCode(currencyId);
    }

    @Override
    public void logout() {
        middleLayer.getUserService().logout();
    }

    @Override
    public void showLogin(Activity activity, int requestCode, @Nullable String action) {
        // Connectivity is checked first. Offline, a no-internet alert is shown with a fixed
        // request id so the activity can recognise it, and the login screen is not opened at all.
        if (!AndroidUtils.hasConnection(activity)) {
            getCommonDialogs()
                    .builder()
                    .message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                    .requestId(AlertDialogConstants.ALERT_ID_NO_INET)
                    .show(activity);
        } else {
            // The optional action is forwarded unchanged, null included.
            lobby.openLogin(activity, requestCode, action);
        }

    }

    @Override
    public void showBlockedGameDialog(FragmentManager fm) {
        lobby.showBlockedGameDialog(fm);
    }

    @Override
    public void showShareDialog(Activity activity) {
        // When sharing is disabled by feature config the call does nothing, without any message.
        if (repository.getFeatureConfig().isShareEnabled()) {
            // The image URL comes from the common style "popup_shared:share_dialog", read through
            // its DIALOG_IMAGE content entry.
            Style dialogStyle = middleLayer.getRepository().getCommonStyles().getConfigStyle("popup_shared:share_dialog");
            getCommonDialogs().showShareDialog(activity,
                    dialogStyle.getContentStyle(DIALOG_IMAGE).getUrl());
        }
    }

    @Override
    public void shareApplication(Context context) {
        // Builds a plain send intent for the system share chooser. It uses the context passed in,
        // not the field.
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The localized invite text is a format string that receives the configured share path.
        // Html.fromHtml turns the result into styled text before it goes into EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml(String.format(I18N.get("SHARE_DIALOG_INVITE_MESSAGE"), middleLayer.getRepository().getDefaultUrlsConfig().getSharePath())));
        intent.setType("text/html");
        // The chooser's title is localized as well.
        context.startActivity(Intent.createChooser(intent, I18N.get("SHARE_DIALOG_INVITE_TITTLE")));
    }

    @Override
    public NCNetworkManager getNetworkManager() {
        return network.getNetworkManager();
    }

    @Override
    public NCNetworkManager getOfflineNetworkManager() {
        return network.getOfflineNetworkManager();
    }

    @Override
    public String getAssetsServerUrl(String gameId, int engine) {
        // The CDN base goes through multiDomain before the game version is appended. A base B and
        // version V give "B/V", so only the base is rewritten for the active domain.
        return multiDomain.processUrl(repository.getLicenseeEnvironmentConfig().getGamesCdn()) + "/" + repository.getGameVersionsConfig().getGameEngineVersion(gameId, engine);
    }

    @Override
    public String getGameVersionById(String gameId, int engine) {
        // Same version lookup as getAssetsServerUrl, without the CDN prefix.
        return repository.getGameVersionsConfig().getGameEngineVersion(gameId, engine);
    }

    @Override
    public void openDepositPage(Context context) {
        lobby.openDeposit(context);
    }

    @Override
    public void openDepositPage(Context context, boolean submenuSupported) {
        lobby.openDeposit(context, submenuSupported);
    }

    @Override
    public void openImsPage(Context context, String title, String pageUrl) {
        lobby.openImsPage(context, title, pageUrl);
    }

    @Override
    public void openImsPage(Context context, String imsPageType) {
        lobby.openImsPage(context, imsPageType);
    }

    @Override
    public void openImsPageWithCallback(@NonNull Activity activity, @Nullable String titleId, @NonNull String pageUrlId, int requestCode) {
        lobby.openImsPageWithCallback(activity, titleId, pageUrlId, requestCode);
    }

    @Override
    public void openUrl(Context context, String title, String url) {
        // Passes an empty Bundle so that callers without URL parameters take the same path as the
        // four-argument overload.
        lobby.openUrl(context, title, url, new Bundle());
    }

    @Override
    public void openUrl(@NonNull Context context, @NonNull ExternalPageParams externalPageParams) {
        lobby.openUrl(context, externalPageParams);
    }

    @Override
    public void openUrl(Context context, String title, String url, Bundle urlParams) {
        lobby.openUrl(context, title, url, urlParams);
    }

    @Override
    public void openSampleUrl(Context context, String title,  String gameId) {
        lobby.openSampleUrl(context, title, gameId);
    }

    @Override
    public void openSubmenu(@NonNull Context context, @NonNull String imsUrlParent, boolean demoMode) {
        lobby.openSubmenu(context, imsUrlParent, demoMode);
    }

    @Override
    public void openChat(@NonNull Activity context) {
        lobby.openChat(context);
    }

    @Override
    public void openGameHistory(Context context, String gameCode) {
        lobby.openGameHistory(context, gameCode);
    }

    @Override
    public void onGameDispose(String gameId) {
        // Only the advisor cache entry for that game is dropped; nothing else is torn down here.
        gameAdvisorManager.removeFromCache(gameId);
    }

    @Override
    public void onReturnFromGame() {
        // subscribe() with no handlers starts the connectivity check and ignores its result and
        // any error.
        network.checkNetworkConnection().subscribe();
        // Network subscriptions are re-established before the balance is requested again.
        network.reSubscribe();
        getRealGameBalance();
        // The table balance on the shared BalanceInfo is reset to zero after the real balance
        // request has been issued.
        repository.getUserInfo().getBalanceInfo().setTableBalance(0);

    }

    @Override
    public void launchGame(Activity activity, LaunchGameParams params) {
        // Real mode is set from the current login state and overwrites whatever the caller put in
        // params: a logged-out user always launches in demo mode.
        params.setRealMode(userService.getUserState().isLoggedIn);
        gameLayer.startGame(activity, params);
    }

    @Override
    public void switchGame(Activity activity, LaunchGameParams params) {
        // Unlike launchGame, the real-mode flag in params is used exactly as given.
        gameLayer.switchGame(activity, params);
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        settings.setSoundEnabled(enabled);
    }

    @Override
    public boolean isSoundEnabled() {
        return settings.isSoundEnabled();
    }

    @Override
    public void setLeftHanded(boolean isLeftHanded) {
        settings.setLeftHanded(isLeftHanded);
    }

    @Override
    public boolean isLeftHanded() {
        return settings.isLeftHanded();
    }

    @Override
    public boolean hasServerTimeSetting() {
        // Decides only whether the setting is offered; isServerTimeEnabled decides whether it is
        // in effect.
        return FeatureHelper.isSystemTimeEnabled(repository);
    }

    @Override
    public void setServerTimeEnabled(boolean enabled) {
        settings.setServerTimeEnabled(enabled);
    }

    @Override
    public boolean isServerTimeEnabled() {
        // Server time is in effect only when both the user's setting and the regulation config
        // allow it. Either one being false turns it off.
        return settings.isServerTimeEnabled() && middleLayer.getRepository().getRegulationConfig().isServerTimeEnabled();
    }

    @Override
    public Single<Long> getServerTimeOffset() {
        return umsService.getServerTimeOffset();
    }

    @Override
    public Single<Boolean> hasGameAdvisor(String gameId) {
        return gameAdvisorManager.hasGameAdvisorData(gameId);
    }

    @Override
    public Single<Boolean> hasInGameLobby() {
        // The flag is read once, when this method runs, and wrapped as an already-completed
        // Single.
        return Single.just(repository.getFeatureConfig().isInGameLobbyEnabled());
    }

    @Override
    public Observable<Boolean> isMultiPlayRunned() {
        return middleLayer.getGameLayer().getMultipleGamesManager().isMultiGameStarted();
    }

    @Override
    public boolean shouldShowGameAdvisorOnExit() {
        // The advisor is suggested on exit unless the user has hidden it temporarily.
        return !settings.isGameAdvisorTemporaryHidden();
    }

    @Override
    public void showGameAdvisor(String gameId, Activity activity, int requestCode,
                                Bundle requestData) {
        lobby.openGameAdvisor(activity, requestCode, gameId, requestData);
    }

    @Override
    public void showInGameLobby(Activity activity, int requestCode, String currentGameId) {
        lobby.openInGameLobby(activity, requestCode, currentGameId);
    }

    @Override
    public RegulationType getRegulationType() {
        return middleLayer.getRepository().getRegulationConfig().getType();
    }

    @Override
    public <LS extends View & IGameLoadingScreenView> LS createGameLoadingScreen(Context context,
                                                                                 ViewGroup root, String gameId) {
        // The watermark flag comes from the repository, so callers cannot choose it.
        return lobby.createGameLoadingScreen(context, root, gameId, repository.isWatermarkOnLoadingScreenEnabled());
    }

    @Override
    public QuickGameSwitch createQuickGameSwitch(Context context, ViewGroup root) {
        // Returns null when quick game switching is disabled, so callers must check for null
        // before use.
        return middleLayer.getRepository().getFeatureConfig().isQuickGameSwitchingEnabled() ? lobby.createQuickGameSwitch(
                context, root) : null;
    }

    @Override
    public ReconnectionManager getReconnectionManager() {
        // Each call creates a new wrapper around the middle layer's reconnection manager, so
        // separate calls do not return the same object.
        return new NgmReconnectionManagerImpl(middleLayer.getReconnectionManager());
    }

    @Override
    public boolean isGameInstalled(String gameId) {
        GameInfo gameInfo = gamesRepository.getGame(gameId);
        // An unknown game id gives false instead of failing, and only the Installed state counts,
        // not other download states.
        return gameInfo != null && gameLayer.getGameState(gameInfo) == GameState.Installed;
    }

    @Override
    public boolean isGameExists(String gameId) {
        // Existence means only that the games repository knows the id, whether or not it is
        // installed.
        return gamesRepository.getGame(gameId) != null;
    }

    @Override
    public IWindowSessionManager getWindowSessionManager() {
        return middleLayer.getWindowSessionManager();
    }

    @Override
    public WaitingMessagesManager getWaitingMessagesManager() {
        return middleLayer.getWaitingMessagesManager();
    }

    @Override
    public Single<String> getUrl(UrlType urlType) {
        return middleLayer.getUrls().getUrl(urlType);
    }

    @Override
    public Single<String> getUrl(String urlTypeString, String gameId) {
        // The game id is sent to the URL builder under the query key "game_code".
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("game_code", gameId);
        return middleLayer.getUrls().getUrl(urlTypeString, queryParams);
    }

    @Override
    public Single<String> getUrl(String urlTypeString, String gameId,
                                 Map<String, String> overridenPlaceholders) {
        // Same "game_code" parameter as the two-argument overload, plus caller-supplied
        // placeholder overrides.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("game_code", gameId);
        return middleLayer.getUrls().getUrl(urlTypeString, queryParams, overridenPlaceholders);
    }

    @Override
    public CommonDialogs getCommonDialogs() {
        return lobby.getCommonDialogs();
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
    public LoginPopupsManager getLoginPopupManager() {
        return middleLayer.getLoginPopupsManager();
    }

    @Override
    public IRegulationManager getRegulationManager() {
        return middleLayer.getRegulationManager();
    }

    @Override
    public MultipleGamesWheel createMultipleGamesWheel(Context context, ViewGroup root, boolean handLeft) {
        return lobby.createMultipleGamesWheel(context, root, handLeft);
    }

    @Override
    public MultipleGamesManager getMultipleGamesManager() {
        return middleLayer.getGameLayer().getMultipleGamesManager();
    }

    @Override
    public SimpleAnalytics getAnalytics() {
        return middleLayer.getAnalytics();
    }

    @Nullable
    @Override
    public HtcmdUrlAdapter getGameHtcmdUrlAdapter(int engineType) {
        // HTML5 and live engine types each get a new adapter built on the custom HTML command
        // config. Any other engine type gets null, which callers must handle.
        switch (engineType) {
            // engine types handled by the HTML5 adapter
            case GameEngine.HTML5_GAME_TYPE:
            case GameEngine.LIVE_GAME_TYPE:
                return new Html5HtcmdUrlAdapter(repository.getCustomHtmlCmdConfig());
            default:
                return null;
        }
    }

    @Override
    public HtcmdCommandParamsData getHtcmdCommandParamsData() {
        CommandParamsMapping commandParamsMapping = repository.getCommandParamsMapping();
        // Gives null when no command-parameter mapping is configured.
        return commandParamsMapping != null ? commandParamsMapping.getHtcmdCommandParamsData() : null;
    }

    @Override
    public GameLockScreen getGameLockScreen() {
        return gameLockScreen;
    }

    @Override
    public String getLicenseeName() {
        // The licensee name is read from the lobby repository's regulation config, not from the
        // repository field used elsewhere.
        return middleLayer.getLobbyRepository().getRegulationConfig().getLicenseeName();
    }

    @Override
    public GameRegulationConfig getGameConfig() {
        // A new object is built on each call from two regulation flags. It is a snapshot, so later
        // config changes do not reach an object already handed out.
        GameRegulationConfig conf = new GameRegulationConfig();
        conf.setShowLocalTime(repository.getRegulationConfig().showLocalTime());
        conf.setShowUserName(repository.getRegulationConfig().showUserName());
        return conf;
    }

    @Override
    public boolean isHtmlGamePageTimeoutDisabled() {
        return repository.getFeatureConfig().isHtmlGamePageTimeoutDisabled();
    }

    @Override
    public boolean isJsInterfaceEnabled() {
        return repository.getFeatureConfig().isJsInterfaceEnabled();
    }

    @Override
    public void openGameInfo(Context context, String gameId) {
        lobby.openGameInfo(context, gameId);
    }

    @Override
    public GameTour getGameTour() {
        return middleLayer.getGameTour();
    }

    @Override
    public Observable<Void> getGamesDownloadStateObservable() {
        // Every download or install state change is mapped to null. Subscribers learn only that
        // some game's state changed and must query isGameInstalled or similar for details.
        return middleLayer.getGameLayer().getGameStateObservable().map(new Func1<GameLayer.StateChangedEvent, Void>() {
            @Override
            public Void call(GameLayer.StateChangedEvent stateChangedEvent) {
                return null;
            }
        });
    }

    @Override
    public void removeGame(@NonNull String gameId) {
        GameInfo gameInfo = gamesRepository.getGame(gameId);
        // Ids not found in the games repository are ignored, with no error.
        if (gameInfo != null) {
            gameLayer.removeGame(gameInfo);
        }
    }

    @Override
    public IMSEngagementMessagesManager getToasterMessageManager() {
        return middleLayer.getToasterMessagesManager();
    }

    @Override
    public LobbyGameInfo getLobbyGameInfo(String gameId) {
        return gamesRepository.getLobbyGame(gameId);
    }

    @Override
    public void openGameInfo(Context context, String gameId, int numberOfOpenedGames) {
        lobby.openGameInfo(context, gameId, numberOfOpenedGames);
    }

    @Override
    public <T extends Fragment, GameMenuCommunicator> void showGameMenu(T target) {
        lobby.showGameMenu(target);
    }

    @Override
    public void hideGameMenu(FragmentManager fm) {
        lobby.hideGameMenu(fm);
    }

    @Override
    public INotificationPanel getFreeSpinsNotificationView(Context context, ViewGroup container) {
        return lobby.getFreeSpinsNotificationView(context, container);
    }

    @Override
    public INotificationPanel getGoldenChipsNotificationView(Context context, ViewGroup container) {
        return lobby.getGoldenChipsNotificationView(context, container);
    }

    @Override
    public INotificationPanel getNotificationView(Context context, ViewGroup container) {
        return lobby.getNotificationView(context, container);
    }

    @Override
    public View getMenuAlertView(Activity context, ViewGroup container) {
        return lobby.getMenuAlertView(context, container);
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
    public long getSessionStartTime() {
        // The value is the start time of the user's last session as tracked by the user service.
        return middleLayer.getUserService().getLastUserSessionStartTime();
    }

    @Override
    public boolean isSessionTimerEnabled() {
        // Only the regulation config decides this; there is no user setting for it, unlike server
        // time.
        return middleLayer.getRepository().getRegulationConfig().isSessionTimerEnabled();
    }

    @Override
    public boolean isSslIgnoreEnabled() {
        return repository.getFeatureConfig().isIgnoreSslErrors();
    }

    @Override
    public boolean isDemoModeLoggedInEnabled() {
        return repository.getFeatureConfig().isDemoModeLoggedInEnabled();
    }

    @Override
    public IMSEngagementMessagesManager getPopupMessageManager() {
        return middleLayer.getPopupMessagesManager();
    }

    @Override
    public GamePreferences getGamePreferences() {
        return middleLayer.getGamePreferences();
    }

    @Override
    public boolean isShowFreeSpinsOnGameLaunch() {
        return middleLayer.getRepository().getFeatureConfig().isShowFreeSpinsOnGameLaunch();
    }

    @Override
    public boolean isRealMode() {
        // The mode comes from UserGameService. launchGame, by contrast, sets real mode in params
        // from login state and does not consult this value.
        return middleLayer.getUserGameService().isRealMode();
    }

    @Override
    public void setGameMode(boolean isRealPlay) {
        // Changes the mode stored in UserGameService; the realMode that launchGame writes into
        // params is still taken from login state.
        middleLayer.getUserGameService().setGameMode(isRealPlay);
    }

    @Override
    public Single<String> getUrl(String urlTypeString, String gameId, String tableId, String networkId, String physicalTableId, Map<String, String> overridenPlaceholders) {
        // Each id is stored under its own query key. HashMap accepts null values, so an absent id
        // is passed as a null entry rather than left out.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("game_code", gameId);
        queryParams.put("table_id", tableId);
        queryParams.put("network_id", networkId);
        queryParams.put("physical_table_id", physicalTableId);
        return middleLayer.getUrls().getUrl(urlTypeString, queryParams, overridenPlaceholders);
    }

    @Override
    public UserGameService getUserGameService() {
        return middleLayer.getUserGameService();
    }
}
