/*
 * Listens for reality-check messages from the network, shows them as dialogs, and answers the
 * server with the player's choice. activate subscribes three event handlers, but only when the
 * network manager exists and the regulation config enables reality checks in the lobby. deactivate
 * drops the handlers and the activity. Continue sends a reset request. Stop sends stopgaming, logs
 * the user out and returns to the main screen. The activity stored by activate is shared by the
 * handlers and the stop path, so calls that arrive after deactivate get a null activity.
 */
package com.bralevo.middle.realitycheck;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bralevo.casino.gateway.game.messages.DialogMessageErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.middle.Lobby;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.network.Network;
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs;
import com.bralevo.unified.network.NCNetworkManager;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RealityCheckImpl implements RealityCheck {

    private final Network network;
    private final Repository repository;
    private final RealityCheckDialogs realityCheckDialogs;

    private final MiddleLayer middleLayer;
    /**
     * Holds the current handlers. It is null before activate and after deactivate.
     */
    private CompositeSubscription compositeSubscription;
    private Activity activity;
    private final Lobby lobby;

    public RealityCheckImpl(MiddleLayer middleLayer, Lobby lobby) {
        this.middleLayer = middleLayer;
        this.repository = middleLayer.getRepository();
        this.network = middleLayer.getNetwork();

        realityCheckDialogs = lobby.getRealityCheckDialogs();
        this.lobby = lobby;
    }

    @Override
    public void activate(final Activity activity) {
        // If any check fails, nothing is subscribed, and the previous activity and subscriptions
        // are left as they were.
        if (network != null
                && network.getNetworkManager() != null
                && repository.getRegulationConfig() != null
                && repository.getRegulationConfig().isRealityCheckInLobbyEnabled()) {

            this.activity = activity;
            // Dropping the earlier set keeps a second activate from leaving duplicate handlers
            // that would show each dialog twice.
            if (compositeSubscription != null) {
                compositeSubscription.unsubscribe();
            }

            final NCNetworkManager networkManager = network.getNetworkManager();
            compositeSubscription = new CompositeSubscription();
            compositeSubscription.add(
                    networkManager.registerEventHandler(UKRealityCheckResponsibleGamingResponse.class)
                            .subscribe(new Action1<UKRealityCheckResponsibleGamingResponse>() {
                                @Override
                                public void call(UKRealityCheckResponsibleGamingResponse ukRealityCheckResponsibleGamingResponse) {
                                    // Success and error responses both carry a dialog id and a
                                    // message, and both lead to the same dialog.
                                    handleEvent(ukRealityCheckResponsibleGamingResponse.getData().getDialogId(), ukRealityCheckResponsibleGamingResponse.getData().getMessage());
                                }
                            }));
            compositeSubscription.add(
                    networkManager.registerEventHandler(UKRealityCheckResponsibleGamingErrorResponse.class)
                            .subscribe(new Action1<UKRealityCheckResponsibleGamingErrorResponse>() {
                                @Override
                                public void call(UKRealityCheckResponsibleGamingErrorResponse ukRealityCheckResponsibleGamingErrorResponse) {
                                    handleEvent(ukRealityCheckResponsibleGamingErrorResponse.getData().getDialogId(), ukRealityCheckResponsibleGamingErrorResponse.getData().getMessage());
                                }
                            }));
            compositeSubscription.add(
                    networkManager.registerEventHandler(DialogMessageErrorResponse.class)
                            .subscribe(new Action1<DialogMessageErrorResponse>() {
                                @Override
                                public void call(DialogMessageErrorResponse dialogMessageErrorResponse) {
                                    // A dialog-message error only hides the dialog. This handler
                                    // uses the activity parameter captured by this activate call,
                                    // not the field.
                                    realityCheckDialogs.hideDialog(activity);
                                }
                            }));
        }
    }

    @Override
    public void deactivate() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        // Without this reference, later handleEvent or stop calls see a null activity.
        activity = null;
    }

    @Override
    public void realityCheckContinueClicked(String dialogId) {
        UKRealityCheckResponsibleGamingRequest responsibleGamingRequest = createRequest(dialogId, "reset");
        // subscribe() with no callbacks starts the send without handling its result.
        network.getNetworkManager().sendMessage(responsibleGamingRequest).subscribe();
    }

    @Override
    public void realityCheckStopClicked(String dialogId) {
        UKRealityCheckResponsibleGamingRequest responsibleGamingRequest = createRequest(dialogId, "stopgaming");
        network.getNetworkManager().sendMessage(responsibleGamingRequest).subscribe();
        // Logout and navigation run right after the send starts, without waiting for a server
        // answer.
        middleLayer.getUserService().logout();
        lobby.showMainScreen(activity);
    }

    @NonNull
    private UKRealityCheckResponsibleGamingRequest createRequest(String dialogId, String input) {
        UKRealityCheckResponsibleGamingRequest responsibleGamingRequest = new UKRealityCheckResponsibleGamingRequest();
        responsibleGamingRequest.setDialogId(dialogId);
        responsibleGamingRequest.setInput(input);
        return responsibleGamingRequest;
    }

    private void handleEvent(final String dialogId, final String message) {
        // Reads the activity field, so the dialog shows on whichever activity activate last
        // received.
        realityCheckDialogs.showRealityCheckDialog(activity, dialogId, message);
    }
}
