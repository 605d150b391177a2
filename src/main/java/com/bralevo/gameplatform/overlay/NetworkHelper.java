/*
 * Turns game-server messages and native game error events into UI reactions for the game overlay.
 * The constructor loads a map of fallback server error texts from a raw JSON resource. subscribe
 * registers one handler with the native event bus and ten with the network manager, and
 * unSubscribe removes that same set. Server error notifications are pushed onto
 * errorNotificationStack, while fatal flags from GameErrorNotificationHandler are pushed onto
 * fatalStack. handleErrorNotification pops the newest of each and fires an ErrorNotificationEvent.
 * Other messages are re-posted on the greenrobot EventBus, handed to the regulation, or shown as a
 * dialog.
 */
package com.bralevo.gameplatform.overlay;

import android.app.Activity;
import android.os.Bundle;

import com.bralevo.casino.common.types.game.GameServerConstantsCasino;
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.casino.common.types.game.notification.RespGamingLimitInfo;
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.casino.gateway.game.messages.ErrorNotification;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.casino.gateway.game.messages.RespGamingShowPanicButtonNotification;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsErrorResponse;
import com.bralevo.casino.gateway.game.messages.SetSessionLimitsResponse;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.event.GameErrorNotificationHandler;
import com.bralevo.gameplatform.event.ShowPanicButtonEvent;
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusUpdateEvent;
import com.bralevo.gameplatform.event.regulation.SpainLimitsErrorEvent;
import com.bralevo.gameplatform.messengers.RemoteMessengerAndroid;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.italian.ItalianRegulation;
import com.bralevo.gateway.api.messages.DisconnectDueToInActivityMessage;
import com.bralevo.nativeclient.configuration.Configuration;
import com.bralevo.nativeclient.event.ErrorNotificationEvent;
import com.bralevo.nativeclient.event.NCEventBus;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.system.common.types.api.security.authentication.GameDynamicBalanceChangeInfo;
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHelper {

    /**
     * Bundle key under which the responsible-gaming dialog receives the server's logout flag.
     */
    public static final String DO_LOGOUT = "doLogout";

    private static final String TAG = "NetworkHelper";

    /**
     * Static and volatile, so it is shared by every instance and visible across threads;
     * handleErrorNotification sets it to true and nothing here sets it back to false.
     */
    private static volatile boolean dialogWasShown = false;

    private final Activity context;
    private final NCNetworkManager networkManager;
    private final IRemoteMessenger<String> remoteMessenger;

    /**
     * Used as a LIFO stack: addFirst and getFirst mean the newest notification is handled first.
     */
    private final LinkedList<ErrorNotificationInfo> errorNotificationStack = new LinkedList<ErrorNotificationInfo>();
    /**
     * Fatal flags from gameErrorNotificationHandler; a flag stays here until
     * handleErrorNotification pops an error alongside it.
     */
    private final LinkedList<Boolean> fatalStack = new LinkedList<>();
    /**
     * Error codes whose notification puts the remote messenger into pending mode until the
     * regulation reports success.
     */
    private Set<Long> syncErrorMessages = new HashSet<>(Arrays.asList(761L, 178L));
    private final Runnable removeHandlersRunnable = new Runnable() {
        @Override
        public void run() {
            unSubscribe();
        }
    };

    private final AbstractRegulation regulation;
    private final NCEventBus ncEventBus;
    private final EventBus eventBus;
    private ComponentProvider componentProvider;
    private Platform platform;
    private Map<String, String> textErrors;

    private final IEventHandler<ErrorEvent> networkErrorEventHandler = new IEventHandler<ErrorEvent>() {
        @Override
        public void onEvent(ErrorEvent event) {
            // Only an ErrorEvent whose cause message equals this text, ignoring case, leaves the
            // activity indicator showing; every other network error hides it.
            String unknownIdErrorMessage = "TargetClass is null and TypeResolver encounter an Unknown Request Message id=10022";
            if (!unknownIdErrorMessage.equalsIgnoreCase(event.getCause().getMessage())) {
                // platform stays null until setPlatform is called, so errors arriving earlier are
                // ignored here.
                if (platform != null) {
                    platform.hideActivityIndicatorView();
                }
            }
        }
    };

    private final IEventHandler<DisconnectDueToInActivityMessage> logoutEventHandler = new IEventHandler<DisconnectDueToInActivityMessage>() {
        @Override
        public void onEvent(DisconnectDueToInActivityMessage event) {
        }
    };
    private IEventHandler<GameLoginErrorResponse> gameLoginErrorHandler = new IEventHandler<GameLoginErrorResponse>() {
        @Override
        public void onEvent(GameLoginErrorResponse responseMessage) {
            // Only ERR_GAMEUNAVAILABLE leads to a request to the remote messenger; any other login
            // error code is dropped by this handler.
            if (responseMessage.getData().getErrorCode() == GameServerConstantsCasino.ERR_GAMEUNAVAILABLE) {
                if (remoteMessenger != null) {
                    remoteMessenger.sendRequest("", "{\"classifier\" : IGameUnavailableRequest}", null);
                } else {
                    Logger.e(TAG, "IRemoteMessenger is null");
                }
            }
        }
    };

    private IEventHandler<CasinoAlertNotification> casinoAlertNotificationHandler = new IEventHandler<CasinoAlertNotification>() {
        @Override
        public void onEvent(CasinoAlertNotification responseMessage) {
            // The regulation decides how the alert is presented.
            regulation.handleCasinoAlertNotification(responseMessage);
        }
    };

    private IEventHandler<RespGamingShowPanicButtonNotification> respGamingShowPanicButtonNotificationIEventHandler = new IEventHandler<RespGamingShowPanicButtonNotification>() {
        @Override
        public void onEvent(RespGamingShowPanicButtonNotification responseMessage) {
            // Sticky, so a subscriber that registers later still receives the latest panic-button
            // data.
            eventBus.postSticky(new ShowPanicButtonEvent(responseMessage.getData()));
        }
    };

    private IEventHandler<SetSessionLimitsErrorResponse> setSessionLimitsErrorResponseIEventHandler = new IEventHandler<SetSessionLimitsErrorResponse>() {
        @Override
        public void onEvent(SetSessionLimitsErrorResponse responseMessage) {
            // false marks failure and carries the server's text; the success handler below posts
            // true with no message.
            eventBus.post(new SpainLimitsErrorEvent(false, responseMessage.getData().getMessage()));
        }
    };

    private IEventHandler<SetSessionLimitsResponse> setSessionLimitsResponseIEventHandler = new IEventHandler<SetSessionLimitsResponse>() {
        @Override
        public void onEvent(SetSessionLimitsResponse responseMessage) {
            eventBus.post(new SpainLimitsErrorEvent(true));
        }
    };

    private IEventHandler<GameDynamicBalanceChangeNotification> dynamicBalanceChangeNotificationIEventHandler = new IEventHandler<GameDynamicBalanceChangeNotification>() {
        @Override
        public void onEvent(GameDynamicBalanceChangeNotification responseMessage) {
            GameDynamicBalanceChangeInfo data = responseMessage.getData();
            // dynamic bonus balance
            if (!(regulation instanceof ItalianRegulation) && data.getTypeBalance().intValue() == 1) {
                // Sticky, so the latest bonus balance in cents stays available to late
                // subscribers.
                eventBus.postSticky(new FreeSpinsBonusUpdateEvent(data.getBalanceInCents()));
            }
        }
    };

    private IEventHandler<ErrorNotification> errorNotificationEventHandler = new IEventHandler<ErrorNotification>() {
        @Override
        public void onEvent(ErrorNotification errorNotification) {
            onErrorNotification(errorNotification.getData());
        }
    };
    /**
     * The flag is pushed before handleErrorNotification runs. If an error is already queued, it is
     * popped together with this flag. If not, the flag waits on fatalStack until
     * onErrorNotification reads it for the next server error.
     */
    private GameErrorNotificationHandler gameErrorNotificationHandler = new GameErrorNotificationHandler() {
        @Override
        public void onError(final boolean isFatal) {
            Logger.d(TAG, "receive GameErrorNotification");
            // All work on both stacks from this path happens on the UI thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fatalStack.addFirst(isFatal);
                    handleErrorNotification(isFatal);
                }
            });
        }
    };

    private IEventHandler<RespGamingLimitNotification> respGamingLimitHandler = new IEventHandler<RespGamingLimitNotification>() {
        @Override
        public void onEvent(RespGamingLimitNotification event) {

            RespGamingLimitInfo data = event.getData();

            Bundle extra = new Bundle();
            // The dialog receives the server's logout decision through the extras, not through the
            // text.
            extra.putBoolean(DO_LOGOUT, data.getLogout());

            // The dialog is shown on the game activity and tagged "respGamingDialog", with the
            // server's error text as its message.
            NCGamePlatform.get().getLobby().getCommonDialogs().showMessageDialog(componentProvider.getGameContext().getGameActivity(), "respGamingDialog", AlertDialogConstants.ALERT_ID_NETWORK_RESP_GAMING_DIALOG, data.getErrorText(), extra);
        }
    };

    /**
     * Takes the regulation and both event buses from componentProvider. It then fills textErrors
     * with every key/value pair of the JSON resource.
     */
    public NetworkHelper(Activity context, ComponentProvider componentProvider, NCNetworkManager networkManager, IRemoteMessenger<String> remoteMessenger) {
        this.context = context;
        this.networkManager = networkManager;
        this.remoteMessenger = remoteMessenger;

        regulation = componentProvider.getRegulation();
        ncEventBus = componentProvider.getNCEventBus();
        eventBus = componentProvider.getEventBus();
        this.componentProvider = componentProvider;
        try {
            // Created before loading, so textErrors is never null. On IOException it stays empty,
            // and on JSONException it may hold only part of the pairs; lookups for the missing
            // keys then return null.
            textErrors = new HashMap<>();
            JSONObject errorsJson = Configuration.getResourceConfiguration(context, R.raw.sky_server_errors);
            for (Iterator<String> iterator = errorsJson.keys(); iterator.hasNext(); ) {
                String errorName = iterator.next();
                textErrors.put(errorName, errorsJson.getString(errorName));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * Must be balanced by unSubscribe, which removes exactly the handlers registered here.
     */
    public void subscribe() {
        Logger.d(TAG, "subscribe");
        ncEventBus.addHandler(GameErrorNotificationHandler.class, gameErrorNotificationHandler);
        networkManager.registerEventHandler(gameLoginErrorHandler, GameLoginErrorResponse.class);
        networkManager.registerEventHandler(respGamingLimitHandler, RespGamingLimitNotification.class);
        networkManager.registerEventHandler(networkErrorEventHandler, ErrorEvent.class);
        networkManager.registerEventHandler(casinoAlertNotificationHandler, CasinoAlertNotification.class);
        networkManager.registerEventHandler(setSessionLimitsErrorResponseIEventHandler, SetSessionLimitsErrorResponse.class);
        networkManager.registerEventHandler(respGamingShowPanicButtonNotificationIEventHandler, RespGamingShowPanicButtonNotification.class);
        networkManager.registerEventHandler(logoutEventHandler, DisconnectDueToInActivityMessage.class);
        networkManager.registerEventHandler(setSessionLimitsResponseIEventHandler, SetSessionLimitsResponse.class);
        networkManager.registerEventHandler(dynamicBalanceChangeNotificationIEventHandler, GameDynamicBalanceChangeNotification.class);
        networkManager.registerEventHandler(errorNotificationEventHandler, ErrorNotification.class);
    }

    public void unSubscribe() {
        Logger.d(TAG, "unSubscribe");
        ncEventBus.removeHandler(gameErrorNotificationHandler);
        networkManager.removeHandler(gameLoginErrorHandler, GameLoginErrorResponse.class);
        networkManager.removeHandler(respGamingLimitHandler, RespGamingLimitNotification.class);
        networkManager.removeHandler(networkErrorEventHandler, ErrorEvent.class);
        networkManager.removeHandler(casinoAlertNotificationHandler, CasinoAlertNotification.class);
        networkManager.removeHandler(setSessionLimitsErrorResponseIEventHandler, SetSessionLimitsErrorResponse.class);
        networkManager.removeHandler(respGamingShowPanicButtonNotificationIEventHandler, RespGamingShowPanicButtonNotification.class);
        networkManager.removeHandler(logoutEventHandler, DisconnectDueToInActivityMessage.class);
        networkManager.removeHandler(setSessionLimitsResponseIEventHandler, SetSessionLimitsResponse.class);
        networkManager.removeHandler(dynamicBalanceChangeNotificationIEventHandler, GameDynamicBalanceChangeNotification.class);
        networkManager.removeHandler(errorNotificationEventHandler, ErrorNotification.class);
    }

    /**
     * remoteMessenger must be a RemoteMessengerAndroid, or the cast throws ClassCastException.
     */
    private void onErrorNotification(ErrorNotificationInfo errorNotificationInfo) {
        final RemoteMessengerAndroid pendingSupportMessenger = (RemoteMessengerAndroid) remoteMessenger;
        RegulationCallback callback = null;

        // For codes in syncErrorMessages, the messenger holds its actions back. The callback
        // releases them once the regulation calls onSuccess.
        if (shouldSyncMessengerEvent(errorNotificationInfo)) {
            pendingSupportMessenger.usePendingAction();

            callback = new RegulationCallback() {
                @Override
                public void onSuccess() {
                    pendingSupportMessenger.invokePendingActions();
                }
            };
        }

        // A false return means the regulation did not take the notification. Held actions are then
        // released at once, and the error is queued for display.
        if (!regulation.handleErrorNotification(errorNotificationInfo, callback)) {
            pendingSupportMessenger.invokePendingActions();

            errorNotificationStack.addFirst(errorNotificationInfo);

            ArrayList<String> params = errorNotificationInfo.getErrorParams();
            // params is read as key/value pairs: the element after "message" is its value. An
            // empty or "NULL" value is replaced with fallback text.
            if (params.contains("message") && params.indexOf("message") + 1 < params.size()
                    && (params.get(params.indexOf("message") + 1).equals("") || params.get(params.indexOf("message") + 1).equals("NULL"))) {
                // Example: for error code 42 with params ["message", "NULL"], this looks up
                // "serverError.42". If that key is missing, the "default" text is used instead,
                // and it is written over "NULL" at index 1.
                final String devKey = "serverError." + errorNotificationInfo.getErrorCode();
                String message = textErrors.get(devKey);
                if (message == null) {
                    Logger.i(TAG, "No default message for error code " + devKey);
                    message = textErrors.get("default");
                }
                params.set(params.indexOf("message") + 1, message);
            }
            // Uses the newest waiting fatal flag from the game error handler, or false if none has
            // arrived.
            Boolean isFatal = false;
            if (fatalStack.size() > 0) {
                isFatal = fatalStack.getFirst();
            }
            handleErrorNotification(isFatal);
        }
    }

    private boolean shouldSyncMessengerEvent(ErrorNotificationInfo errorNotificationInfo) {
        // Null-safe: a null info or a null code never triggers sync mode.
        return errorNotificationInfo != null && errorNotificationInfo.getErrorCode() != null
                && syncErrorMessages.contains(errorNotificationInfo.getErrorCode());
    }

    /**
     * Pops at most one error and one flag. An event is fired, and dialogWasShown set, only when an
     * error was actually queued.
     */
    private void handleErrorNotification(boolean isFatal) {
        ErrorNotificationInfo errorNotificationInfo = null;
        if (!errorNotificationStack.isEmpty()) {
            errorNotificationInfo = errorNotificationStack.getFirst();
            errorNotificationStack.removeFirst();
            if (fatalStack.size() > 0) {
                fatalStack.removeFirst();
            }
        }

        if (errorNotificationInfo != null) {
            ncEventBus.fireEvent(new ErrorNotificationEvent(errorNotificationInfo, isFatal));
            dialogWasShown = true;
        }
    }

    public static boolean errorDialogWasShown() {
        return dialogWasShown;
    }

    /**
     * Consumes the newest queued error. It returns that error's message value only when the value
     * is non-empty and not "NULL", and null otherwise or when the stack is empty.
     */
    public String additionalInformationFromErrorNotification() {
        if (!errorNotificationStack.isEmpty()) {
            ErrorNotificationInfo errorNotificationInfo = errorNotificationStack.getFirst();
            errorNotificationStack.removeFirst();
            ArrayList<String> params = errorNotificationInfo.getErrorParams();
            if (haveMessage(params))
                return params.get(params.indexOf("message") + 1);
        }
        return null;
    }

    private boolean haveMessage(ArrayList<String> params) {
        // indexOf returns -1 when "message" is absent, so i becomes 0; that is why the contains
        // check below is needed.
        int i = params.indexOf("message") + 1;
        if (!params.contains("message") || i >= params.size()) {
            return false;
        }
        String message = params.get(i);
        return !message.equals("") && !message.equals("NULL");
    }
}
