/*
 * Declares the lobby UI entry points that the rest of the app calls: dialogs for connection loss,
 * bonuses and fingerprint, screens opened by game id or URL, and factories for in-game views such
 * as loading screens, notification panels, clocks and game switchers. Most dialog methods come in
 * pairs, one for the framework FragmentManager and one for the support-library FragmentManager, so
 * callers on either fragment stack reach the same dialog. The repository is supplied from outside
 * through injectRepository.
 */
package com.bralevo.middle;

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
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.config.DynamicErrorManager;
import com.bralevo.middle.windowsession.BonusNotification;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs;
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.commons.game.QuickGameSwitch;
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel;
import com.bralevo.unified.commons.menu.INotificationPanel;
import com.bralevo.unified.commons.webkit.ExternalPageParams;

import java.util.ArrayList;

public interface Lobby {

    /**
     * DialogAction values are varargs, so callers may pass none; the support-library overload
     * below takes the same actions.
     */
    void showCannotConnectDialog(FragmentManager fragmentManager, ReconnectionManager.DialogAction... actions);

    void showCannotConnectDialog(android.support.v4.app.FragmentManager fragmentManager, ReconnectionManager.DialogAction... actions);

    void showNoConnectionDialog(FragmentManager fragmentManager, ReconnectionManager.DialogAction... actions);

    void showNoConnectionDialog(android.support.v4.app.FragmentManager fragmentManager, ReconnectionManager.DialogAction... actions);

    boolean isNoConnectionDialogVisible(FragmentManager fragmentManager);

    boolean isNoConnectionDialogVisible(android.support.v4.app.FragmentManager fragmentManager);

    void hideNoConnectionDialog(FragmentManager fragmentManager);

    void hideNoConnectionDialog(android.support.v4.app.FragmentManager fragmentManager);

    void hideCannotConnectDialog(FragmentManager fragmentManager);

    void hideCannotConnectDialog(android.support.v4.app.FragmentManager fragmentManager);

    /**
     * Turns a raw amount into display text; the money format itself is left to the implementation.
     */
    String formatMoney(double sum);

    <LS extends View & IGameLoadingScreenView> LS createGameLoadingScreen(Context context, ViewGroup root, String gameId, boolean useNm7mtToCrop);

    View getMenuAlertView(Activity activity, ViewGroup root);

    void showMainScreen(Activity activity);

    void showBlockedGameDialog(FragmentManager fragmentManager);

    IGameRegulationsPanel getGameRegulationsPanel(Context context);

    <T extends Fragment, GameMenuCommunicator> void showGameMenu(T fragment);

    void hideGameMenu(FragmentManager fragmentManager);

    void openChat(@NonNull Activity activity);

    /**
     * message is nullable, so the login screen must also open without one.
     */
    void openLogin(@NonNull Activity activity, int requestCode, @Nullable String message);

    /**
     * gameId is required, while params may be null.
     */
    void openGameAdvisor(@NonNull Activity activity, int requestCode, @NonNull String gameId, @Nullable Bundle params);

    /**
     * Game info opens either from one combined games-and-page string, or from a game id plus a
     * skin number.
     */
    void openGameInfo(Context context, String gamesAndPage);

    void openGameInfo(Context context, String gameId, int skin);

    void openGameHistory(Context context, String gameId);

    INotificationPanel getNotificationView(Context context, ViewGroup viewGroup);

    /**
     * Same signature as getNotificationView, for the golden chips variant; free spins follows
     * below.
     */
    INotificationPanel getGoldenChipsNotificationView(Context context, ViewGroup viewGroup);

    INotificationPanel getFreeSpinsNotificationView(Context context, ViewGroup viewGroup);

    /**
     * Framework and support overloads take the same bonus object and game id string.
     */
    void showBonusNotification(FragmentManager fragmentManager, BonusNotification bonusNotification, String payWindowGameId);

    void showBonusNotification(android.support.v4.app.FragmentManager fragmentManager, BonusNotification bonusNotification, String payWindowGameId);

    /**
     * Takes a list of game ids to choose from plus one further game id string; the support
     * overload has the same argument order.
     */
    void showBonusNotificationWithGames(FragmentManager fragmentManager, ArrayList<String> gameChoiceIds, String gameDependency);

    void showBonusNotificationWithGames(android.support.v4.app.FragmentManager fragmentManager, ArrayList<String> gameChoiceIds, String payWindowGamesId);

    /**
     * Supplies the LobbyRepository from outside.
     */
    void injectRepository(LobbyRepository repository);

    /**
     * The exact flag appears on openDeposit, openImsPage and openSubmenu; the shorter overloads
     * omit it.
     */
    void openDeposit(@NonNull Context context, boolean exact);

    void openDeposit(@NonNull Context context);

    void openImsPage(@NonNull Context context, @NonNull String pageId, @NonNull String urlId, boolean exact);

    void openImsPage(@NonNull Context context, @NonNull String pageId, @NonNull String urlId);

    /**
     * Unlike the other openImsPage variants, pageId may be null here, and an int callback is
     * passed with the activity.
     */
    void openImsPageWithCallback(@NonNull Activity activity, @Nullable String pageId, @NonNull String urlId, int callback);

    void openSubmenu(@NonNull Context context, @NonNull String url, boolean exact);

    /**
     * Opens from a single URL string, with no page id or url id.
     */
    void openImsPage(Context context, String url);

    CommonDialogs getCommonDialogs();

    ItalyDialogs getItalyDialogs();

    SpainDialogs getSpainDialogs();

    /**
     * container may be null for both switcher factories.
     */
    QuickGameSwitch createQuickGameSwitch(Context context, @Nullable ViewGroup container);

    MultipleGamesWheel createMultipleGamesWheel(Context context, @Nullable ViewGroup container, boolean showUserNickName);

    RealityCheckDialogs getRealityCheckDialogs();

    IClockWidget getClockWidget(Context context);

    /**
     * Shows an error screen for an error code set plus a reason code string.
     */
    void showJsonErrorActivity(Context context, DynamicErrorManager.Bet365ErrorCodes errorCodes, String reasonCode);

    /**
     * Framework and support overloads, like the other dialog pairs.
     */
    void hideFingerprintDialog(FragmentManager fragmentManager);

    void hideFingerprintDialog(android.support.v4.app.FragmentManager fragmentManager);

    void openGameTourFinishPage(Activity activity, GameTourModel gameTourModel, int requestCode);

    void openSampleUrl(@NonNull Context context, @NonNull String serviceName, @NonNull String url);

    void clearImagesCache();

    /**
     * openUrl takes either a prepared ExternalPageParams or its parts; pageParams may be null.
     */
    void openUrl(@NonNull Context context, @NonNull ExternalPageParams params);

    void openUrl(@NonNull Context context, @NonNull String loadUrl, @NonNull String urlId, @Nullable Bundle pageParams);

    void openInGameLobby(Activity activity, int requestCode, String casino);
}
