/*
 * Turns server error notifications into dialogs. onError reads an optional behaviour value from
 * the notification's flat parameter list, in which each key is followed by its value. It then
 * picks a behaviour from the fatal flag and the error code, and passes it to
 * baseErrorNotification. That method either shows a session time-limit dialog with extension
 * choices or shows a message dialog. The message dialog's request code comes from
 * getDialogRequestCode. The time-limit dialog's callbacks clear the game state or send the chosen
 * extension to the game service.
 */
package com.bralevo.gameplatform.sky;

import android.app.Activity;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.GameServerConstantsCasino;
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.gameplatform.GameStateController;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.nativeclient.event.ErrorNotificationHandler;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.dialogs.DialogType;

import java.util.ArrayList;
import java.util.List;

public class SkyErrorNotificationHandler implements ErrorNotificationHandler {
    /**
     * Used as the dialog tag for every message popup.
     */
    private final String TAG = SkyErrorNotificationHandler.class.getSimpleName();

    /**
     * Error codes compared against the notification's code in getDialogRequestCode.
     */
    private static final int OVER_BET_BONUS_ERROR = 129;
    private static final int RESPONSIBLE_GAMBLING_SELF_EXCLUSION_ERROR = 719;

    private final Lobby lobby;
    private final ComponentProvider componentProvider;
    private Activity activity;
    private GameStateController iClearGameState;
    /**
     * Behaviour strings are matched exactly against the value that follows the "behaviour" key in
     * the parameters.
     */
    private static final String LOGOUT_BEHAVIOUR = "logout";
    private static final String CLOSE_CLIENT_BEHAVIOUR = "closeClient";
    private static final String GAME_FATAL_BEHAVIOUR = "gameFatal";
    private static final String OPEN_LOGIN = "openLogin";

    public SkyErrorNotificationHandler(Lobby lobby, ComponentProvider componentProvider, Activity activity, GameStateController iClearGameState) {
        this.lobby = lobby;
        this.componentProvider = componentProvider;
        this.activity = activity;
        this.iClearGameState = iClearGameState;
    }

    @Override
    public void onError(ErrorNotificationInfo errorNotificationInfo, boolean isFatal) {
        String behaviour = null;
        List<String> params = errorNotificationInfo.getErrorParams();
        // Reads the value right after the key, e.g. [..., "behaviour", "logout", ...] yields
        // "logout"; when the key is absent, behaviour stays null.
        if (params.contains(StringConsts.BEHAVIOUR))
            behaviour = params.get(params.indexOf(StringConsts.BEHAVIOUR) + 1);

        if (isFatal) {//fatal error
            // A fatal error with no usable behaviour falls back to gameFatal.
            if (behaviour == null || behaviour.isEmpty())
                behaviour = GAME_FATAL_BEHAVIOUR;

            baseErrorNotification(errorNotificationInfo, behaviour, true);
        } else {// not fatal
            // The error code is narrowed to int so it can drive the switch.
            switch ((int) (long) errorNotificationInfo.getErrorCode()) {
                // Codes 6 and 105 force closeClient whatever behaviour the server sent.
                case 6:
                case 105:
                    baseErrorNotification(errorNotificationInfo, CLOSE_CLIENT_BEHAVIOUR, false);
                    break;
                default:
                    // The behaviour may still be null here; getDialogRequestCode then falls back
                    // to the close-game code unless an error-code rule applies.
                    baseErrorNotification(errorNotificationInfo, behaviour, false);
            }
        }
    }

    private void baseErrorNotification(ErrorNotificationInfo errorNotificationInfo, String behaviour, boolean isFatal) {
        List<String> params = errorNotificationInfo.getErrorParams();
        String message = params.get(params.indexOf("message") + 1);
        String displayTypeString = params.get(params.indexOf("displayType") + 1);
        DialogType displayType = DialogType.getType(displayTypeString);

        // Label appended to each extension period offered in the time-limit dialog.
        String minutes = AndroidUtils.getResourceStringById(
                activity,
                R.string.com_pt_sky_exit_minutes);

        // For a session-timer error, only the rg_sessiontime_prompt message gets the time-limit
        // dialog; any other message gets a popup with the logout request code.
        if (errorNotificationInfo.getErrorCode() == GameServerConstantsCasino.ERR_RG_SESSION_TIMER) {
            int index = params.indexOf("messageId");
            if (params.get(index + 1).equals("rg_sessiontime_prompt")) {
                //time limit
                //display time limit popup
                index = params.indexOf("extension_periods");
                List<String> times = new ArrayList<>();
                String extensionPeriods = params.get(index + 1);
                // Example: "15,30,60" becomes three choices, each number followed by the minutes
                // label.
                String[] TimesArray = extensionPeriods.split(",");
                for (int i = 0; i < TimesArray.length; i++) {
                    times.add(TimesArray[i] + " " + minutes);
                }
                // The go-to-lobby button is offered unless the behaviour is logout, compared
                // case-insensitively.
                boolean existBtnGoToLobby = !LOGOUT_BEHAVIOUR.equalsIgnoreCase(params.get(params.indexOf("behaviour") + 1));

                lobby.getCommonDialogs().showTimeLimitDialog(activity.getFragmentManager(), message, times, displayType, existBtnGoToLobby, new CommonDialogs.TimeLimitDialogListener() {
                    @Override
                    public void goToLobby() {
                        // Clears the state through the provider's controller, not the one passed
                        // to the constructor.
                        componentProvider.getGameStateController().clearGameState(false, true, false);
                    }

                    @Override
                    public void extend(int time) {
                        // Sends the chosen extension time to the server through the game service.
                        componentProvider.getNetworkManager().getServiceImplementation(IGameService.class).respGamingSessionTimeExtend(time);
                    }
                });

            } else {
                createMessagePopup(message, getDialogRequestCode(LOGOUT_BEHAVIOUR, errorNotificationInfo.getErrorCode(), isFatal));
            }
        } else {
            createMessagePopup(message, getDialogRequestCode(behaviour, errorNotificationInfo.getErrorCode(), isFatal));
        }
    }

    // Maps the behaviour and error code to the request code of the message dialog
    private int getDialogRequestCode(String behaviour, long errorCode, boolean isFatal) {
        // Rules are checked in order: openLogin, then logout, then the two non-fatal error codes;
        // anything else closes the game. Example: code 129, not fatal, with a null behaviour gives
        // CONTINUE; the same code when fatal gives CLOSE_GAME.
        int requestCode = AlertDialogConstants.ALERT_ID_CLOSE_GAME;
        if (OPEN_LOGIN.equals(behaviour)) {
            requestCode = AlertDialogConstants.ALERT_ID_OPEN_LOGIN;
        } else if (LOGOUT_BEHAVIOUR.equals(behaviour)) {
            requestCode = AlertDialogConstants.ALERT_ID_LOGOUT;//logout
        } else if (errorCode == OVER_BET_BONUS_ERROR && !isFatal && !GAME_FATAL_BEHAVIOUR.equals(behaviour)) {
            requestCode = AlertDialogConstants.ALERT_ID_CONTINUE;
        } else if (!isFatal && !GAME_FATAL_BEHAVIOUR.equals(behaviour) && errorCode == RESPONSIBLE_GAMBLING_SELF_EXCLUSION_ERROR) {
            requestCode = AlertDialogConstants.ALERT_ID_SELF_EXCLUSION_DIALOG;
        }
        return requestCode;
    }

    private void createMessagePopup(String message, final int requestId) {
        lobby.getCommonDialogs().showMessageDialog(activity, TAG, requestId, message, null);
    }

    /**
     * Maps a behaviour to an action: openLogin shows the login and clears the state, the other
     * three known values clear the state, and an unknown value does nothing; behaviour must not be
     * null.
     */
    private void doBehaviour(String behaviour) {
        if (behaviour.equals(OPEN_LOGIN))
            goToLogin();
        else if (behaviour.equals(LOGOUT_BEHAVIOUR)) {
            iClearGameState.clearGameState(false, true, false);
        } else if (behaviour.equals(GAME_FATAL_BEHAVIOUR)) {
            iClearGameState.clearGameState(false, true, false);
        } else if (behaviour.equals(CLOSE_CLIENT_BEHAVIOUR)) {
            iClearGameState.clearGameState(false, true, false);
        }
    }

    private void goToLogin() {
        // The login screen is requested before the game state is cleared.
        NCGamePlatform.get().getLobby().showLogin(activity, 1);
        iClearGameState.clearGameState(false, true, false);
    }

    private class StringConsts {
        private static final String LOGOUT = "logout";
        /**
         * The key searched for in the parameter list by onError.
         */
        private static final String BEHAVIOUR = "behaviour";
    }
}
