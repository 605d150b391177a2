/*
 * Turns menu events from the event bus into callback calls or JSON request strings sent through
 * the component provider's messenger. greenrobot EventBus calls each public onEvent method that
 * takes the posted event's type, so each event class has one handler. Requests are JSON text with
 * a "classifier" field, passed to request with a null second argument, and most are dropped when
 * getMessenger() returns null. The panic path reads the "self_exclude_interval" preference that
 * GameMenuController's listeners write when a ShowPanicButtonEvent arrives with the panic button
 * enabled.
 */
package com.bralevo.gameplatform.menu;

import android.app.Activity;

import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.nativeclient.menu.event.ChangeLeftHandedEvent;
import com.bralevo.nativeclient.menu.event.GameCustomButtonClickEvent;
import com.bralevo.nativeclient.menu.event.GameTourNextGameEvent;
import com.bralevo.nativeclient.menu.event.MenuButtonsListener;
import com.bralevo.nativeclient.menu.event.MenuGameHistoryEvent;
import com.bralevo.nativeclient.menu.event.OpenHelpEvent;
import com.bralevo.nativeclient.menu.event.OpenPaytableEvent;
import com.bralevo.nativeclient.menu.event.OpenSettingsEvent;
import com.bralevo.nativeclient.menu.event.OpenStatisticsEvent;
import com.bralevo.nativeclient.menu.event.OpenSubmenuEvent;
import com.bralevo.nativeclient.menu.event.ResetSelfExcludeEvent;
import com.bralevo.nativeclient.menu.event.SendPanicEvent;
import com.bralevo.nativeclient.menu.event.ShowGameAdvisorEvent;
import com.bralevo.nativeclient.menu.event.ShowInGameLobbyEvent;
import com.bralevo.nativeclient.menu.event.ToggleServerTimeEvent;
import com.bralevo.nativeclient.menu.event.ToggleSoundEvent;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.game.GameTour;

import de.greenrobot.event.EventBus;

/**
 * Customizable Game menu buttons listener implementation.
 */
public class GameMenuButtonListener extends MenuButtonsListener {
    /**
     * Source of the event bus, messenger and regulation; the messenger is fetched again on each
     * use and may be null.
     */
    private final ComponentProvider componentProvider;

    public GameMenuButtonListener(Activity context, MenuButtonsListenerCallback callback, ComponentProvider componentProvider) {
        super(context, callback);
        this.componentProvider = componentProvider;
    }

    /**
     * Hands the component provider's event bus to the base listener instead of choosing one here.
     */
    @Override
    protected EventBus getEventBus() {
        return componentProvider.getEventBus();
    }

    @Override
    protected void login() {
        callback.login();
    }

    /**
     * Settings, statistics, help and paytable all go to the messenger, so they do nothing when no
     * messenger is set.
     */
    public void onEvent(OpenSettingsEvent openSettingsEvent) {
        settings();
    }

    public void onEvent(OpenStatisticsEvent openStatisticsEvent) {
        statistic();
    }

    /**
     * The id travels unchanged into the request, so a GameAction's actionId reaches the game as
     * the "id" field.
     */
    public void onEvent(GameCustomButtonClickEvent gameCustomButtonClickEvent) {
        onGameCustomButtonClick(gameCustomButtonClickEvent.getButtonId());
    }

    public void onEvent(SendPanicEvent sendPanicEvent) {
        panic();
    }

    public void onEvent(OpenHelpEvent openHelpEvent) {
        openHelp();
    }

    public void onEvent(MenuGameHistoryEvent menuGameHistoryEvent) {
        openGameHistory();
    }

    public void onEvent(OpenPaytableEvent openPaytableEvent) {
        openPaytable();
    }

    public void onEvent(ShowGameAdvisorEvent showGameAdvisorEvent) {
        callback.showGameAdvisor();
    }

    public void onEvent(ShowInGameLobbyEvent showInGameLobbyEvent) {
        callback.showInGameLobby();
    }

    /**
     * The callback is updated even without a messenger; the %d inside quotes makes the volume a
     * JSON string, so enabled gives "volume":"1" and disabled gives "volume":"0".
     */
    public void onEvent(ToggleSoundEvent toggleSoundEvent) {
        boolean enabled = toggleSoundEvent.isEnabled();
        callback.setSoundEnabled(enabled);
        if (componentProvider.getMessenger() != null) {
            String request = String.format("{\"classifier\":\"ISetSoundRequest\", \"volume\":\"%d\"}", enabled ? 1 : 0);
            componentProvider.getMessenger().request(request, null);
        }
    }

    public void onEvent(ToggleServerTimeEvent toggleServerTimeEvent) {
        callback.setServerTimeEnabled(toggleServerTimeEvent.isEnabled());
    }

    /**
     * Asks the regulation component to lift self-exclusion; no extra data goes with the action.
     */
    public void onEvent(ResetSelfExcludeEvent resetSelfExcludeEvent) {
        componentProvider.getRegulation().sendAction(RegulationAction.RESET_SELF_EXCLUDE, null);
    }

    /**
     * The event carries no state: the current lobby flag is read and inverted, so true becomes
     * false. The lobby and the callback change even when the request cannot be sent; %s prints the
     * boolean as "true" or "false".
     */
    public void onEvent(ChangeLeftHandedEvent changeLeftHandedEvent) {
        Lobby lobby = NCGamePlatform.get().getLobby();
        boolean newLeftHanded = !lobby.isLeftHanded();
        lobby.setLeftHanded(newLeftHanded);
        final String request = String.format("{\"classifier\":\"MainHandLayoutRequest\", \"isLeft\":\"%s\"}",
            newLeftHanded);
        // Like the other handlers, the request is sent only when a messenger is set.
        if (componentProvider.getMessenger() != null) {
            componentProvider.getMessenger().request(request, null);
        }
        callback.setLeftHanded(newLeftHanded);
    }

    public void onEvent(OpenSubmenuEvent openSubmenuEvent) {
        callback.openSubmenu(openSubmenuEvent.parentId);
    }

    /**
     * When no next game is available the event is dropped without any feedback.
     */
    public void onEvent(GameTourNextGameEvent gameTourNextGameEvent) {
        GameTour gameTour = NCGamePlatform.get().getLobby().getGameTour();
        if (gameTour.nextGameIsAvailable()) {
            gameTour.switchToNextGame();
        }
    }

    private void statistic() {
        if (componentProvider.getMessenger() != null) {
            final String request = "{\"classifier\":\"MenuButtonActionRequest\", \"id\":\"statistic\", \"status\":\"pressed\"}";
            componentProvider.getMessenger().request(request, null);
        }
    }

    /**
     * For "user_button_tutorial" this yields {"classifier":"MenuButtonActionRequest",
     * "id":"user_button_tutorial", "status":"pressed"}.
     */
    private void onGameCustomButtonClick(String buttonId) {
        if (componentProvider.getMessenger() != null) {
            final String request = "{\"classifier\":\"MenuButtonActionRequest\", \"id\":\"" + buttonId + "\", \"status\":\"pressed\"}";
            componentProvider.getMessenger().request(request, null);
        }
    }

    /**
     * These requests carry only a classifier, with no other fields.
     */
    private void settings() {
        if (componentProvider.getMessenger() != null) {
            String request = "{\"classifier\":\"IShowSettingsRequest\"}";
            componentProvider.getMessenger().request(request, null);
        }
    }

    private void openPaytable() {
        if (componentProvider.getMessenger() != null) {
            String request = "{\"classifier\":\"IShowPaytableRequest\"}";
            componentProvider.getMessenger().request(request, null);
        }
    }

    private void openHelp() {
        if (componentProvider.getMessenger() != null) {
            String request = "{\"classifier\":\"IShowHelpRequest\"}";
            componentProvider.getMessenger().request(request, null);
        }
    }

    /**
     * Game history goes through the activity callback, not the messenger, so it works with no
     * messenger set.
     */
    private void openGameHistory() {
        callback.openGameHistory();
    }

    /**
     * The dialog is shown only when sendGameLogoutMessage returns false. The stored preference
     * must hold a numeric string, or Float.parseFloat throws. Protected, so subclasses can replace
     * the panic behaviour.
     */
    protected void panic() {
        if (!callback.sendGameLogoutMessage()) {
            // The stored interval is written as minutes and is divided by 60 here; for
            // example "120" gives 2.
            String selfExcludeInterval = NCGamePlatform.get().getGamePreferences().readFromPrefs("self_exclude_interval");
            // The cast binds before the division, so the float is truncated first and the
            // division is integer division; "90.5" gives 90 / 60 = 1.
            int hours = (int) Float.parseFloat(selfExcludeInterval) / 60;
            // hours is passed as a String, so the resource's placeholder is filled with a string
            // argument.
            String message = String.format(context.getResources().getString(R.string.com_pt_panic_button_confirmation), Integer.toString(hours));
            // The dialog is shown on this listener's activity through the lobby's shared dialogs,
            // tagged "panicDialog" with the panic alert id.
            NCGamePlatform.get().getLobby().getCommonDialogs().showMessageDialog(context, "panicDialog", AlertDialogConstants.ALERT_ID_PANIC, message, null, true);
        }
    }
}
