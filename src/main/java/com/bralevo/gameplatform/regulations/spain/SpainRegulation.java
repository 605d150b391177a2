/*
 * Applies the Spain regulation to a running game. It turns regulation actions into dialogs through
 * a RegulationsDialogController, tracks bets, wins, playing time and spin permission through a
 * LimitationsManager, and maps certain server notifications to messages. Lifecycle calls drive the
 * manager: onResume resumes it, onPause stops it, and onDestroy resets it and forgets which
 * actions were handled. While the limits dialog is open, game messages wait in a FIFO queue and
 * are replayed when it closes. The exit and another-game-active dialogs store a callback that is
 * completed when their alert button is clicked.
 */
package com.bralevo.gameplatform.regulations.spain;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification;
import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.event.regulation.LimitDialogShowEvent;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.RegulationListener;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.gameplatform.regulations.model.RegulationType;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import rx.Completable;

public class SpainRegulation extends AbstractRegulation {

    public static final String LOG_TAG = SpainRegulation.class.getSimpleName();

    private final ComponentProvider componentProvider;
    private final Lobby lobby;
    private final CoreManager coreManager;
    private final GameContext gameContext;
    /**
     * Names of every action sendAction handled, appended each time, so repeats add duplicates.
     * Only SHOW_LIMITS and SHOW_LOSS_OUT consult it to avoid showing twice, and
     * canShowWindowSessionDialogs checks it for SHOW_LIMITS.
     */
    private List<String> shownDialogList;

    private RegulationsDialogController dialogController;
    private final NCGamePlatform platform;
    private LimitationsManager manager;
    /**
     * Gate for handleGameMessage: it is false from the moment the limits dialog is requested until
     * that dialog's close callback runs.
     */
    private boolean canShowGameMessages = true;
    /**
     * Game messages waiting for the gate to open; processPendingMessage drains them in arrival
     * order.
     */
    private Queue<Runnable> pendingMessage = new LinkedList<>();
    /**
     * Callback to complete when the exit or another-game-active alert is clicked; the latest
     * showExitDialog call, or handleErrorNotification call with a callback, overwrites it.
     */
    private RegulationCallback lastRegulationCallback;

    public SpainRegulation(Context context, RegulationRecord record, ComponentProvider componentProvider) {
        super(context, record);
        this.componentProvider = componentProvider;
        coreManager = componentProvider.getCoreManager();
        gameContext = componentProvider.getGameContext();
        manager = new LimitationsManager(componentProvider, this);
        platform = NCGamePlatform.get();
        lobby = platform.getLobby();
        dialogController = new RegulationsDialogController(gameContext.getGameActivity(),
                                                           componentProvider,
                                                           lobby.getSpainDialogs());
        shownDialogList = new ArrayList<>();
    }

    @Override
    public void setListener(RegulationListener mListener) {
        super.setListener(mListener);
        // The dialog controller receives the same listener, so the dialogs it shows, such as the
        // loss dialog, can report to it.
        dialogController.setRegulationListener(mListener);
    }

    @Override
    public void onResume(Completable gameLoadedCompletable) {
        manager.onResume();
    }

    @Override
    public void onPause() {
        manager.onStop();
    }

    @Override
    public void onDestroy() {
        manager.onReset();
        // Clearing the list lets the limits and loss dialogs be shown again, and makes
        // canShowWindowSessionDialogs false until SHOW_LIMITS is handled anew.
        shownDialogList.clear();
    }

    @Override
    public RegulationType getType() {
        return RegulationType.SPAIN;
    }

    @Override
    public boolean sendAction(RegulationAction action, RegulationCallback callback) {
        boolean handled = false;
        Logger.d(LOG_TAG, "Received action: " + action);
        switch (action) {
            case SHOW_LIMITS: {
                // The limits dialog is shown at most once per list lifetime; a repeat request
                // still returns true.
                if (!shownDialogList.contains(action.name())) {
                    // Game messages are held from here on; the close callback reopens the gate and
                    // replays whatever was queued in the meantime.
                    canShowGameMessages = false;
                    dialogController.requestShowLimitsDialog(() -> {
                        canShowGameMessages = true;
                        processPendingMessage();
                    });
                    componentProvider.getEventBus().post(new LimitDialogShowEvent());
                }
                break;
            }
            case SHOW_TIMEOUT: {
                // Stops autoplay, if it is running, before the dialog is requested; the two
                // proximity cases below do the same.
                checkAndStopAutoPlay();
                dialogController.requestTimeoutDialog(getSessionSummary());
                break;
            }
            case SHOW_TIME_LIMIT_PROXIMITY_DIALOG: {
                checkAndStopAutoPlay();
                dialogController.requestTimeLimitProximityDialog();
                break;
            }
            case SHOW_LOSS_LIMIT_PROXIMITY_DIALOG: {
                checkAndStopAutoPlay();
                dialogController.requestLossLimitProximityDialog();
                break;
            }
            case SHOW_LOSS_OUT: {
                if (!shownDialogList.contains(action.name())) {
                    dialogController.requestLossDialog(mListener, getSessionSummary());
                }
                break;
            }
            case SHOW_GAMBLING_INTERVAL_DIALOG: {
                // Passes the playing time and only the formatted bets total, which is element 0 of
                // the summary.
                dialogController.requestGameIntervalDialog(manager.getPlayingTime(), getSessionSummary()[0]);
                break;
            }
            case SHOW_BET_IS_TOO_HIGH_DIALOG: {
                dialogController.showBetIsTooHighDialog();
                break;
            }
            case RESET_SELF_EXCLUDE: {
                resetSelfExclude();
                break;
            }
            case EXCLUDE_PLAYER: {
                excludePlayer(callback);
                break;
            }
            case SHOW_EXIT_DIALOG: {
                // Cancels the manager's pending update before the exit dialog reads its bets and
                // wins summary.
                manager.cancelUpdate();
                showExitDialog(callback);
                break;
            }
            case FORCE_EXIT_TO_LOBBY: {
                // Uses the listener set through setListener; no dialog is involved.
                mListener.exitToLobby();
                break;
            }
            default:
                // Unhandled actions return false and are not recorded in shownDialogList.
                return handled;
        }
        // Every handled case reaches this line, including skipped repeats, so the name is appended
        // again each time.
        shownDialogList.add(action.name());
        return true;
    }

    @Override
    public void onAlertButtonClicked(int requestId,
                                     int buttonType, @Nullable Bundle extras) {
        super.onAlertButtonClicked(requestId, buttonType, extras);
        switch (requestId) {
            // Both alert ids complete lastRegulationCallback, which showExitDialog or
            // handleErrorNotification must have set beforehand; every id still reaches the dialog
            // controller below.
            case AlertDialogConstants.ALERT_ID_SPAIN_EXIT_DIALOG: // exit dialog
            case AlertDialogConstants.ALERT_ID_SPAIN_ANOTHER_GAME_ACTIVE: { // another game active dialog
                lastRegulationCallback.onSuccess();
                break;
            }
            default: // nothing to do
        }
        dialogController.onAlertButtonClicked(requestId, buttonType, extras);
    }

    private void showExitDialog(RegulationCallback callback) {
        String message = I18N.get("GAMEUI_SPAIN_REGULATION_GAME_SESSION_END");
        String[] summary = getSessionSummary();
        // The placeholders [bets] and [wins] in the localized text take the formatted totals, e.g.
        // 1250 and 300 cents become formatMoney(12.5) and formatMoney(3.0).
        message = message.replace("[bets]", summary[0]).replace("[wins]", summary[1]);

        lastRegulationCallback = callback;
        lobby.getCommonDialogs().showMessageDialog(gameContext.getGameActivity(),
                                                   "spainRegulationExitDialog",
                                                   AlertDialogConstants.ALERT_ID_SPAIN_EXIT_DIALOG,
                                                   message,
                                                   null);
    }

    @Override
    public boolean handleCasinoAlertNotification(CasinoAlertNotification response) {
        List<String> params = response.getData().getParams();
        String message = response.getData().getMessage();
        boolean result = false;
        // Only alerts whose params include gambling_session_recently_ended are consumed; the
        // return value tells the caller whether this happened.
        if (params != null && params.contains("gambling_session_recently_ended")) {
            dialogController.showResponsibleGamingWarning(message);
            result = true;
        }
        return result;
    }

    @Override
    public boolean handleErrorNotification(ErrorNotificationInfo response,
                                           @Nullable RegulationCallback callback) {
        boolean result = false;
        // Only these two error codes are handled; any other code returns false.
        if (response.getErrorCode() == 761 || response.getErrorCode() == 178) {
            List<String> params = response.getErrorParams();
            // Params form a flat key-value list, so the message is the element after "message":
            // for ["message", "text"], indexOf gives 0 and element 1 is taken.
            String message = params.get(params.indexOf("message") + 1);
            // Without a callback a plain info dialog is shown; with one, the callback is kept and
            // completed from onAlertButtonClicked.
            if (callback == null) {
                dialogController.showInfoMessageDialog(message);
            } else {
                lastRegulationCallback = callback;
                lobby.getCommonDialogs().showMessageDialog(
                        gameContext.getGameActivity(),
                        "spainAnotherGameActive",
                        AlertDialogConstants.ALERT_ID_SPAIN_ANOTHER_GAME_ACTIVE,
                        message, null);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean canSpin(long balanceChangeInCents) {
        return manager.canSpin(balanceChangeInCents);
    }

    private void resetSelfExclude() {
        // The value -1 marks no self-exclusion, and excludePlayer's minutes > 0 check then skips
        // the request.
        platform.getGamePreferences().storeSelfExclusionTimeInMinutes(-1);
    }

    private void excludePlayer(RegulationCallback callback) {
        int minutes = platform.getGamePreferences().getSelfExclusionTimeInMinutes();
        // Only a positive stored time is sent to the game service, together with the current
        // window id.
        if (minutes > 0) {
            componentProvider.getNetworkManager().getServiceImplementation(IGameService.class)
                    .selfExclude(coreManager.getCoreHelper().getWindowId(), minutes);
        }
    }

    private void checkAndStopAutoPlay() {
        if (gameContext.isAutoPlay()) {
            coreManager.getGameEvents().stopAutoPlay();
        }
    }

    private String[] getSessionSummary() {
        // Manager totals are in cents, and dividing by 100.0 gives major units for formatMoney.
        // Index 0 holds bets and index 1 holds wins.
        return new String[]{
                lobby.formatMoney(manager.getBets() / 100.0),
                lobby.formatMoney(manager.getWins() / 100.0)
        };
    }

    @Override
    public void handleGameMessage(Runnable gameMessage) {
        // Messages always enter the queue first, so arrival order is kept even when the gate is
        // open.
        pendingMessage.offer(gameMessage);
        processPendingMessage();
    }

    public void processPendingMessage() {
        // Re-checks the gate before each message: if running one requests the limits dialog, the
        // loop stops and the rest wait for that dialog to close.
        while (canShowGameMessages && !pendingMessage.isEmpty()) {
            pendingMessage.poll().run();
        }
    }

    @Override
    public boolean canShowWindowSessionDialogs() {
        // True only after SHOW_LIMITS has been handled since the list was last cleared.
        return shownDialogList.contains(RegulationAction.SHOW_LIMITS.name());
    }
}
