/*
 * Opens the Spanish regulation dialogs on one activity and turns dialog outcomes into platform
 * actions. Most request and show methods pass straight through to SpainDialogs.
 * requestShowLimitsDialog subscribes to the limits dialog; when the player sets limits, it
 * notifies the caller and posts a SetSpainRegulationsLimitsEvent on the event bus, which
 * LimitationsManager handles to start tracking. Leaving the game goes through the
 * RegulationListener given to setRegulationListener, and if none has been set, those exits do
 * nothing.
 */
package com.bralevo.gameplatform.regulations.spain;

import android.app.Activity;
import android.os.Bundle;

import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.event.regulation.SetSpainRegulationsLimitsEvent;
import com.bralevo.gameplatform.regulations.RegulationListener;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogsEvent;

import rx.functions.Action1;

public class RegulationsDialogController {
    private static final String TAG = RegulationsDialogController.class.getSimpleName();
    private final SpainDialogs dialogs;
    private final Activity activity;
    private final ComponentProvider componentProvider;
    /**
     * Optional: null until setRegulationListener is called, which exitToLobby checks for.
     */
    private RegulationListener regulationListener;

    public RegulationsDialogController(
            Activity activity,
            ComponentProvider componentProvider,
            SpainDialogs dialogs) {
        this.activity = activity;
        this.componentProvider = componentProvider;
        this.dialogs = dialogs;
    }

    public void setRegulationListener(RegulationListener regulationListener) {
        this.regulationListener = regulationListener;
    }

    /**
     * Told when the player confirms limits, before the limits event is posted.
     */
    public interface SpainLimitsDialogListener {
        void onLimitsSet();
    }

    public void requestTimeLimitProximityDialog() {
        dialogs.showTimeLimitProximityDialog(activity);
    }

    public void requestLossLimitProximityDialog() {
        dialogs.showLossLimitProximityDialog(activity);
    }

    public void requestTimeoutDialog(String[] strings) {
        dialogs.showTimeoutDialog(activity, strings);
    }

    public void requestLossDialog(RegulationListener timoutListener, String[] prettySummaryStrings) {
        dialogs.showLossDialog(activity, prettySummaryStrings);
    }

    public void requestGameIntervalDialog(int timePlayed, String betData) {
        dialogs.showGameIntervalDialog(activity, timePlayed, betData);
    }

    /**
     * Each call subscribes anew to the observable from showLimitsDialog. The subscription is not
     * kept, so it cannot be cancelled from here.
     */
    public void requestShowLimitsDialog(final SpainLimitsDialogListener spainLimitsDialogListener) {
        dialogs.showLimitsDialog(activity)
                .subscribe(new Action1<SpainDialogsEvent>() {
                    @Override
                    public void call(SpainDialogsEvent spainDialogsEvent) {
                        // Event types other than ExitToLobby and SetLimits are ignored.
                        switch (spainDialogsEvent.getType()) {
                            case ExitToLobby:
                                exitToLobby();
                                break;
                            case SetLimits:
                                if (spainLimitsDialogListener != null) {
                                    spainLimitsDialogListener.onLimitsSet();
                                }
                                componentProvider.getEventBus()
                                        .post(new SetSpainRegulationsLimitsEvent(
                                                spainDialogsEvent.getLoss(),
                                                spainDialogsEvent.getTime(),
                                                spainDialogsEvent.getNotice(),
                                                spainDialogsEvent.getBets(),
                                                spainDialogsEvent.getWins()
                                        ));
                                break;
                        }
                    }
                });
    }

    public void showInfoMessageDialog(String message) {
        dialogs.showInfoMessageDialog(activity, message);
    }

    public void showResponsibleGamingWarning(String text) {
        dialogs.showResponsibleGamingWarning(activity, text);
    }

    public void showBetIsTooHighDialog() {
        dialogs.showBetIsTooHighDialog(activity);
    }

    /**
     * Timeout, loss and info-message dialogs leave the game on any button. The responsible-gaming
     * warning leaves only on the negative button, and other dialog ids are ignored.
     */
    public void onAlertButtonClicked(int dialogId, int buttonId, Bundle bundle) {
        switch (dialogId) {
            case AlertDialogConstants.ALERT_ID_SPAIN_TIMEOUT_DIALOG:
            case AlertDialogConstants.ALERT_ID_SPAIN_LOSS_DIALOG:
            case AlertDialogConstants.ALERT_ID_SPAIN_INFO_MESSAGE_DIALOG:
                exitToLobby();
                break;

            case AlertDialogConstants.ALERT_ID_SPAIN_RESP_GAMING_WARNING:
                if (buttonId == AlertDialogConstants.BUTTON_NEGATIVE_ID) {
                    exitToLobby();
                }
                break;
        }
    }

    /**
     * Every exit path in this class funnels through here.
     */
    private void exitToLobby() {
        if (regulationListener != null) {
            regulationListener.exitToLobby();
        }
    }
}
