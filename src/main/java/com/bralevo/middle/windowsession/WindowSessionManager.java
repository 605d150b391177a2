/*
 * Queues bonus notifications from the window-session service and shows them one at a time on the
 * resumed activity through the lobby, under DIALOG_TAG. A new notification is queued and shown at
 * once if an activity is attached. onResume, showPendingMessages and a posted call after
 * acceptDialog also drain the queue. Showing needs no tagged dialog already visible, permission
 * from the regulation policy if one is set, and permission from the activity if it is a
 * BonusListener. Manual-close notifications stay at the head until
 * removeCurrentNotificationFromQueue; each user-state emission drops every other notification.
 */
package com.bralevo.middle.windowsession;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.bralevo.middle.Lobby;
import com.bralevo.middle.bonusdetails.BonusDetailsManager;
import com.bralevo.middle.ums.UmsService;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.RegulationDialogPolicy;
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification;
import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import rx.functions.Action1;

public class WindowSessionManager implements IWindowSessionManager {

    private static final String DIALOG_TAG = "BonusDialogTag";
    private static final String TAG = "WindowSessionManager";

    private final WindowSessionService windowSessionService;
    private final Lobby lobby;
    private BonusDetailsManager bonusDetailsManager;
    /**
     * Null between onPause and onResume; processQueue shows nothing while it is null.
     */
    private Activity activity;


    private final Handler handler = new Handler();
    private RegulationDialogPolicy regulationDialogPolicy;
    private Queue<BonusNotification> bonusNotificationQueue = new LinkedList<>();
    private final Action1<BonusNotification> bonusNotificationAction = new Action1<BonusNotification>() {
        @Override
        public void call(BonusNotification bonusNotification) {
            bonusNotificationQueue.offer(bonusNotification);
            if (activity != null) {
                processQueue();
            }
        }
    };

    public WindowSessionManager(WindowSessionService windowSessionService, UmsService umsService, Lobby lobby) {
        this.windowSessionService = windowSessionService;
        this.lobby = lobby;
        windowSessionService.getBonusNotificationObservable().subscribe(bonusNotificationAction);

        // Any emission, true or false, prunes the queue; only manual-close notifications survive.
        windowSessionService.getUserStateObservable().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isLoggedIn) {
                Iterator<BonusNotification> i = bonusNotificationQueue.iterator();
                while (i.hasNext()) {
                    BonusNotification b = i.next();
                    if (!b.isManualClose()) {
                        i.remove();
                    }
                }
            }
        });
        bonusDetailsManager = new BonusDetailsManager(umsService);
    }

    @Override
    public void acceptDialog(boolean isAccept, final WindowSessionNotification wsDialog) {
        Logger.d(TAG, "acceptDialog");
        // For a notification that is not a BonusNotification, both flags stay false: nothing is
        // sent and no games are fetched.
        boolean needAccept = false;
        boolean hasGames = false;
        if (wsDialog instanceof BonusNotification) {
            needAccept = ((BonusNotification) wsDialog).isNeedConfirmation();
            hasGames = ((BonusNotification) wsDialog).hasGames();
        }
        // The service is told the answer only for notifications that need confirmation.
        if (needAccept) {
            windowSessionService.acceptDialog(isAccept, wsDialog);
        }

        // Examples: needAccept true and isAccept false skips the fetch; needAccept false fetches
        // whatever isAccept is.
        if (hasGames && (!needAccept || isAccept)) {
            bonusDetailsManager.requestBonusDetailsGameCodes(wsDialog.getDialogId()).subscribe(
                    gameCodesList -> {
                        // An empty code list, or no attached activity when the codes arrive, shows
                        // nothing.
                        if (!gameCodesList.isEmpty()) {
                            if (activity instanceof FragmentActivity) {
                                lobby.showBonusNotificationWithGames(
                                        ((FragmentActivity) activity).getSupportFragmentManager(),
                                        (ArrayList) gameCodesList, DIALOG_TAG);
                            } else if (activity != null) {
                                lobby.showBonusNotificationWithGames(
                                        activity.getFragmentManager(),
                                        (ArrayList) gameCodesList, DIALOG_TAG);
                            }
                        }
                    });
        }
        // Posted so the queue is retried on a later looper pass after this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                processQueue();
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        Logger.d(TAG, "onResume");
        this.activity = activity;
        processQueue();
    }

    @Override
    public void onPause() {
        Logger.d(TAG, "onPause");
        this.activity = null;
    }

    @Override
    public void showPendingMessages() {
        processQueue();
    }

    @Override
    public void setRegulationDialogPolicy(RegulationDialogPolicy regulationDialogPolicy) {
        this.regulationDialogPolicy = regulationDialogPolicy;
    }

    private void processQueue() {
        Logger.d(TAG, "processQueue");
        if (activity != null
                && !bonusNotificationQueue.isEmpty()
                && !lobby.getCommonDialogs().isDialogShown(activity, DIALOG_TAG)
                && canShowDialog()) {

            // peek leaves the head in place; only non-manual notifications are removed below.
            BonusNotification bonusNotification= bonusNotificationQueue.peek();

            // manually closed notifications stay queued until removeCurrentNotificationFromQueue
            if (!bonusNotification.isManualClose()) {
                bonusNotification = bonusNotificationQueue.poll();
            }

            // FragmentActivity subclasses use the support fragment manager; other activities use
            // the framework one.
            if (activity instanceof FragmentActivity) {
                Logger.d(TAG, "showBonusNotification getSupportFragmentManager");
                lobby.showBonusNotification(
                            ((FragmentActivity) activity).getSupportFragmentManager(),
                                bonusNotification, DIALOG_TAG);
            } else {
                Logger.d(TAG, "showBonusNotification");
                lobby.showBonusNotification(activity.getFragmentManager(),
                                bonusNotification, DIALOG_TAG);
            }
        }
    }

    private boolean canShowDialog() {
        // With no policy set, only the BonusListener check applies.
        return ((regulationDialogPolicy == null) || regulationDialogPolicy.canShowWindowSessionDialogs())
                && canShowBonusMessage();
    }

    private boolean canShowBonusMessage() {
        // A null activity or one that is not a BonusListener always allows the message.
        return !(activity instanceof IWindowSessionManager.BonusListener)
                || ((IWindowSessionManager.BonusListener) activity).canShowBonusMessage();
    }

    @Override
    public void removeCurrentNotificationFromQueue() {
        Logger.d(TAG, "removeCurrentNotificationFromQueue");
        // Removes whatever is at the head; on an empty queue poll returns null and nothing
        // changes.
        bonusNotificationQueue.poll();
    }
}
