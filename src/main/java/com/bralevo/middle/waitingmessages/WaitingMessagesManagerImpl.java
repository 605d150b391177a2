/*
 * Fetches pending UMS messages after login or before logout and shows them one at a time, as
 * dialogs or toasters, on the activity that is currently resumed. A login-state subscription calls
 * requestWaitingMessages. That method cancels any earlier request and clears the queue. When
 * results arrive, it appends them on the main looper and calls processQueue. Each processQueue
 * call shows at most one message. It needs an attached, non-finishing activity and no dialog
 * showing under the shared fragment tag. onResume and onAlertDialogClosed trigger the next
 * attempt.
 */
package com.bralevo.middle.waitingmessages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.Lobby;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.ums.UmsService;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.CommonDialogs;
import com.bralevo.unified.commons.model.message.Message;
import com.bralevo.unified.commons.model.message.ToasterWaitingMessage;
import com.bralevo.unified.commons.model.message.WaitingMessage;
import com.bralevo.unified.commons.model.message.WaitingMessageType;
import com.bralevo.unified.utils.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import rx.Subscription;
import rx.functions.Action1;

public final class WaitingMessagesManagerImpl implements WaitingMessagesManager {

	private static final String LOG_TAG = "WaitingMessagesManager";
	private static final String DIALOG_CONFIRMATION_BONUS = "bonusConfirmation";
	private static final String DOCTYPE_HTML = "DOCTYPE HTML PUBLIC";
	private static final String FM_TAG = "WaitingMessageFragment";

	public static final String EXTRA_WAITING_MESSAGE = "waitingMessage";
	public static final String EXTRA_DIALOG_ID = "dialogId";

	/**
	 * Message types requested once the login state becomes LoggedIn.
	 */
	private static final WaitingMessageType[] LOG_IN_MESSAGE_TYPES = {
			WaitingMessageType.LOGIN,
			WaitingMessageType.BONUS,
			WaitingMessageType.ALERT};
	/**
	 * Message types requested from onBeforeLogout.
	 */
	private static final WaitingMessageType[] LOG_OUT_MESSAGE_TYPES = {
			WaitingMessageType.LOGOUT,
			WaitingMessageType.BEFORE_LOGOUT};

	private final UmsService umsService;
	private final UserService userService;
	private final CommonDialogs commonDialogs;

	/**
	 * Filled only inside main-looper posts; processQueue removes one entry per call.
	 */
	private final Queue<Message> messageQueue;

	private final Handler handler = new Handler();

	/**
	 * The current UMS request; each requestWaitingMessages replaces it.
	 */
	private Subscription umsSubscription;
	/**
	 * Set in onResume and cleared in onPause; while null, messages stay queued and nothing is
	 * shown.
	 */
	@Nullable
	private Activity activity;

	public WaitingMessagesManagerImpl(@NonNull Network network, @NonNull UmsService umsService,
	                                  @NonNull UserService userService, @NonNull Lobby lobby) {
		this.umsService = umsService;
		this.userService = userService;
		this.commonDialogs = lobby.getCommonDialogs();
		messageQueue = new LinkedList<>();
		subscribe();

		// Each resubscribe event from the network layer attaches the login-state listener again.
		network.getReSubscribeEventObservable().subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				subscribe();
			}
		} );
	}

	@Override
	public void onResume(@NonNull Activity activity) {
		this.activity = activity;
		processQueue();
	}

	@Override
	public void onPause() {
		activity = null;
	}

	@Override
	public void onAlertDialogClosed() {
		// Posting runs the next message on a later pass of the handler's looper, after the close
		// callback has returned, rather than inside it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				processQueue();
			}
		});
	}

	@Override
	public void onBeforeLogout() {
		// The clear inside requestWaitingMessages drops any login messages not yet shown before
		// the logout types are fetched.
		requestWaitingMessages(false);
	}

	private void subscribe() {
		// distinctUntilChanged suppresses repeated states, so the events LoggedIn, LoggedIn
		// produce only one request.
		userService.getLoginEventObservable()
				.map(loginEvent -> loginEvent.loginState)
				.distinctUntilChanged()
				.subscribe(
						loginState -> handleUserStateChange(loginState));
	}

	private void handleUserStateChange(LoginState loginState) {
		// Other states do nothing here; the queue is left as it is.
		if (loginState == LoginState.LoggedIn) {
			requestWaitingMessages(true);
		}
	}

	private void requestWaitingMessages(boolean isLoggedIn) {
		// Stops the earlier request before the queue is cleared, so it makes no further
		// deliveries.
		if (umsSubscription != null && !umsSubscription.isUnsubscribed()) {
			umsSubscription.unsubscribe();
		}
		messageQueue.clear();
		WaitingMessageType[] types = isLoggedIn ? LOG_IN_MESSAGE_TYPES : LOG_OUT_MESSAGE_TYPES;
		umsSubscription = umsService.getWaitingMessages(types).subscribe(
				new Action1<List<Message>>() {
					@Override
					public void call(final List<Message> waitingMessages) {
						// Posting to the main looper means the queue and dialog calls run there,
						// whatever thread emits the list.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								messageQueue.addAll(waitingMessages);
								processQueue();
							}
						});
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// On failure only a warning is logged; the queue stays empty until the
						// next request.
						Logger.w(LOG_TAG,
								"Cannot get UMS pending messages", throwable);
					}
				});

	}

	private void processQueue() {
		// FM_TAG is shared by both dialog kinds, so a showing message blocks the next one until
		// onAlertDialogClosed.
		if (activity == null || activity.isFinishing() ||
				messageQueue.isEmpty() ||
				commonDialogs.isDialogShown(activity, FM_TAG)) {
			return;
		}

		// The message leaves the queue before it is shown; one that is neither a WaitingMessage
		// nor a ToasterWaitingMessage is discarded without display.
		Message message = messageQueue.poll();
		if (message instanceof WaitingMessage) {
			processWaitingMessage((WaitingMessage) message);
		} else if (message instanceof ToasterWaitingMessage) {
			showToasterMessage((ToasterWaitingMessage) message);
		}
	}

	private void processWaitingMessage(WaitingMessage message) {
		// Switching on a null String throws NullPointerException, so a null type is routed to the
		// plain dialog first.
		if (message.type == null) {
			showMessageDialog(message);
		} else {
			switch (message.type) {
				// The type "bonusConfirmation" opens the accept dialog; every other type gets the
				// plain message dialog.
				case DIALOG_CONFIRMATION_BONUS:
					showBonusAcceptableDialog(message);
					break;
				default:
					showMessageDialog(message);
					break;
			}
		}
	}

	private void showToasterMessage(ToasterWaitingMessage toasterWaitingMessage) {
		commonDialogs.showToasterMessageDialog(activity,
				toasterWaitingMessage.getToasterWaitingMessages());
	}

	private void showMessageDialog(WaitingMessage message) {
		Bundle extras = new Bundle();
		extras.putParcelable(EXTRA_WAITING_MESSAGE, message);

		commonDialogs.builder()
				.message(message.message)
				.requestId(AlertDialogConstants.ALERT_ID_WAITING_MESSAGE)
				.html(message.message != null && message.message.contains(DOCTYPE_HTML))
				.extras(extras)
				.tag(FM_TAG)
				.show(activity);
	}

	private void showBonusAcceptableDialog(WaitingMessage message) {
		Bundle extras = new Bundle();
		// The bonus dialog extras also carry the message id under EXTRA_DIALOG_ID.
		extras.putString(EXTRA_DIALOG_ID, message.id);
		extras.putParcelable(EXTRA_WAITING_MESSAGE, message);

		commonDialogs.showBonusMessageAcceptableDialog(activity, FM_TAG, message.message, extras);
	}
}
