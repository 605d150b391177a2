/*
 * Declares the app's middle layer as one access point: getters hand out the shared service objects
 * (user, network, repositories, analytics, lobby UI and others), while a few methods drive
 * lifecycle work. Initial config loading and reloads are exposed as Completables. Config changes
 * and app-level requests, such as showing the login screen, arrive as Observables. AppEvent
 * carries such a request along with optional game context.
 */
package com.bralevo.middle;

import android.app.Activity;
import android.support.annotation.IntDef;

import com.bralevo.game.GameLayer;
import com.bralevo.game.GameManagement;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.analytics.statistics.Statistics;
import com.bralevo.middle.chat.Chat;
import com.bralevo.middle.cookie.Cookies;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.content.ContentFilter;
import com.bralevo.middle.deviceprint.DevicePrint;
import com.bralevo.middle.fingerprint.FingerprintLogin;
import com.bralevo.middle.fingerprint.FingerprintManager;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.gameadvisor.GameAdvisorManager;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.geturls.UrlIdParameterStore;
import com.bralevo.middle.ingamelobby.InGameLobby;
import com.bralevo.middle.language.LanguageManager;
import com.bralevo.middle.layouts.Layouts;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.maintenance.Maintenance;
import com.bralevo.middle.model.config.DynamicErrorManager;
import com.bralevo.middle.moreapps.MoreAppsModel;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.notifications.INotificationManager;
import com.bralevo.middle.permissions.PermissionManager;
import com.bralevo.middle.promotions.Promotions;
import com.bralevo.middle.push.Push;
import com.bralevo.middle.realitycheck.RealityCheck;
import com.bralevo.middle.reconnection.BaseReconnectionManager;
import com.bralevo.middle.regulation.LobbyRegulationManager;
import com.bralevo.middle.settings.Settings;
import com.bralevo.middle.ums.UmsService;
import com.bralevo.middle.update.UpdateManager;
import com.bralevo.middle.urltemplate.UrlTemplate;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.middle.windowsession.WindowSessionManager;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.game.GameTour;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.GameInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import rx.Completable;
import rx.Observable;

public interface IMiddleLayer {

    /**
     * Source-retained IntDef: lint limits values marked with it to ShowLogin, but nothing checks
     * them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ShowLogin})
    @interface AppEventType {
    }

    /**
     * The only event type listed in AppEventType; a new type must be added both as a constant and
     * to the IntDef list.
     */
    int ShowLogin = 1;

    /**
     * Emits AppEvent requests, such as asking the UI to show login, built by the AppEvent
     * factories below.
     */
    Observable<AppEvent> getAppEventObservable();

    /**
     * Immutable request object: type says what to do, and the other fields are set only by the
     * game-related factory.
     */
    class AppEvent {
        public final @AppEventType int type;
        public final GameInfo gameInfo;
        public final Map<String, String> analyticsParams;
        public final GameTourModel gameTour;

        /**
         * Leaves gameInfo, analyticsParams and gameTour null, so readers of those fields must
         * handle null.
         */
        public AppEvent(int type) {
            this(type, null, null, null);
        }

        /**
         * The type parameter carries no AppEventType annotation, so lint does not check values
         * passed here.
         */
        public AppEvent(int type, GameInfo gameInfo, Map<String, String> analyticsParams, GameTourModel gameTour) {
            this.type = type;
            this.gameInfo = gameInfo;
            this.analyticsParams = analyticsParams;
            this.gameTour = gameTour;
        }

        /**
         * Plain login request: login() yields type 1 with all three context fields null.
         */
        public static AppEvent login() {
            return new AppEvent(ShowLogin);
        }

        /**
         * Login request tied to a game, so the launch context travels with it; any of the three
         * arguments may still be null.
         */
        public static AppEvent loginForGame(GameInfo game, Map<String, String> analyticsParams, GameTourModel gameTour) {
            return new AppEvent(ShowLogin, game, analyticsParams, gameTour);
        }
    }

    /**
     * Has no fields; only its type carries meaning.
     */
    class SuccessEvent {

    }

    UserService getUserService();

    UrlIdParameterStore getUrlIdParameterStore();

    GetUrls getUrls();

    UrlTemplate getUrlTemplate();

    Network getNetwork();

    GameLayer getGameLayer();

    Promotions getPromotions();

    LobbyRegulationManager getRegulationManager();

    /**
     * Void observable: each emission only signals that configuration changed, with no payload.
     */
    Observable<Void> getConfigChangedObservable();

    Repository getRepository();

    LobbyRepository getLobbyRepository();

    boolean needValidation();

    /**
     * Returns initialization/loading state
     */
    Completable loadInitialConfigs(boolean withCachedConfigPrefetch);

    WaitingMessagesManager getWaitingMessagesManager();

    IMSEngagementMessagesManager getToasterMessagesManager();

    /**
     * Reload of configuration, reported as a Completable in the same way as loadInitialConfigs.
     */
    Completable reloadConfig();

    Push getPush();

    UpdateManager getUpdateManager();

    PermissionManager getPermissionManager();

    FingerprintManager getFingerprintManager();

    FingerprintLogin getFingerprintLogin();

    INotificationManager getLocalNotificationsManager();

    Cookies getCookies();

    Settings getSettings();

    Statistics getStatistics();

    MultiDomain getMultiDomain();

    WindowSessionManager getWindowSessionManager();

    LoginPopupsManager getLoginPopupsManager();

    ContentFilter getContentFilter();

    DevicePrint getDevicePrint();

    UmsService getUmsService();

    Maintenance getMaintenance();

    GameManagement getGameManagement();

    void invalidate();

    RealityCheck getRealityCheck();

    DynamicErrorManager getErrorManager();

    BaseReconnectionManager getReconnectionManager();

    LanguageManager getLanguageManager();

    void reloadExternalJson();

    Lobby getLobby();

    InGameLobby getInGameLobby();

    GameTour getGameTour();

    MoreAppsModel getMoreAppsModel();

    Analytics getAnalytics();

    Chat getChat();

    Layouts getLayouts();

    void runGame(Activity activity, LaunchGameParams params);

    GameAdvisorManager getGameAdvisorManager();
}
