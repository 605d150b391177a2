/*
 * Maps each menu Action to an event object posted through the handler callback, and records
 * analytics for it. Taps arrive in onItemClick, which posts one event per supported action and
 * then records a click for every action. Switches arrive in onItemSwitch, which handles only hand
 * side, sound and server time and records its own analytics. GameMenuController supplies a
 * callback that posts to the component provider's bus, where GameMenuButtonListener handles many
 * of these events.
 */
package com.bralevo.gameplatform.menu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.bralevo.gameplatform.event.regulation.StartRealMoneyModeEvent;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.nativeclient.menu.IMenuHandlerCallback;
import com.bralevo.nativeclient.menu.event.BringMoneyEvent;
import com.bralevo.nativeclient.menu.event.ChangeLeftHandedEvent;
import com.bralevo.nativeclient.menu.event.GameCustomButtonClickEvent;
import com.bralevo.nativeclient.menu.event.GameTourNextGameEvent;
import com.bralevo.nativeclient.menu.event.MenuGameHistoryEvent;
import com.bralevo.nativeclient.menu.event.OpenCashierEvent;
import com.bralevo.nativeclient.menu.event.OpenChatEvent;
import com.bralevo.nativeclient.menu.event.OpenExternalPageEvent;
import com.bralevo.nativeclient.menu.event.OpenHelpEvent;
import com.bralevo.nativeclient.menu.event.OpenImsPageWithCallback;
import com.bralevo.nativeclient.menu.event.OpenLoginEvent;
import com.bralevo.nativeclient.menu.event.OpenPaytableEvent;
import com.bralevo.nativeclient.menu.event.OpenSettingsEvent;
import com.bralevo.nativeclient.menu.event.OpenStatisticsEvent;
import com.bralevo.nativeclient.menu.event.OpenSubmenuEvent;
import com.bralevo.nativeclient.menu.event.ReturnToLobbyEvent;
import com.bralevo.nativeclient.menu.event.ShowGameAdvisorEvent;
import com.bralevo.nativeclient.menu.event.ShowGoldenChipInfoPageEvent;
import com.bralevo.nativeclient.menu.event.ShowInGameLobbyEvent;
import com.bralevo.nativeclient.menu.event.ShowLogoutEvent;
import com.bralevo.nativeclient.menu.event.StartFreeSpinsBonusEvent;
import com.bralevo.nativeclient.menu.event.StartGameBonusModeEvent;
import com.bralevo.nativeclient.menu.event.ToggleServerTimeEvent;
import com.bralevo.nativeclient.menu.event.ToggleSoundEvent;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.menu.ActionData;
import com.bralevo.unified.commons.menu.MenuItemActionListener;
import com.bralevo.unified.utils.Logger;

/**
 * Implementation of {@link MenuItemActionListener}.
 */
public class MenuItemActionListenerImpl implements MenuItemActionListener {
    private String LOG_TAG = MenuItemActionListenerImpl.class.getSimpleName();

    private final IMenuHandlerCallback callback;

    /**
     * Package-private; built by GameMenuController with its bus-posting callback.
     */
    MenuItemActionListenerImpl(IMenuHandlerCallback callback) {
        this.callback = callback;
    }

    /**
     * Every tap goes through the same dispatch, which posts first and tracks afterwards.
     */
    @Override
    public void onItemClick(@NonNull Action act, @NonNull String actionId, @Nullable String menuItemName, @Nullable ActionData data) {
        handleMenuAction(act, actionId, menuItemName, data);
    }

    /**
     * The switch state becomes "1" or "0" in analytics; hand side does not forward it, since the
     * receiver inverts the lobby's current flag instead.
     */
    @Override
    public void onItemSwitch(@NonNull Action act, @NonNull String actionId, @Nullable String menuItemName,
                             @Nullable ActionData data, boolean on) {
        switch (act) {
            case LeftRightHand:
                GameAnalytics.get().getTracker().sendEvent(Events.just("in_game_menu_item_click")
                    .withPlaceholder("{leftRight}", on ? "1" : "0"));
                callback.post(new ChangeLeftHandedEvent());
                break;
            // Unlike hand side, the sound switch forwards its new state in the event.
            case Sounds:
                GameAnalytics.get().getTracker().sendEvent(Events.just("in_game_sound").withPlaceholder("{soundOn}", on ? "1" : "0"));
                callback.post(new ToggleSoundEvent(on));
                break;
            // Server time is forwarded without an analytics event.
            case ServerTime:
                callback.post(new ToggleServerTimeEvent(on));
                break;
            // Other actions only log; no event is posted and no analytics are sent for a switch.
            default:
                Logger.w(LOG_TAG, "Unsupported menu item action: " + act.name());
                break;
        }
    }

    /**
     * actionId matters only for OpenMenu and GameAction; menuItemName names external pages and
     * analytics entries.
     */
    private void handleMenuAction(@NonNull Action act, @NonNull String actionId, @Nullable String menuItemName,
                                  @Nullable ActionData data) {
        switch (act) {
            case LeftRightHand:
                callback.post(new ChangeLeftHandedEvent());
                break;
            case Home:
                callback.post(new ReturnToLobbyEvent());
                break;
            case OpenCashier:
                callback.post(new OpenCashierEvent());
                break;
            // Playing for real starts with the login flow.
            case PlayForReal:
                callback.post(new OpenLoginEvent());
                break;
            case Paytable:
                callback.post(new OpenPaytableEvent());
                break;
            case Help:
                callback.post(new OpenHelpEvent());
                break;
            case Logout:
                callback.post(new ShowLogoutEvent());
                break;
            // With null data nothing is posted, but the click and page visit are still tracked.
            case OpenUrl:
                if (data != null) {
                    String url = data.getUrl();
                    // Absolute URLs open as external pages, anything else as an IMS page
                    callback.post(URLUtil.isValidUrl(url)
                        ? new OpenExternalPageEvent(menuItemName, url)
                        : new OpenImsPageWithCallback(menuItemName, url));
                }
                break;
            // Always opened as an external page, whatever the URL looks like.
            case OpenExternalUrl:
                if (data != null) {
                    callback.post(new OpenExternalPageEvent(menuItemName, data.getUrl()));
                }
                break;
            case BringMoney:
                callback.post(new BringMoneyEvent());
                break;
            case GameHistory:
                callback.post(new MenuGameHistoryEvent());
                break;
            case OpenGameSettings:
                callback.post(new OpenSettingsEvent());
                break;
            case OpenGameStatistic:
                callback.post(new OpenStatisticsEvent());
                break;
            // Reuses the custom-button path with a fixed id, so GameMenuButtonListener sends it as
            // a MenuButtonActionRequest.
            case OpenGameTutorial:
                callback.post(new GameCustomButtonClickEvent("user_button_tutorial"));
                break;
            case OpenMenu:
                callback.post(new OpenSubmenuEvent(actionId));
                break;
            // The actionId becomes the button id sent to the game.
            case GameAction:
                callback.post(new GameCustomButtonClickEvent(actionId));
                break;
            case OpenChat:
                callback.post(new OpenChatEvent());
                break;
            case GameTourNextGame:
                callback.post(new GameTourNextGameEvent());
                break;
            // Sends an extra quick-launch event before posting; the generic click event still
            // follows in trackEvent.
            case GameAdviser:
                GameAnalytics.get().getTracker().sendEvent(
                    AnalyticsEvent.baseEvent("Quick Launch", "Click", "In-Game Lobby"));
                callback.post(new ShowGameAdvisorEvent());
                break;
            case FreeSpinBonus:
                callback.post(new StartFreeSpinsBonusEvent());
                break;
            case GoldenChip:
                callback.post(new ShowGoldenChipInfoPageEvent());
                break;
            case BonusMoney:
                callback.post(new StartGameBonusModeEvent());
                break;
            case RealMoney:
                callback.post(new StartRealMoneyModeEvent());
                break;
            case InGameLobby:
                callback.post(new ShowInGameLobbyEvent());
                break;
            // Unsupported actions fall through to trackEvent and are still counted as clicks.
            default:
                Logger.w(LOG_TAG, "Unsupported menu item action: " + act.name());
                break;
        }
        trackEvent(act, menuItemName);
    }

    /**
     * Every call sends the generic click event, even with a null name. Cashier also logs a page
     * visit titled "deposit", and OpenUrl one titled with the item name; other actions send
     * nothing more.
     */
    private void trackEvent(Action act, String menuItemName) {
        GameAnalytics.get().getTracker().sendEvent(Events.just("in_game_menu_item_click").withPlaceholder("{menuItemName}", menuItemName));

        switch (act) {
            case OpenCashier:
                GameAnalytics.get().getTracker().sendEvent(Events.just("page_visit_in_game").withPlaceholder("{title}", "deposit"));
                break;
            case OpenUrl:
                GameAnalytics.get().getTracker().sendEvent(Events.just("page_visit_in_game").withPlaceholder("{title}", menuItemName));
                break;
        }
    }

}
