/*
 * Bridges JSON messages sent by a running game to the Android host. sendRequest parses each
 * message, first runs any handlers registered through addHandler for its classifier, then checks
 * the classifier against a fixed set of names and answers. An answer is a JSON string passed to
 * the IMessageCallback, an event posted to EventBus or NCEventBus, or a call on the
 * MessengerCallback given to init. State shared across calls includes the registered handlers,
 * remembered menu flags, and info-message callbacks keyed by message text. A queue of deferred
 * login results is switched on by usePendingAction and drained by invokePendingActions. Menu state
 * events go through a de-duplicating PublishSubject that delivers them on the main thread until
 * release is called.
 */
package com.bralevo.gameplatform.messengers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.GameLaunchMode;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.context.IPlatformRequestHandler;
import com.bralevo.gameplatform.context.ResponseCallback;
import com.bralevo.gameplatform.event.GameAutoPlayStopEvent;
import com.bralevo.gameplatform.event.GameBalanceUpdateEvent;
import com.bralevo.gameplatform.event.GameErrorNotificationEvent;
import com.bralevo.gameplatform.event.GameJackpotWonEvent;
import com.bralevo.gameplatform.event.GamePopupEvent;
import com.bralevo.gameplatform.event.GameSceneChangedEvent;
import com.bralevo.gameplatform.event.MenuStateChangeEvent;
import com.bralevo.gameplatform.event.RegulationPanelStateChangeEvent;
import com.bralevo.gameplatform.event.SwitchMainHandAvailableEvent;
import com.bralevo.gameplatform.event.WindowIdChangeEvent;
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusActiveEvent;
import com.bralevo.gameplatform.event.freespinbonus.StartGameFreeSpinsBonusEvent;
import com.bralevo.gameplatform.event.freespinbonus.StopGameFreeSpinsBonusEvent;
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsRequestedEvent;
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsUpdatedGameEvent;
import com.bralevo.gameplatform.event.regulation.FreezeBalanceEvent;
import com.bralevo.gameplatform.event.regulation.GameAutoPlayStartEvent;
import com.bralevo.gameplatform.event.regulation.GameBalanceChangeEvent;
import com.bralevo.gameplatform.event.regulation.GameBusyEvent;
import com.bralevo.gameplatform.event.regulation.GameLoggedInEvent;
import com.bralevo.gameplatform.event.regulation.UKGameBusyEvent;
import com.bralevo.gameplatform.interfaces.GLThreadExecutor;
import com.bralevo.gameplatform.interfaces.IPlatformRequest;
import com.bralevo.gameplatform.model.SupportedOrientationRequest;
import com.bralevo.gameplatform.overlay.NetworkHelper;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.gameplatform.regulations.Regulations;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.nativeclient.event.NCEventBus;
import com.bralevo.nativeclient.event.ServerTimeoutEvent;
import com.bralevo.nativeclient.utils.HtmlUtils;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

public class RemoteMessengerAndroid<T> implements IRemoteMessenger<T>, IPlatformRequestHandler {

    /**
     * Scene names, compared case-insensitively in setCurrentScene, for which the regulation panel
     * is reported as hidden.
     */
    private static final String SCENE_PAYTABLE = "paytable";
    private static final String SCENE_HELP = "help";

    private static final String TAG = "RMessengerAndroid";

    /**
     * Holds flags set from game messages, such as whether logout needs confirmation, and is
     * exposed through getGameModel.
     */
    private final GameModel gameModel = new GameModel();

    private final Activity context;
    private final Lobby lobby;

    private final GLThreadExecutor glThreadExecutor;

    private final CoreManager coreManager;
    /**
     * Set only by init; every path that calls it (close game, orientation, scene, autoplay,
     * activity indicator) needs init to have run first.
     */
    private MessengerCallback messengerCallback;
    private Action0 pendingAction;

    private final GameContext gameContext;

    private final GameConfig gameConfig;
    private final AbstractRegulation regulation;
    private final NCEventBus ncEventBus;
    private final EventBus eventBus;
    private final CommonDialogs commonDialogs;
    private Subscription menuEventsSubscription;
    /**
     * Classifier to the set of external callbacks; each callback receives the raw request before
     * the built-in handling in sendRequest runs.
     */
    private Map<String, Set<ResponseCallback>> handlers = new HashMap<>();
    /**
     * Maps the filtered message text shown in an info dialog to the runnable that answers the game
     * once that dialog is closed; see handleMessageClose.
     */
    private final Map<String, Runnable> pendingMessageCallbackMap = new HashMap<>();

    /**
     * Menu state changes from both menu handlers are pushed here; the subscription made in the
     * constructor forwards them to ncEventBus.
     */
    PublishSubject<MenuStateChangeEvent> menuEventsEmitter = PublishSubject.create();
    private static final String EXTRA_MESSAGE = "message";
    /**
     * While true, login results are queued in pendingActions instead of being handled at once.
     */
    private AtomicBoolean usePendingAction = new AtomicBoolean();
    /**
     * Guarded by synchronizing on itself; filled by addToPendingQueue and drained in insertion
     * order by invokePendingActions.
     */
    private final Queue<Action0> pendingActions = new ArrayDeque<>();

    /**
     * Host-side operations the messenger needs from the screen that shows the game; supplied
     * through init.
     */
    public interface MessengerCallback {

        void autoPlayStopped();

        void autoPlayStarted();

        void openExternalImsPage(String imsPageId, String code);

        void hideActivityIndicator();

        void setCloseGamePageButtonState(boolean visible);

        void setCurrentScene(String sceneName);

        void closeGame();

        void setRequestedOrientation(int requestedOrientation);
    }

    /**
     * Collaborators come from the provider, except the lobby, which comes from the NCGamePlatform
     * singleton, and the dialogs, which come from that lobby.
     */
    public RemoteMessengerAndroid(Activity context, GLThreadExecutor glThreadExecutor, ComponentProvider componentProvider) {
        this.context = context;
        this.glThreadExecutor = glThreadExecutor;
        this.coreManager = componentProvider.getCoreManager();
        this.gameContext = componentProvider.getGameContext();
        this.gameConfig = componentProvider.getGameConfig();
        this.regulation = componentProvider.getRegulation();
        this.ncEventBus = componentProvider.getNCEventBus();
        this.eventBus = componentProvider.getEventBus();
        this.lobby = NCGamePlatform.get().getLobby();
        this.commonDialogs = lobby.getCommonDialogs();
        // distinctUntilChanged drops an event that is equal, by equals, to the one before it, and
        // observeOn moves delivery to the Android main thread whatever thread emitted it.
        menuEventsSubscription = menuEventsEmitter.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ncEventBus::fireEvent);
    }

    /**
     * Must be called before the first message that uses the callback, or those paths will
     * dereference null.
     */
    public void init(MessengerCallback callback) {
        messengerCallback = callback;
    }

    /**
     * Each classifier check below is a separate if rather than an else-if, so one message can
     * reach more than one branch. A JSONException thrown by any handler skips every later check
     * and is only printed, so the game then gets no answer. Some answers are sent synchronously on
     * the calling thread, while others are deferred to events, dialogs or the UI thread.
     */
    @Override
    public void sendRequest(String appId, T object, IMessageCallback<T> callback) {
        Logger.d(TAG, "Request to platform: " + object.toString() + " in thread: " + Thread.currentThread().getName());

        try {
            // The payload is its toString text; a value that is not a JSON object fails this cast
            // with a ClassCastException, which the catch below does not handle.
            JSONObject request = (JSONObject) new JSONTokener(object.toString()).nextValue();
            String classifier = request.getString("classifier");
            // Registered handlers run before the built-in branches and do not stop them.
            if (handlers.containsKey(classifier)) {
                for (ResponseCallback handler : handlers.get(classifier)) {
                    handler.onEvent(request);
                }
            }
            // Matched case-insensitively, unlike most of the exact-case checks that follow.
            if("SpinAnimationStopped".equalsIgnoreCase(classifier)) {
                handleSpinAnimationStopped();
            }

            if (classifier.equals("IBalanceRequest")) {
                // The lobby balance is divided by 100.0 here, so 12345 is sent as 123.45;
                // IGetBalanceRequest below sends the same value undivided.
                Logger.i("IBalanceRequest: " + String.valueOf(lobby.getGameBalance() / 100.0));
                callback.done((T) ("{\"classifier\":\"IBalanceResponse\", \"amount\":" + String.valueOf(lobby.getGameBalance() / 100.0) + "}"));
            }

            if (classifier.equals("IInsufficientBalanceRequest")) {
                insufficientBalanceHandler(request, callback);
            }

            if (classifier.equals("ISetMenuStateRequest")) {
                menuStateHandler(request);
            }

            if (classifier.equals("ISetBalanceRequest")) {
                setBalanceHandler(request);
            }

            if (classifier.equals("ISetSettingsHelpStateRequest")) {
                setSettingsHandler(request);
            }

            // This exact classifier also matches the case-insensitive check for
            // handleOrientationRequest further down, so both run for it.
            if (classifier.equals("ISetPlatformSupportedOrientationRequest")) {
                platformSupportedOrientationHandler(request);
            }

            if (classifier.equals("IGameBusyRequest")) {
                gameBusyHandler(request);
            }

            if (classifier.equals("FreezeBalanceNotification")) {
                handleFreezeBalanceRequest(request);
            }

            if (classifier.equals("IInfoMessageRequest")) {
                showMessage(request, callback);
            }

            if (classifier.equals("IEndCasinoSessionRequest")) {
                endCasinoSession(request);
            }

            if (classifier.equals("IWidgetBoundsRequest")) {
                stub(classifier);
            }

            if (classifier.equals("IDeviceOptsRequest")) {
                deviceOptionsRequest(request, callback);
            }

            if (classifier.equals("IFormatBalanceRequest")) {
                formatBalanceRequest(request, callback);
            }

            if (classifier.equals("IUserDataRequest")) {
                userDataRequest(request, callback);
            }

            if (classifier.equals("IGetRegulationsRequest")) {
                String json = Regulations.getRegulationsString(context, gameConfig, regulation);
                callback.done((T) json);
            }

            if (classifier.equals("ILoadScreenRequest")) {
                stub(classifier);
            }

            if (classifier.equals("IPlatformEnabledRequest")) {
                stub(classifier);
            }

            if (classifier.equals("IGetBalanceRequest")) {
                getBalance(request, callback);
            }

            if (classifier.equals("IGameLoggedInRequest")) {
                gameLoggedIn(request, callback);
            }

            if (classifier.equals("AddMenuButtonRequest")) {
                addMenuButton(request, callback);
            }

            if (classifier.equals("GoToPageRequest")) {
                Logger.i("GO TO PAGE REQUEST");
                // Runs on the UI thread because closing the game touches the activity; the network
                // state is cleared before the game is closed.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkNetworkManagerState();
                        messengerCallback.closeGame();
                    }
                });
            }

            if (classifier.equals(IPlatformRequest.TIMEOUT_NOTIFICATION)) {
                processServerTimeout();
            }

            if (classifier.equals("ISetUiElementsStateRequest")) {
                menuAfterPaytableHandler(request);
            }

            if (classifier.equals("ISetActiveSceneRequest")) {
                setCurrentScene(request);
            }

            if (classifier.equals("SetGameLogoutConfirmRequest")) {
                // The flag is only set here; nothing in this class clears it.
                this.gameModel.setGameLogoutConfirmRequired(true);
            }

            if (classifier.equals("IGameUnavailableRequest")) {
                // Shares the one-shot runnable with gameLoggedIn, so the unavailable toast and
                // close happen at most once per messenger.
                context.runOnUiThread(canNotLoginToGameRunnable);
            }
            if (classifier.equals("GameErrorNotification")) {
                sendGameErrorNotification(request);
            }
            if (classifier.equalsIgnoreCase("ChangeBalanceRequest")) {
                handleBalanceChangeRequest(request, callback);
            }
            if (classifier.equalsIgnoreCase("GameStartFSBRequest")) {
                handleGameStartFSBRequest(request, callback);
            }
            if (classifier.equalsIgnoreCase("GameStopFSBRequest")) {
                handleGameStopFSBRequest(request, callback);
            }
            if (classifier.equalsIgnoreCase("AutoPlayStartRequest")) {
                handleAutoplayStart(request, callback);
            }
            if (classifier.equalsIgnoreCase("AutoPlayStoppedNotification")) {
                handleAutoplayStop(request, callback);
            }
            if (classifier.equalsIgnoreCase("JackpotWonNotification")) {
                handleJackpotWon(request, callback);
            }
            if (classifier.equalsIgnoreCase("ISetPlatformSupportedOrientationRequest")) {
                handleOrientationRequest(request);
            }
            if (classifier.equalsIgnoreCase("GoldenChipNotification")) {
                handleGoldenChipsNotification(request);
            }
            if (classifier.equalsIgnoreCase("GoldenChipRequest")) {
                handleGoldenChipsRequest();
            }
            if (classifier.equalsIgnoreCase("GameCanSwitchMainHandLayoutRequest")) {
                handleSwitchMainHandLayoutRequest(callback);
            }
            if (classifier.equalsIgnoreCase("GameConfigRequest")) {
                handleConfigRequest(callback);
            }
            if (classifier.equalsIgnoreCase("GamePopupNotification")) {
                handleGamePopupNotification(request, callback);
            }
            if (classifier.equalsIgnoreCase("LogNotification")) {
                // Parsed a second time with Gson so the typed fields below can be read; missing
                // fields stay null.
                LogNotification notification = new Gson().fromJson(object.toString(), LogNotification.class);
                handleGameLogNotification(notification, callback);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson target for LogNotification messages; time and timeCompleted are boxed so that a missing
     * value stays null.
     */
    private class LogNotification {
        private String type;
        private Long time;
        private Long timeCompleted;
    }

    /**
     * Sends nothing unless both type and time are present. GameLimitsReceived also needs
     * timeCompleted and reports the elapsed time as timeCompleted minus time, so time 1200 and
     * timeCompleted 1500 give 300. Its host name and IP are read from the lobby's current network
     * connector. Unknown types are ignored.
     */
    private void handleGameLogNotification(LogNotification notification, IMessageCallback<T> callback) throws JSONException {
        if ((notification.type != null) && (notification.time != null)) {
            switch (notification.type) {
                case "ClientStateNotReceived":
                    lobby.getAnalytics().sendEvent(
                            Events.just("broken_game_resume_failed")
                                    .withPlaceholder("{flowId}", lobby.getFlowId())
                                    .withPlaceholder("{gameId}", gameConfig.getSettings().getGameCode())
                                    .withPlaceholder("{time}", String.valueOf(notification.time))
                    );
                    break;
                case "BrokenGameResumed":
                    lobby.getAnalytics().sendEvent(
                            Events.just("broken_game_resumed")
                                    .withPlaceholder("{flowId}", lobby.getFlowId())
                                    .withPlaceholder("{gameId}", gameConfig.getSettings().getGameCode())
                                    .withPlaceholder("{time}", String.valueOf(notification.time))
                    );
                    break;
                case "GameLimitsReceived":
                    if (notification.timeCompleted != null) {
                        lobby.getAnalytics().sendEvent(
                                Events.just("ogw_game_limits_request_success")
                                        .withPlaceholder("{flowId}", lobby.getFlowId())
                                        .withPlaceholder("{gameId}", gameConfig.getSettings().getGameCode())
                                        .withPlaceholder("{time}", String.valueOf(notification.time))
                                        .withPlaceholder("{timeCompleted}", String.valueOf(notification.timeCompleted))
                                        .withPlaceholder("{timeElapsed}", String.valueOf(notification.timeCompleted - notification.time))
                                        .withPlaceholder("{targetHost}", lobby.getNetworkManager().getConnector().getHostAddress().getHostName())
                                        .withPlaceholder("{targetIp}", lobby.getNetworkManager().getConnector().getHostAddress().getHostAddress())
                        );
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A missing freeze key throws, and the exception reaches sendRequest's catch. The state is
     * stored on the game context before the event is posted, so subscribers that read the context
     * see the new value.
     */
    private void handleFreezeBalanceRequest(JSONObject request) throws JSONException {
        boolean freeze = request.getBoolean("freeze");
        Logger.i("FreezeBalanceNotification:" + freeze);
        gameContext.setFreezeBalanceState(freeze);
        eventBus.post(new FreezeBalanceEvent(freeze));
    }

    private void handleGamePopupNotification(JSONObject request, IMessageCallback<T> callback) {
        // Converts the whole request into the event; the callback is not answered here.
        eventBus.post(GamePopupEvent.fromJsonObject(request));
    }

    /**
     * The technology value is taken from a string resource, so it is fixed per build rather than
     * per message.
     */
    private void handleConfigRequest(IMessageCallback<T> callback) {
        String response = String.format(
                "{\"classifier\":\"GameConfigResponse\", \"config\":{\"game_technology\" : \"%s\"}}",
                context.getString(R.string.ngm_game_technology));
        callback.done((T) response);
    }

    /**
     * Only in real-money launch mode, and only when the network manager is marked offline, is it
     * set back online. Callers run this just before closing the game.
     */
    private void checkNetworkManagerState() {
        if (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {
            if (lobby.getNetworkManager().isOffline()) {
                lobby.getNetworkManager().setOffline(false);
            }
        }
    }

    /**
     * Both orientations map to SCREEN_ORIENTATION_USER, portrait only maps to SENSOR_PORTRAIT, and
     * anything else maps to SENSOR_LANDSCAPE. The mode is saved in the settings and then applied
     * through the messenger callback.
     */
    private void handleOrientationRequest(JSONObject request) {
        SupportedOrientationRequest orientation = SupportedOrientationRequest.fromJsonObject(request);
        int orientationMode;
        if (orientation.isBoth()) {
            orientationMode = ActivityInfo.SCREEN_ORIENTATION_USER;
        } else if (orientation.isPortrait()) {
            orientationMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            orientationMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        gameConfig.getSettings().setSupportedOrientation(orientationMode);
        messengerCallback.setRequestedOrientation(orientationMode);
    }

    private void handleSpinAnimationStopped() {
        // The end of a spin animation is reported as the game no longer being busy.
        eventBus.post(new UKGameBusyEvent(false));
    }

    private void handleJackpotWon(JSONObject request, IMessageCallback<T> callback) {
        // A missing winCents yields a win of 0.
        eventBus.post(new GameJackpotWonEvent(request.has("winCents") ? request.optLong("winCents") : 0));
    }

    /**
     * The host is told first, then the stop event is posted.
     */
    private void handleAutoplayStop(JSONObject request, IMessageCallback<T> callback) {
        messengerCallback.autoPlayStopped();
        eventBus.post(new GameAutoPlayStopEvent());
    }

    /**
     * When the regulation wants an autoplay dialog, the callback travels inside the event, so
     * whoever handles the event answers the game later. Otherwise autoplay is allowed at once with
     * allow true, and the host is told that autoplay started.
     */
    private void handleAutoplayStart(JSONObject request, IMessageCallback<T> callback) {
        if (regulation.getRecord().isAutoplayDialogEnabled()) {
            long totalBetPerSpinCents = request.optLong("totalBetPerSpinCents");

            eventBus.post(new GameAutoPlayStartEvent<T>(totalBetPerSpinCents, callback));
        } else {
            String response = String.format("{\"classifier\":\"%s\", \"allow\":%s}", "AutoPlayStartResponse", true);
            callback.done((T) response);

            messengerCallback.autoPlayStarted();
        }
    }

    private void handleGameStartFSBRequest(JSONObject request, IMessageCallback<T> callback) {
        // The full request text is forwarded unchanged; the game gets no answer from here.
        eventBus.post(new StartGameFreeSpinsBonusEvent(request.toString()));
    }

    private void handleGameStopFSBRequest(JSONObject request, IMessageCallback<T> callback) {
        eventBus.post(new StopGameFreeSpinsBonusEvent(request.toString()));
    }

    /**
     * A request without balanceChangeInCents is ignored entirely, with no answer. The regulation
     * decides whether the change may go ahead. Only allowed negative changes count as bets for
     * analytics: -250 is reported as amount 2.5 in the lobby currency, tagged table or slot. A
     * refused change shows the bet-too-high dialog instead of posting the balance event. The game
     * gets playerCanBet true or false whenever a callback is present.
     */
    private void handleBalanceChangeRequest(JSONObject request, IMessageCallback<T> callback) {
        if (request.has("balanceChangeInCents")) {
            long balanceChangeInCents = request.optLong("balanceChangeInCents", 0);
            boolean playerCanBet = regulation.canSpin(balanceChangeInCents);
            if (playerCanBet) {
                if (balanceChangeInCents < 0) {
                    String eventType = GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode() ? "bet_placed" : "free_bet_placed";
                    AnalyticsEvent event = Events.gameEvent(eventType, gameContext.getCurrentGame().getGameName(), gameContext.getCurrentGame().getGameCode())
                            .withPlaceholder("{amount}", String.valueOf(Math.abs(balanceChangeInCents) / 100f))
                            .withPlaceholder("{currency}", lobby.getCurrencyCode())
                            .withPlaceholder("{gameGroup}", gameConfig.getSettings().isTableGame() ? "table" : "slot");
                    GameAnalytics.get().getTracker().sendEvent(event);
                }
                eventBus.post(new GameBalanceChangeEvent(balanceChangeInCents));
            } else {
                regulation.sendAction(RegulationAction.SHOW_BET_IS_TOO_HIGH_DIALOG, null);
            }
            if (callback != null) {
                callback.done((T) ("{\"playerCanBet\":" + playerCanBet + "}"));
            }
        }
    }

    /**
     * Catches its own JSONException, so a message without isFatal is only printed. The NC event is
     * fired before the regulation handles the error.
     */
    private void sendGameErrorNotification(JSONObject request) {
        try {
            Boolean isFatal = request.getBoolean("isFatal");
            ncEventBus.fireEvent(new GameErrorNotificationEvent(isFatal));
            regulation.handleGameErrorNotification(isFatal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GameModel getGameModel() {
        return gameModel;
    }

    /**
     * The host and EventBus both get the scene name. The regulation panel is reported visible for
     * every scene except help and paytable, so paytable gives false and a main scene gives true.
     */
    private void setCurrentScene(JSONObject request) {
        try {
            String sceneName = request.getString("sceneName");
            messengerCallback.setCurrentScene(sceneName);
            eventBus.post(new GameSceneChangedEvent(sceneName));
            boolean isGameScreenVisible = !SCENE_HELP.equalsIgnoreCase(sceneName) && !SCENE_PAYTABLE.equalsIgnoreCase(sceneName);
            ncEventBus.fireEvent(new RegulationPanelStateChangeEvent(isGameScreenVisible));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void processServerTimeout() {
        ncEventBus.fireEvent(new ServerTimeoutEvent());
    }

    /**
     * Wrapped in an action so that it can be deferred while usePendingAction is on. A false
     * loggedIn shows the unavailable flow on the UI thread unless a network error dialog was
     * already shown; the event is posted in both cases.
     */
    private void gameLoggedIn(final JSONObject request, final IMessageCallback<T> callback) {
        Action0 action0 = () -> {
            try {
                boolean loggedIn = request.getBoolean("loggedIn");
                eventBus.post(new GameLoggedInEvent(loggedIn));
                if (!loggedIn) {
                    if (!NetworkHelper.errorDialogWasShown()) {
                        context.runOnUiThread(canNotLoginToGameRunnable);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        if (!addToPendingQueue(action0)) {
            action0.call();
        }
    }

    /**
     * Turns on queuing for login results until invokePendingActions is called.
     */
    public void usePendingAction() {
        usePendingAction.set(true);
    }

    /**
     * Checking the flag and offering to the queue happen under the same lock as the drain. This
     * prevents an action from being queued after the drain has already finished.
     */
    private boolean addToPendingQueue(Action0 action) {
        synchronized (pendingActions) {
            if (usePendingAction.get()) {
                pendingActions.offer(action);
                return true;
            }
            return false;
        }
    }


    /**
     * The flag is cleared before draining, so actions arriving afterwards run directly. Queued
     * actions run on the thread that calls this, while the queue lock is held.
     */
    public void invokePendingActions() {
        synchronized (pendingActions) {
            usePendingAction.set(false);
            while (!pendingActions.isEmpty()) {
                pendingActions.poll().call();
            }
        }
    }

    /**
     * Both callers post it with runOnUiThread, so wasRun is read and written on the UI thread
     * only. After the first run, further runs do nothing.
     */
    private final Runnable canNotLoginToGameRunnable = new Runnable() {
        private boolean wasRun;

        @Override
        public void run() {
            if (!wasRun) {
                wasRun = true;

                Logger.d(TAG, "CanNotLoginToGameRunnable");
                messengerCallback.hideActivityIndicator();
                Toast.makeText(context, I18N.get("LOBBY_GAME_ERROR_GAME_UNAVAILABLE"), Toast.LENGTH_LONG).show();
                checkNetworkManagerState();
                messengerCallback.closeGame();
            }
        }
    };

    /**
     * The game is answered before the dialog decision. The insufficient balance dialog appears
     * only when the regulation reports that it did not handle the case itself, and the dialog is
     * told whether the launch is in real mode.
     */
    private void insufficientBalanceHandler(JSONObject request, IMessageCallback<T> callback) throws JSONException {
        if (callback != null) {
            callback.done((T) ("{\"classifier\":\"IInsufficientBalanceResponse\"}"));
        }

        if (!regulation.handleInsufficientBalance()) {
            commonDialogs.showInsufficientBalanceDialog(context, null, GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode());
        }
    }


    /**
     * Last values received by menuAfterPaytableHandler; null until a message supplies the key, and
     * each value stays until a later message changes it.
     */
    private Boolean visible = null;
    private Boolean enabled = null;
    private Boolean btmpanel = null;


    /**
     * Only keys present in the request update the stored flags, so partial updates keep earlier
     * values. An event is emitted on every call, even with no menu keys. The close-button
     * visibility goes straight to the host and is not part of the menu event.
     */
    private void menuAfterPaytableHandler(JSONObject request) throws JSONException {
        Logger.i(TAG, "ISetUiElementsStateRequest - " + request.toString());
        if (request.has("menuButtonVisibility")) {
            visible = request.getBoolean("menuButtonVisibility");
        }
        if (request.has("enableMenuButton")) {
            enabled = request.getBoolean("enableMenuButton");
        }
        if (request.has("bottomPanelVisibility")) {
            btmpanel = request.getBoolean("bottomPanelVisibility");
        }
        if (request.has("closeGamePageButtonVisibility")) {
            boolean closeTopPanelButtonVisible = request.getBoolean("closeGamePageButtonVisibility");
            messengerCallback.setCloseGamePageButtonState(closeTopPanelButtonVisible);
        }
        menuEventsEmitter.onNext(new MenuStateChangeEvent(visible, enabled, btmpanel));
    }


    /**
     * visible and enabled are required, and btmpanel defaults to true when missing. These values
     * are not stored in the fields used by menuAfterPaytableHandler.
     */
    private void menuStateHandler(JSONObject request) throws JSONException {
        boolean visible = request.getBoolean("visible");
        boolean enabled = request.getBoolean("enabled");
        boolean btmpanel;
        if (request.has("btmpanel")) {
            btmpanel = request.getBoolean("btmpanel");
        } else {
            btmpanel = true;
        }
        MenuStateChangeEvent event = new MenuStateChangeEvent(visible, enabled, btmpanel);
        menuEventsEmitter.onNext(event);
    }


    /**
     * The regulation's balance is updated unless the regulation skips game balances while in real
     * mode; outside real mode it is always updated. The update event is posted in every case.
     */
    private void setBalanceHandler(JSONObject request) throws JSONException {
        long balance = request.getLong("amount");
        Logger.i("setBalanceHandler:" + balance + " busy: " + gameContext.isBusy());
        if (!regulation.skipBalanceFromGame() || GameLaunchMode.REAL_MODE != lobby.getGameLaunchMode()) {
            regulation.setBalance(balance);
        }
        eventBus.post(new GameBalanceUpdateEvent(balance));
    }

    /**
     * A missing fsbActive key is reported as false.
     */
    private void setSettingsHandler(JSONObject request) throws JSONException {
        boolean fsbActive = false;
        if (request.has("fsbActive")) {
            fsbActive = request.getBoolean("fsbActive");
        }
        eventBus.post(new FreeSpinsBonusActiveEvent(fsbActive));
    }

    private void handleGoldenChipsNotification(JSONObject request) {
        eventBus.post(new GoldenChipsUpdatedGameEvent(request));
    }

    private void handleGoldenChipsRequest() {
        eventBus.post(new GoldenChipsRequestedEvent());
    }

    private void handleSwitchMainHandLayoutRequest(IMessageCallback<T> callback) {
        // isLeft is sent as the quoted text true or false, not as a JSON boolean. The availability
        // event is posted after the answer.
        callback.done((T) String.format("{\"classifier\":\"GameCanSwitchMainHandLayoutResponse\", \"isLeft\":\"%s\"}", lobby.isLeftHanded()));
        eventBus.post(new SwitchMainHandAvailableEvent());
    }

    /**
     * The busy flag is stored on the game context before the event. The spin-start analytics event
     * is sent for both true and false values and is named by launch mode.
     */
    private void gameBusyHandler(JSONObject request) throws JSONException {
        boolean busy = request.getBoolean("isBusy");
        Logger.i("IBusyRequest:" + busy);
        gameContext.setBusy(busy);
        eventBus.post(new GameBusyEvent(busy));
        String eventType = GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode() ? "spin_start_for_real" : "spin_start_for_fun";
        AnalyticsEvent event = Events.gameEvent(eventType, gameContext.getCurrentGame().getGameName(), gameContext.getCurrentGame().getGameCode());
        GameAnalytics.get().getTracker().sendEvent(event);
    }

    private void platformSupportedOrientationHandler(JSONObject request) throws JSONException {
        boolean portrait = request.getBoolean("portrait");
        boolean landscape = request.getBoolean("landscape");
    }

    private void showMessage(JSONObject request, final IMessageCallback<T> callback) throws JSONException {
        // The dialog work is built as a runnable and handed to the regulation rather than shown
        // here. The filtered text is both the map key and the bundle extra, which lets
        // handleMessageClose find the answer callback. Two dialogs with the same text share one
        // key, so the later callback replaces the earlier one.
        Runnable run = () -> {
            try {
                String message = HtmlUtils.filterHtmlTags(request.getString(EXTRA_MESSAGE));
                pendingMessageCallbackMap.put(message, new Runnable() {
                    @Override
                    public void run() {
                        // The answer to the game is moved onto the GL thread before the callback
                        // is invoked.
                        glThreadExecutor.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    String response = "{\"classifier\":\"IInfoMessageResponse\", \"status\":true}";
                                    Logger.i("InfoMessageRequest response: " + response);
                                    callback.done((T) (response));
                                }
                            }
                        });
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_MESSAGE, message);
                commonDialogs.showMessageDialog(context, null, AlertDialogConstants.ALERT_ID_REMOTE_MESSENGER, message, bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        };
        regulation.handleGameMessage(run);
    }

    private void endCasinoSession(JSONObject request) throws JSONException {
        String message = request.getString("message");
    }

    private void userDataRequest(JSONObject request, IMessageCallback<T> callback) throws JSONException {
        // The window id is saved per game code, and WindowIdChangeEvent is posted, before the game
        // receives it in the answer. Values are joined into the JSON text as they are.
        String mode = GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode() ? "online" : "offline";
        String language = lobby.getLanguage(true);
        String userName = lobby.getUserName();

        String gameId = gameConfig.getSettings().getGameCode();
        String windowId = getWindowId();
        lobby.getGamePreferences().saveWindowSessionId(gameId, windowId);
        eventBus.post(new WindowIdChangeEvent());

        String response = "{\"classifier\":\"IUserDataResponse\", \"userName\":\"" + userName + "\", " +
                "\"windowId\":\"" + windowId + "\", " +
                "\"mode\":\"" + mode + "\", " +
                "\"language\": \"" + language + "\"}";
        callback.done((T) response);

    }

    /**
     * A non-empty server type other than casino gives the fixed id 0. casino or an empty type
     * gives a fresh random 6-character string.
     */
    private String getWindowId() {
        return !gameConfig.getSettings().getServerType().equals("casino") && !TextUtils.isEmpty(gameConfig.getSettings().getServerType()) ? "0" : StringUtils.getRandomString(6);
    }

    /**
     * The amount is formatted by the lobby's money formatter and returned under the userName key
     * with the request's own classifier.
     */
    private void formatBalanceRequest(JSONObject request, IMessageCallback<T> callback) throws JSONException {
        double amount = request.getDouble("amount");
        String formattedMoney = lobby.formatMoney(amount);

        String response = "{\"classifier\":\"IFormatBalanceRequest\", \"userName\":\"" + formattedMoney + "\"}";
        callback.done((T) response);
    }

    /**
     * Width and height are the current default display metrics in pixels. The orientation field is
     * the fixed text landscape, and the OS field is built from the SDK level, such as Android 28.
     */
    private void deviceOptionsRequest(JSONObject request, IMessageCallback<T> callback) throws JSONException {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        String orientation = "landscape";
        String deviceName = Build.MODEL;
        String deviceOs = "Android " + Build.VERSION.SDK_INT;

        String response = "{\"classifier\":\"IDeviceOptsResponse\", \"width\":" + width + ", " +
                "\"height\":" + height + ", " +
                "\"deviceName\": \"" + deviceName + "\", " +
                "\"orientation\": \"" + orientation + "\", " +
                "\"deviceOS\": \"" + deviceOs + "\"}";
        callback.done((T) response);


    }

    private void getBalance(JSONObject request, IMessageCallback<T> callback) throws JSONException {
        // The raw lobby balance is sent without the division by 100 used for IBalanceRequest.
        callback.done((T) ("{\"classifier\":\"IGetBalanceResponse\", \"amount\":" + String.valueOf(lobby.getGameBalance()) + "}"));
    }

    private void addMenuButton(JSONObject request, IMessageCallback<T> callback) throws JSONException {
        // The given id is echoed back with status pressed; a missing id throws.
        String id = request.getString("id");
        callback.done((T) ("{\"classifier\":\"AddMenuButtonResponse\", \"id\": \"" + id + "\",\"status\": \"pressed\"}"));
    }

    /**
     * Logs the classifiers that are recognized but have no action here.
     */
    private void stub(String clssifier) {
        Logger.e(getClass().getSimpleName(), "No listeners for classifier: " + clssifier);
    }

    /**
     * Creates the set for a classifier on first use; the HashSet drops a callback that is added
     * twice.
     */
    @Override
    public void addHandler(String messageClass, ResponseCallback callback) {
        Set<ResponseCallback> callbacks;
        if (!this.handlers.containsKey(messageClass)) {
            callbacks = new HashSet<>();
            this.handlers.put(messageClass, callbacks);
        } else {
            callbacks = this.handlers.get(messageClass);
        }
        callbacks.add(callback);
    }

    @Override
    public void removeHandler(String messageClass, ResponseCallback callback) {
        Set<ResponseCallback> callbacks = this.handlers.get(messageClass);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Called when a message dialog closes, with the bundle it was shown with. The entry is removed
     * before it runs, so the game is answered at most once for that message. A null bundle, or
     * text with no pending entry, does nothing.
     */
    public void handleMessageClose(@Nullable Bundle bundle) {
        if (bundle != null) {
            String message = bundle.getString(EXTRA_MESSAGE);
            Runnable runnable = pendingMessageCallbackMap.get(message);
            if (runnable != null) {
                pendingMessageCallbackMap.remove(message);
                runnable.run();
            }
        }
    }

    /**
     * Stops forwarding menu state events to ncEventBus. Later menu messages still reach the
     * subject but no longer reach the bus.
     */
    public void release() {
        if (!menuEventsSubscription.isUnsubscribed()) {
            menuEventsSubscription.unsubscribe();
        }
    }
}
