/*
 * Receives player toaster dialog notifications from the network, queues them, and shows them
 * through the common dialogs once the app can display them. Processing passes run on an IO thread.
 * A pass starts on each arriving message, on onResume and on any change in the modal dialog status
 * or the game busy flag. A pass drains the queue and rejects dialogs whose JSON fails to parse,
 * whose image URL is unreachable or whose open-game target is missing, reporting those to the
 * server. It shows the remaining displayable ones in a single call and puts the rest back in the
 * queue. No pass runs while the manager is disabled.
 */
package com.bralevo.middle.features.toastermessage;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bralevo.casino.client.game.proxy.api.platform.IGameService;
import com.bralevo.casino.gateway.game.messages.common.PlayerToasterDialogNotification;
import com.bralevo.gameplatform.event.regulation.UKGameBusyEvent;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.features.toastermessage.json.DialogData;
import com.bralevo.middle.features.toastermessage.json.DialogInfo;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.IMSEngagementMessagesListener;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.dialogs.MessageBehaviorInterface;
import com.bralevo.unified.commons.dialogs.MessageLifecycleListener;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class ToasterMessageManagerImpl implements IMSEngagementMessagesManager, MessageBehaviorInterface, MessageLifecycleListener {
    private static final String TAG = ToasterMessageManagerImpl.class.getSimpleName();

    private boolean enabled;
    private final Network network;
    private final GamesRepository gamesRepository;
    private Subscription reSubscription;
    private Activity activity;
    private final CommonDialogs commonDialogs;
    private volatile boolean canShow;
    /**
     * A thread-safe queue, because the main thread adds arrivals while passes on IO threads poll
     * and re-queue messages.
     */
    private Queue<PlayerToasterDialogNotification> pendingMessage = new ConcurrentLinkedQueue<>();
    private CompositeSubscription subscription = new CompositeSubscription();
    private BehaviorSubject<Boolean> gameBusy = BehaviorSubject.create(false);
    public static final String COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame";

    public ToasterMessageManagerImpl(Network networkManager,
                                     CommonDialogs commonDialogs,
                                     UserService userService,
                                     GamesRepository gamesRepository) {
        this.network = networkManager;
        this.commonDialogs = commonDialogs;
        // Logging out discards every queued message.
        userService.getUserStateObservable().subscribe(userState -> {
            if (!userState.isLoggedIn) {
                pendingMessage.clear();
            }
        });
        this.gamesRepository = gamesRepository;
    }

    @Override
    public void subscribe() {
        // Without a network manager, neither subscription is made.
        if (network.getNetworkManager() != null) {
            // Cancels an earlier resubscribe listener so that repeated calls do not stack
            // handlers.
            if (reSubscription != null && !reSubscription.isUnsubscribed()) {
                reSubscription.unsubscribe();
            }
            reSubscription = network.getReSubscribeEventObservable()
                    .subscribe(aVoid -> {
                        // Each network resubscribe event rebuilds the notification handler, but
                        // only while the manager is enabled.
                        if (enabled) {
                            subscribeToasterMessage();
                        }
                    });
            subscribeToasterMessage();
        }
    }

    private void subscribeToasterMessage() {
        // A CompositeSubscription that has been unsubscribed immediately unsubscribes anything
        // added to it later, so a fresh one replaces it.
        unsubscribe();
        subscription = new CompositeSubscription();
        subscription.add(network.getNetworkManager().registerEventHandler(PlayerToasterDialogNotification.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PlayerToasterDialogNotification>() {
                    @Override
                    public void call(final PlayerToasterDialogNotification responseMessage) {
                        Logger.d(TAG, "PlayerToasterDialogNotification received: " + responseMessage);
                        // The message is queued first, so it survives if this pass cannot show it.
                        pendingMessage.add(responseMessage);
                        processPendingMessages();
                    }
                }));

        // combineLatest emits on every distinct dialog status or busy value, and its result is
        // ignored; every change only triggers another processing pass.
        subscription.add(
                Observable.combineLatest(DialogsBehaviorUtil.getInstance().getDialogStatus(), gameBusy.distinctUntilChanged(),
                        (t1, t2) -> {
                            return !t1 && !t2;
                        }).subscribe(aBoolean -> {
                    // Both sources start from subjects that hold false, so one pass also runs as
                    // soon as this is subscribed.
                    processPendingMessages();
                }));

    }

    @Override
    public void onResume(@NonNull Activity activity) {
        if (enabled) {
            Logger.d(TAG, "onResume");
            this.activity = activity;
            // Only this method sets canShow to true, and it sets activity just before. A pass that
            // collects messages therefore always has an activity to show them on.
            canShow = true;
            processPendingMessages();
        }
    }

    private void sendError(String dialogId, String gameCode) {

        // The game code and the dialog id are written as escaped JSON strings.
        Gson gson = new Gson();
        // Gson quotes and escapes each string, and a null or empty game code leaves the array
        // empty. For example, dialog id d1 with no game gives "dialogId": "d1" and
        // "unsupportedGameCodes": [].
        String json = "{\"_type\": \"com.pt.casino.platform.playermessage.PlayerDialogSubmitFailureRequest\"," +
                "\"dialogId\": " + gson.toJson(dialogId) + "," +
                "\"unsupportedGameCodes\": [" + (TextUtils.isEmpty(gameCode) ? "" : gson.toJson(gameCode)) + "]," +
                "\"unsupportedCashierPages\": []}";
        Logger.d(TAG, "sendError");
        IGameService service = network.getNetworkManager().getServiceImplementation(IGameService.class);
        service.dialogSubmitFailure(json);
    }

    @Override
    public void processPendingMessages() {
        if (enabled) {
            Logger.d(TAG, "processPendingMessages");

            // Deferred so that processMessages runs on an IO thread when subscribed, not on the
            // caller's thread.
            Completable.defer(() -> {
                processMessages();
                return Completable.complete();
            })
                    .subscribeOn(Schedulers.io()).subscribe();
        }
    }

    private void processMessages() {
        // The queue is drained into a local queue first, so messages put back below wait for the
        // next pass instead of looping in this one.
        Queue<PlayerToasterDialogNotification> currentMessages = new LinkedList<>();
        ArrayList<String> messages = new ArrayList<>();
        if (canShowDialog()) {
            PlayerToasterDialogNotification queued;
            while ((queued = pendingMessage.poll()) != null) {
                currentMessages.add(queued);
            }
            while (!currentMessages.isEmpty()) {
                PlayerToasterDialogNotification responseMessage = currentMessages.poll();
                String json = responseMessage.getData().getDialogInfoJson();
                boolean isError;
                String dialogId = "";
                String gameCode = "";

                DialogInfo dialogInfo = null;
                try {
                    dialogInfo = new Gson().fromJson(json, DialogInfo.class);
                    // Set before validation so that a later failure still reports the right dialog
                    // id; a parse failure leaves it empty.
                    dialogId = dialogInfo.getDialogId();

                    // The message is an error when an image URL is given but cannot be reached.
                    isError = (!TextUtils.isEmpty(dialogInfo.getDialogData().getImageUrl()) &&
                            !Utils.isUrlAccessible(
                                    dialogInfo.getDialogData().getImageUrl()));
                    if (dialogInfo.getDialogData().getDialogAsButtonAction() != null && COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME.equals(dialogInfo.getDialogData().getDialogAsButtonAction().getType())) {
                        gameCode = dialogInfo.getDialogData().getDialogAsButtonAction().getGameCode();
                        // An open-game button whose game code is not in the games repository is
                        // also an error, and that code goes into the failure report.
                        isError = isError || gamesRepository.getGame(
                                dialogInfo.getDialogData().getDialogAsButtonAction().getGameCode()) == null;
                    }
                } catch (Exception e) {
                    // Any exception, such as malformed JSON or missing dialog data, rejects the
                    // message.
                    e.printStackTrace();
                    isError = true;
                }

                if (!isError) {
                    // Dialogs marked Immediate, or with no display behavior, are shown even while
                    // a modal dialog is open or display has just become blocked. Other dialogs
                    // need display still allowed and no modal dialog open; otherwise they go back
                    // to the queue for a later pass.
                    if ((canShowDialog() && !DialogsBehaviorUtil.getInstance().getDialogStatusValue()) || (dialogInfo != null && dialogInfo.getDialogData() != null && (dialogInfo.getDialogData().getDisplayBehavior() == null || dialogInfo.getDialogData()
                            .getDisplayBehavior() == DialogData.Behavior.Immediate))) {
                        messages.add(responseMessage.getData().getDialogInfoJson());
                    } else {
                        pendingMessage.add(responseMessage);
                    }
                } else {
                    sendError(dialogId, gameCode);
                }
            }
        }
        if (!messages.isEmpty()) {
            // All messages collected in one pass go to the dialog in a single call on the UI
            // thread.
            activity.runOnUiThread(() -> commonDialogs.showToasterMessageDialog(activity, messages));
        }
    }

    @Override
    public void onPause() {
        if (enabled) {
            // Later passes leave messages queued until the next onResume.
            canShow = false;
            Logger.d(TAG, "onPause");
        }
    }

    public void onEvent(UKGameBusyEvent event) {
        // Feeds both canShowDialog and the combined trigger, so a change in the busy flag starts a
        // new pass.
        gameBusy.onNext(event.isBusy());
    }

    private boolean canShowDialog() {
        // Activities that do not implement the listener never block messages beyond the pause
        // and game busy state.
        return canShow && !gameBusy.getValue() && (!(activity instanceof IMSEngagementMessagesListener) ||
                ((IMSEngagementMessagesListener) activity).canShowMessage());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling stops the notification and trigger subscriptions. Re-enabling does not restore
        // them until subscribe runs or a resubscribe event arrives.
        if (!enabled) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Exposed through getBehavior; it is true between onMessageResumed and onMessagePaused.
     */
    private BehaviorSubject<Boolean> toasterIsShown = BehaviorSubject.create(false);

    @Override
    public BehaviorSubject<Boolean> getBehavior() {
        return toasterIsShown;
    }

    @Override
    public void onMessageResumed() {
        toasterIsShown.onNext(true);
    }

    @Override
    public void onMessagePaused() {
        toasterIsShown.onNext(false);
    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
