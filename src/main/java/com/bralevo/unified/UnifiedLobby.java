/*
 * Implements the Lobby contract that the middle layer uses to reach this app's UI. Each method
 * builds a styled view, starts an activity through an Intent with its own action and extras, or
 * forwards to a dialog helper. Calls share two pieces of state. The application is fixed at
 * construction and gives the MiddleLayer for user state, URLs, analytics and messages. The
 * LobbyRepository supplies game, style, feature and regulation config; it arrives later through
 * injectRepository, which must run before any method that reads it. Most page-opening methods
 * funnel into ExternalPageActivity and differ only in action string and extras.
 */
package com.bralevo.unified;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.game.download.GameState;
import com.bralevo.gameplatform.overlay.view.game.GameRegulationsPanel;
import com.bralevo.gameplatform.overlay.view.game.IClockWidget;
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel;
import com.bralevo.middle.Lobby;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.config.DynamicErrorManager;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.windowsession.BonusNotification;
import com.bralevo.nativeclient.view.ClockWidget;
import com.bralevo.unified.chat.ChatActivity;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.dialogs.MessageBehaviorInterface;
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs;
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.QuickGameSwitch;
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.menu.INotificationPanel;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.dialogs.BlockedGameDialog;
import com.bralevo.unified.dialogs.CommonDialogsImpl;
import com.bralevo.unified.dialogs.ReconnectionDialogs;
import com.bralevo.unified.dialogs.WindowSessionDialogs;
import com.bralevo.unified.dialogs.alert.list.OnItemClickListener;
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs;
import com.bralevo.unified.dialogs.italy.ItalyDialogsImpl;
import com.bralevo.unified.dialogs.realitycheck.RealityCheckDialogsImpl;
import com.bralevo.unified.dialogs.spain.SpainDialogsImpl;
import com.bralevo.unified.externalpage.ExternalPageActivity;
import com.bralevo.unified.game.gameswheel.MultipleGamesWheelView;
import com.bralevo.unified.game.loadingscreen.ngm.SkywindLoadingScreenView;
import com.bralevo.unified.game.loadingscreen.ngm.WhiteLabelLoadingScreenView;
import com.bralevo.unified.game.quickswitch.QuickGameSwitchView;
import com.bralevo.unified.gameadvisor.GameAdvisorActivity;
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.gametour.GameTourFinishActivity;
import com.bralevo.unified.ingamelobby.InGameLobbyActivity;
import com.bralevo.unified.login.LoginActivity;
import com.bralevo.unified.menu.NotificationPanelView;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.newgamemenu.GameMenuDialogKotlin;
import com.bralevo.unified.splashscreen.DynamicErrorHandlingActivity;
import com.bralevo.unified.submenu.SubmenuActivity;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.PicassoUtils;
import com.bralevo.unified.utils.StyleHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

/**
 * Holds one instance of each dialog helper for its whole life, so repeated show and hide calls for
 * a dialog type always go through the same helper object.
 */
public class UnifiedLobby implements Lobby {
    /**
     * Null until injectRepository runs; every method that dereferences it (loading screen, game
     * details, notification and alert views, IMS, URL and deposit pages, widgets) throws
     * NullPointerException if called first.
     */
    private LobbyRepository repository;
    private final ReconnectionDialogs reconnectionDialogs = new ReconnectionDialogs();
    private final WindowSessionDialogs windowSessionDialogs = new WindowSessionDialogs();
    private final CommonDialogsImpl commonDialogs = new CommonDialogsImpl();
    /**
     * Field initializers run before the constructor body, so this helper receives the lobby while
     * application is still null and must not reach the middle layer through it during its own
     * construction.
     */
    private final ItalyDialogs italyDialogs = new ItalyDialogsImpl(this);
    private final SpainDialogs spainDialogs = new SpainDialogsImpl();
    private RealityCheckDialogs realityCheckDialogs = new RealityCheckDialogsImpl();

    // On Google Play builds, drops the "more apps" entries when no more-apps URL is configured
    private final Func1<List<MenuItemWrapperStyle>, Observable<List<MenuItemWrapperStyle>>> menuFilterFunction = new Func1<List<MenuItemWrapperStyle>, Observable<List<MenuItemWrapperStyle>>>() {
        @Override
        public Observable<List<MenuItemWrapperStyle>> call(List<MenuItemWrapperStyle> menuItemStyles) {
            // Resolved synchronously with toBlocking, so the calling thread waits once per menu
            // list for the URL lookup; a failed lookup resumes with an empty string, which the
            // filter treats like an unconfigured URL.
            String moreAppsUrl = application.getMiddleLayer().getUrls().getUrl(UrlType.MORE_APPS_PLAY).onErrorResumeNext(Single.just("")).toBlocking().value();

            return Observable.from(menuItemStyles)
                    .filter(new Func1<MenuItemWrapperStyle, Boolean>() {
                        @Override
                        public Boolean call(MenuItemWrapperStyle menuItemStyle) {
                            // Read for every item, but the resource is fixed for the build, so
                            // each item gets the same answer.
                            boolean isGooglePlaySource = application.getResources().getBoolean(R.bool.is_google_play_build);
                            // && binds tighter than ||, so an item is kept when the build is not
                            // for Google Play, or its action is neither more-apps action, or the
                            // URL is non-empty. Example: on a Google Play build with an empty URL,
                            // an OpenMoreApps item fails all three tests and is dropped, while an
                            // item with any other action passes the middle test and stays.
                            return !isGooglePlaySource ||
                                    menuItemStyle.getAction() != Action.OpenExternalAppsScreen &&
                                            menuItemStyle.getAction() != Action.OpenMoreApps ||
                                    !TextUtils.isEmpty(moreAppsUrl);
                        }
                    })
                    .toList();
        }
    };

    /**
     * Handed to both bonus-with-games dialogs as the tap handler for each listed game.
     */
    private OnItemClickListener<LobbyGameInfo> onItemClickListener = new OnItemClickListener<LobbyGameInfo>() {
        @Override
        public void onItemClick(Context context, LobbyGameInfo gameInfo) {
            MiddleLayer middleLayer = application.getMiddleLayer();
            // The game layer decides the state of the tapped game; only the Installed state
            // launches directly.
            GameState gameState = middleLayer.getGameLayer().getGameState(gameInfo);
            switch (gameState) {
                case Installed:
                    // Real-money mode follows login state at tap time, so a logged-out user starts
                    // the game with realMode false.
                    boolean realMode = middleLayer.getUserService().getUserState().isLoggedIn;
                    // The cast requires the dialog to pass an Activity context; any other Context
                    // throws ClassCastException here.
                    middleLayer.getGameLayer().startGame((Activity) context, new LaunchGameParams().gameInfo(gameInfo).realMode(realMode));
                    break;
                default:
                    // Every other state opens the details screen through the two-argument
                    // openGameInfo, which uses zero opened games and request code 1000 and also
                    // casts the context to Activity.
                    openGameInfo(context, gameInfo.getId());
                    break;

            }
        }
    };

    private final LobbyApplication application;

    public UnifiedLobby(LobbyApplication application) {
        this.application = application;
    }

    @Override
    public void injectRepository(LobbyRepository repository) {
        this.repository = repository;
    }

    @Override
    public <LS extends View & IGameLoadingScreenView> LS createGameLoadingScreen(final Context context, final ViewGroup container, String gameId, boolean watermark) {
        // The game's provider chooses the view: SKYWIND gets its own screen and watermark is not
        // passed to it, while every other provider gets the white-label screen with the game
        // splash style and the watermark flag. The casts to LS are unchecked, so the caller's
        // expected type must match what these factories return.
        return repository.getLobbyGame(gameId).getGameProvider() == GameInfo.GameProvider.SKYWIND ?
                (LS) SkywindLoadingScreenView.Companion.newInstance(context, container) :
                (LS) WhiteLabelLoadingScreenView.newInstance(context, container, repository.getCommonStyles().getConfigStyle("screen_splash:game_splash_screen"), watermark);
    }

    @Override
    public QuickGameSwitch createQuickGameSwitch(final Context context, final ViewGroup container) {
        // Login state is read once here and handed over as a plain boolean at creation.
        return QuickGameSwitchView.newInstance(context, container, application.getMiddleLayer().getUserService().getUserState().isLoggedIn);
    }

    @Override
    public CommonDialogs getCommonDialogs() {
        return commonDialogs;
    }

    @Override
    public ItalyDialogs getItalyDialogs() {
        return italyDialogs;
    }

    @Override
    public SpainDialogs getSpainDialogs() {
        return spainDialogs;
    }

    @Override
    public void openLogin(@NonNull Activity context, int requestCode, @Nullable String gameCode) {
        // The result returns to the caller's onActivityResult under requestCode; a null gameCode
        // is stored as is under the gameId key.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("gameId", gameCode);
        intent.putExtra("closeLoginAfterFingerprintCancel", true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showBlockedGameDialog(FragmentManager fragmentManager) {
        BlockedGameDialog.showDialog(fragmentManager, application.getMiddleLayer());
    }

    @Override
    public void openGameAdvisor(@NonNull Activity activity, int requestCode, @NonNull String gameId, @Nullable Bundle attachmentImage) {
        // The analytics event is sent before the screen starts, with the {gameId} placeholder in
        // the event filled by the game id.
        application.getMiddleLayer().getAnalytics().sendEvent(Events.just("open_game_adviser").
                withPlaceholder("{gameId}", gameId));
        Intent intent = new Intent(activity, GameAdvisorActivity.class);
        // Standard Intent keys are reused as carriers: EXTRA_SUBJECT holds the game id and
        // EXTRA_TEMPLATE the optional image bundle, so the advisor screen must read those same
        // keys.
        intent.putExtra(Intent.EXTRA_SUBJECT, gameId);
        intent.putExtra(Intent.EXTRA_TEMPLATE, attachmentImage);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openGameTourFinishPage(Activity activity, GameTourModel gameTour, int requestCode) {
        Intent intent = new Intent(activity, GameTourFinishActivity.class);
        intent.putExtra("gameTour", gameTour);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openGameInfo(Context context, String gameId, int numberOfOpenedGames) {
        // The game is looked up in the repository before the intent is built; the fixed request
        // code 1000 is what the caller's onActivityResult sees, and the cast requires an Activity
        // context.
        Intent intent = GameDetailsActivity.createStartingIntent(context, repository.getLobbyGame(gameId), numberOfOpenedGames);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    @Override
    public <T extends Fragment, GameMenuCommunicator> void showGameMenu(T subscriber) {
        GameMenuDialogKotlin.Companion.show(subscriber);
    }

    @Override
    public void hideGameMenu(FragmentManager fragmentManager) {
        GameMenuDialogKotlin.Companion.hide(fragmentManager);
    }

    @Override
    public INotificationPanel getFreeSpinsNotificationView(Context context, ViewGroup parent) {
        // All three notification builders take the same steps: create the panel, subscribe it to
        // the toaster messages behaviour, then style it. The cast requires the toaster manager to
        // implement MessageBehaviorInterface.
        NotificationPanelView notificationPanel = NotificationPanelView.Companion.newInstance(context, parent);
        notificationPanel.subscribe(((MessageBehaviorInterface) application.getMiddleLayer().getToasterMessagesManager()).getBehavior());
        // Arguments are the section config, the image key, the label key and the shared background
        // URL; getUrl is called on the map entry directly, so the background key must be present
        // or this throws NullPointerException.
        notificationPanel.applyStyle(repository.getGameUiConfig().getFreeSpinsNotification(),
                "imageview:game_free_spin_bonus_image",
                "label:free_spin_bonus_label",
                repository.getGameUiConfig().getGameMenuCommon().getContent().get("imageview:quick_menu_notification_background").getUrl());
        return notificationPanel;
    }

    @Override
    public INotificationPanel getGoldenChipsNotificationView(Context context, ViewGroup parent) {
        NotificationPanelView notificationPanel = NotificationPanelView.Companion.newInstance(context, parent);
        notificationPanel.subscribe(((MessageBehaviorInterface) application.getMiddleLayer().getToasterMessagesManager()).getBehavior());
        // Same steps as the free-spins panel, with the golden chips config and its own image and
        // label keys.
        notificationPanel.applyStyle(repository.getGameUiConfig().getGoldenChipsNotification(),
                "imageview:game_golden_chips_image",
                "label:golden_chips_label",
                repository.getGameUiConfig().getGameMenuCommon().getContent().get("imageview:quick_menu_notification_background").getUrl());
        return notificationPanel;
    }

    @Override
    public INotificationPanel getNotificationView(Context context, ViewGroup parent) {
        NotificationPanelView notificationPanel = NotificationPanelView.Companion.newInstance(context, parent);
        notificationPanel.subscribe(((MessageBehaviorInterface) application.getMiddleLayer().getToasterMessagesManager()).getBehavior());
        // Reuses the free-spins config and label key but passes null as the image key.
        notificationPanel.applyStyle(repository.getGameUiConfig().getFreeSpinsNotification(),
                null,
                "label:free_spin_bonus_label",
                repository.getGameUiConfig().getGameMenuCommon().getContent().get("imageview:quick_menu_notification_background").getUrl());
        // Sets equal left and right padding from one dimension resource, and zero top and bottom,
        // on the panel's text view.
        notificationPanel.getTextView().setPadding(context.getResources().getDimensionPixelSize(R.dimen.phone_10dp_h), 0, context.getResources().getDimensionPixelSize(R.dimen.phone_10dp_h), 0);
        return notificationPanel;
    }

    @Override
    public View getMenuAlertView(Activity context, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the caller must add the
        // returned view itself.
        View menuAlert = context.getLayoutInflater().inflate(R.layout.menu_alert_view, parent, false);
        StyleHelper.applyLabelStyle((TextView) menuAlert.findViewById(R.id.text), repository.getGameUiConfig().getMenuNoticeLabelStyle());
        StyleHelper.setBgImage(menuAlert.findViewById(R.id.background), repository.getGameUiConfig().getMenuNoticeBackground().getUrl());
        return menuAlert;
    }

    @Override
    public void openInGameLobby(Activity activity, int requestCode, String gameId) {
        Intent intent = InGameLobbyActivity.inGameLobbyIntent(activity, gameId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openGameHistory(Context context, String gameId) {
        Intent intent = new Intent(context, ExternalPageActivity.class);
        Bundle bundle = new Bundle();
        // EXTRA_TEXT carries the GAME_HISTORY URL type id rather than a URL, the same pairing of
        // ims action and type id that openImsPage uses.
        bundle.putString(Intent.EXTRA_TITLE, I18N.get("LOBBY_GAME_HISTORY_SCREEN_TITLE"));
        bundle.putString(Intent.EXTRA_TEXT, UrlType.GAME_HISTORY.id());
        intent.setAction("com.bralevo.unified.externalpage.ims");
        intent.putExtra("com.bralevo.unified.view.TimeStatusBarView", hideTimeStatusBarOnExternalPage(context));
        // Query parameters travel as a nested bundle, here a single entry mapping game_code to the
        // game id.
        Bundle urlParams = new Bundle();
        urlParams.putString("game_code", gameId);
        bundle.putBundle("com.bralevo.unified.query.params", urlParams);
        bundle.putBoolean("com.bralevo.unified.zoomSupported", true);
        // putExtras copies every bundle entry into the intent alongside the status bar flag set
        // earlier.
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public void openGameInfo(Context context, String gameId) {
        openGameInfo(context, gameId, 0);
    }

    @Override
    public void openDeposit(@NonNull Context context) {
        openDeposit(context, false);
    }

    @Override
    public void openDeposit(@NonNull Context context, boolean intoSubmenu) {
        // Both conditions are needed for the submenu. Example: intoSubmenu true with the native
        // cashier submenu feature off still opens the IMS deposit page.
        if (intoSubmenu && repository.getFeatureConfig().isNativeCashierSubmenuEnabled()) {
            // The empty parent id is the one SubmenuFragment reads as the cashier sub-menu
            openSubmenu(context, "", true);
        } else {
            // This fallback always opens the deposit page with disableDeposit true.
            openImsPage(context, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"), UrlType.DEPOSIT.id(), true);
        }
    }

    @Override
    public void openImsPage(@NonNull Context context, @NonNull String title, @NonNull String type) {
        openImsPage(context, title, type, false);
    }

    @Override
    public void openImsPage(@NonNull Context context, @NonNull String title, @NonNull String type, boolean disableDeposit) {
        // TextUtils.isEmpty also returns true for null, so a null type skips the equals calls and
        // takes the in-app branch. Only DEPOSIT and CASHIER types under the external-cashier
        // regulation leave the app.
        if (!TextUtils.isEmpty(type) && (type.equals(UrlType.DEPOSIT.id()) || type.equals((UrlType.CASHIER.id()))) && (repository.getRegulationConfig().isExternalCashier())) {
            // The URL arrives asynchronously and opens in the external browser; a failed lookup
            // only prints its stack trace, so nothing opens for the user.
            application.getMiddleLayer().getUrls().getUrl(type).subscribe(url -> AndroidUtils.openUrlInExternalBrowser(context, url),
                    Throwable::printStackTrace);
        } else {
            Intent startActivityIntent = new Intent(context, ExternalPageActivity.class);
            startActivityIntent.putExtra(Intent.EXTRA_TITLE, title);
            startActivityIntent.putExtra(Intent.EXTRA_TEXT, type);
            startActivityIntent.putExtra("com.bralevo.unified.view.TimeStatusBarView", hideTimeStatusBarOnExternalPage(context));
            startActivityIntent.setAction("com.bralevo.unified.externalpage.ims");
            // The subheader is hidden for logged-out users, and disableDeposit travels under the
            // noDeposit key.
            startActivityIntent.putExtra("com.bralevo.unified.hideSubheader", !repository.getUserInfo().isLoggedIn());
            startActivityIntent.putExtra("com.bralevo.unified.noDeposit", disableDeposit);
            context.startActivity(startActivityIntent);
        }
    }

    @Override
    public void openImsPageWithCallback(@NonNull Activity activity, @Nullable String title, @NonNull String type, int callbackRequestCode) {
        // Builds the same in-app IMS intent as openImsPage, but with no external-cashier branch
        // and no noDeposit extra, and starts it for a result under callbackRequestCode.
        Intent startActivityIntent = new Intent(activity, ExternalPageActivity.class);
        startActivityIntent.putExtra(Intent.EXTRA_TITLE, title);
        startActivityIntent.putExtra(Intent.EXTRA_TEXT, type);
        startActivityIntent.putExtra("com.bralevo.unified.view.TimeStatusBarView", hideTimeStatusBarOnExternalPage(activity));
        startActivityIntent.setAction("com.bralevo.unified.externalpage.ims");
        startActivityIntent.putExtra("com.bralevo.unified.hideSubheader", !repository.getUserInfo().isLoggedIn());
        activity.startActivityForResult(startActivityIntent, callbackRequestCode);
    }

    @Override
    public void openUrl(@NonNull Context context, @NonNull String title, @NonNull String url, @Nullable Bundle urlParams) {
        // Wraps the arguments in ExternalPageParams with fixed flag values and forwards to the
        // params overload.
        openUrl(context, new ExternalPageParams(url, title, false, false, true, false, urlParams));
    }

    @Override
    public void openUrl(@NonNull Context context, @NonNull ExternalPageParams externalPageParams) {
        Intent startActivityIntent = new Intent(context, ExternalPageActivity.class);
        startActivityIntent.putExtra(Intent.EXTRA_TITLE, externalPageParams.getTitle());
        startActivityIntent.putExtra(Intent.EXTRA_TEXT, externalPageParams.getUrl());
        startActivityIntent.putExtra("com.bralevo.unified.view.TimeStatusBarView", hideTimeStatusBarOnExternalPage(context));
        // Here EXTRA_TEXT holds the URL from the params, paired with the plain externalpage action
        // rather than the ims one.
        startActivityIntent.setAction("com.bralevo.unified.externalpage");
        // Full-screen hides both header and subheader; otherwise the subheader is hidden only for
        // logged-out users.
        startActivityIntent.putExtra("com.bralevo.unified.hideSubheader", !repository.getUserInfo().isLoggedIn() || externalPageParams.isFullScreen());
        startActivityIntent.putExtra("com.bralevo.unified.hideHeader", externalPageParams.isFullScreen());
        startActivityIntent.putExtra("com.bralevo.unified.view.TimeStatusBarView", externalPageParams.isFullScreen());
        startActivityIntent.putExtra("com.bralevo.unified.openNewWindowUrlsInExternalBrowser", externalPageParams.getOpenNewWindowUrlsInExternalBrowser());
        startActivityIntent.putExtra("com.bralevo.unified.showBonusMessages", externalPageParams.getShowBonusMessages());
        Bundle urlBundle = new Bundle();
        // The query params are nested under one key in a separate bundle and then merged;
        // putBundle accepts a null value, so params without URL parameters still pass through.
        urlBundle.putBundle("com.bralevo.unified.query.params", externalPageParams.getUrlParams());
        startActivityIntent.putExtras(urlBundle);
        context.startActivity(startActivityIntent);
    }

    private boolean hideTimeStatusBarOnExternalPage(Context context) {
        // True only when both hold: the caller is a game activity and the feature flag asks to
        // hide. Example: from a MultipleGamesActivity with the flag on the result is true; from
        // any other context it is false whatever the flag.
        boolean isHide = repository.getFeatureConfig().shouldHideTimeStatusBarOnExternalPageFromGame();
        return isGameContext(context) && isHide;
    }

    private boolean isGameContext(Context context) {
        // isInstance also matches subclasses of MultipleGamesActivity, and any non-Activity
        // context such as the application gives false.
        return MultipleGamesActivity.class.isInstance(context);
    }

    @Override
    public void openSampleUrl(@NonNull Context context, @NonNull String title, @NonNull String url) {
        Intent startActivityIntent = new Intent(context, ExternalPageActivity.class);
        startActivityIntent.putExtra(Intent.EXTRA_TITLE, title);
        startActivityIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivityIntent.putExtra("com.bralevo.unified.view.TimeStatusBarView", hideTimeStatusBarOnExternalPage(context));
        // The sample action sets this apart from the ims and plain pages; no subheader, header or
        // deposit extras are set.
        startActivityIntent.setAction("com.bralevo.unified.externalpage.sample");
        context.startActivity(startActivityIntent);
    }

    @Override
    public void openSubmenu(@NonNull Context context, @NonNull String parentId, boolean hasDeposit) {
        Intent startActivityIntent = new Intent(context, SubmenuActivity.class);
        startActivityIntent.putExtra("com.bralevo.unified.submenu.PARENT_ID", parentId);
        startActivityIntent.putExtra("com.bralevo.unified.submenu.NO_DEPOSIT", hasDeposit);
        context.startActivity(startActivityIntent);
    }

    @Override
    public void openChat(@NonNull Activity context) {
        context.startActivity(new Intent(context, ChatActivity.class));
    }

    /**
     * The reconnection methods come in pairs for the platform and support FragmentManager types,
     * and both variants delegate to the one shared ReconnectionDialogs instance.
     */
    @Override
    public void showNoConnectionDialog(FragmentManager fm, final ReconnectionManager.DialogAction... actions) {
        reconnectionDialogs.showNoConnectionDialog(fm, actions);
    }

    @Override
    public void showCannotConnectDialog(FragmentManager fm, final ReconnectionManager.DialogAction... actions) {
        reconnectionDialogs.showCannotConnectDialog(fm, actions);
    }

    @Override
    public void hideNoConnectionDialog(final FragmentManager fm) {
        reconnectionDialogs.hideNoConnectionDialog(fm);
    }

    @Override
    public void hideCannotConnectDialog(final FragmentManager fm) {
        reconnectionDialogs.hideCannotConnectDialog(fm);
    }

    @Override
    public void hideFingerprintDialog(FragmentManager fragmentManager) {
        // Fingerprint dialogs go through a singleton rather than a field of this class.
        FingerprintDialogs.INSTANCE.hideFingerprintDialog(fragmentManager);
    }


    @Override
    public boolean isNoConnectionDialogVisible(FragmentManager fm) {
        return reconnectionDialogs.isNoConnectionDialogVisible(fm);
    }


    /**
     * Support-library overloads, forwarding to the same helpers as the platform ones above.
     */
    @Override
    public void showNoConnectionDialog(android.support.v4.app.FragmentManager fm, final ReconnectionManager.DialogAction... actions) {
        reconnectionDialogs.showNoConnectionDialog(fm, actions);
    }

    @Override
    public void showCannotConnectDialog(android.support.v4.app.FragmentManager fm, final ReconnectionManager.DialogAction... actions) {
        reconnectionDialogs.showCannotConnectDialog(fm, actions);
    }

    @Override
    public void hideNoConnectionDialog(final android.support.v4.app.FragmentManager fm) {
        reconnectionDialogs.hideNoConnectionDialog(fm);
    }

    @Override
    public void hideCannotConnectDialog(final android.support.v4.app.FragmentManager fm) {
        reconnectionDialogs.hideCannotConnectDialog(fm);
    }

    @Override
    public void hideFingerprintDialog(android.support.v4.app.FragmentManager fragmentManager) {
        FingerprintDialogs.INSTANCE.hideFingerprintDialog(fragmentManager);
    }

    @Override
    public boolean isNoConnectionDialogVisible(android.support.v4.app.FragmentManager fm) {
        return reconnectionDialogs.isNoConnectionDialogVisible(fm);
    }

    @Override
    public void showBonusNotification(final FragmentManager fragmentManager, final BonusNotification bonus, final String offerId) {
        // Both bonus overloads forward to the same WindowSessionDialogs instance.
        windowSessionDialogs.showBonusDialog(fragmentManager, bonus, offerId);
    }

    @Override
    public void showBonusNotification(final android.support.v4.app.FragmentManager fragmentManager, final BonusNotification bonus, final String offerId) {
        windowSessionDialogs.showBonusDialog(fragmentManager, bonus, offerId);
    }

    @Override
    public void showBonusNotificationWithGames(final FragmentManager fragmentManager, final ArrayList<String> games, final String offerId) {
        // Passes onItemClickListener, so tapping a listed game either launches it or opens its
        // details.
        windowSessionDialogs.showBonusWithGamesDialog(fragmentManager, games, onItemClickListener, offerId);
    }

    @Override
    public void showBonusNotificationWithGames(final android.support.v4.app.FragmentManager fragmentManager, final ArrayList<String> games, final String offerId) {
        windowSessionDialogs.showBonusWithGamesDialog(fragmentManager, games, onItemClickListener, offerId);
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.29 stays 0.29 and yields 29 minor
     * units rather than the 28 a binary-exact conversion would truncate to; negative values also
     * truncate toward zero, so -1.239 becomes -123.
     */
    @Override
    public String formatMoney(double value) {
        // Converts to minor units through the exact decimal, truncating toward zero. For example,
        // 12.345 becomes 1234, which is formatted as 12.34 in the user's currency.
        return application.getMiddleLayer().getUserService().formatMoney(BigDecimal.valueOf(value).movePointRight(2).longValue());
    }

    @Override
    public RealityCheckDialogs getRealityCheckDialogs() {
        return realityCheckDialogs;
    }

    @Override
    public void showMainScreen(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity already in the task, including the
        // caller, leaving the main screen as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void clearImagesCache() {
        // Both image libraries keep caches, so both are cleared, each through the application
        // context.
        new GlideImageProvider().clearCache(application.getApplicationContext());
        PicassoUtils.clearCache(application.getApplicationContext());
    }

    @Override
    public MultipleGamesWheel createMultipleGamesWheel(final Context context, final ViewGroup container, boolean rightHand) {
        // Login state is read once at creation; rightHand is passed straight through.
        return MultipleGamesWheelView.newInstance(context, container, application.getMiddleLayer().getUserService().getUserState().isLoggedIn, rightHand);
    }

    @Override
    public void showJsonErrorActivity(Context context, DynamicErrorManager.Bet365ErrorCodes errorCode, String updateUrl) {
        Intent startActivityIntent = new Intent(context, DynamicErrorHandlingActivity.class);
        // A null error code is sent as an empty string instead of a null extra.
        startActivityIntent.putExtra("ERROR_CODE", errorCode != null ? errorCode.name() : "");
        startActivityIntent.putExtra("UPDATE_URL", updateUrl);
        // The three flags start the error screen in a fresh task with all earlier activities
        // cleared, so back cannot return to them.
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(startActivityIntent);
    }

    @Override
    public IGameRegulationsPanel getGameRegulationsPanel(Context context) {
        // Both top-bar widgets take their style from the same game top elements config.
        GameRegulationsPanel view = new GameRegulationsPanel(context);
        view.applyStyle(repository.getGameUiConfig().getGameTopElements());
        return view;
    }

    @Override
    public IClockWidget getClockWidget(Context context) {
        ClockWidget view = new ClockWidget(context);
        view.applyStyle(repository.getGameUiConfig().getGameTopElements());
        return view;
    }

    @Override
    public void openImsPage(Context context, String titleKey) {
        // Looks up the page type for titleKey in the CP pages mapping and opens it with an empty
        // title; an unmapped key yields null, which the isEmpty check in openImsPage sends to the
        // in-app page branch.
        String url = application.getMiddleLayer().getRepository().getCpPagesMapping().getMapping().get(titleKey);
        openImsPage(context, "", url);
    }


}
