/*
 * Tracks device connectivity for the resumed screen and turns its changes into abstract connection
 * and no connection events for subclasses. Connectivity broadcasts feed a private subject whose
 * repeated states are dropped by a distinct filter before they are forwarded to a protected
 * subject, which subclasses may also push into. Each onResume stores one of the two fragment
 * manager kinds and the listener, subscribes to the forwarded subject and registers the receiver;
 * onPause undoes all of that, so the two calls must alternate. The dialog helpers go through the
 * lobby using whichever fragment manager was stored.
 */
package com.bralevo.middle.reconnection;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bralevo.middle.Lobby;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.ReconnectionManager;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public abstract class BaseReconnectionManager implements ReconnectionManager {

	private static final String TAG = BaseReconnectionManager.class.getSimpleName();
	protected final Context context;
	protected final Network network;
	protected final UserService userService;
	/**
	 * Raw states from broadcasts and resumes; only its distinct output reaches networkObservable.
	 */
	private final PublishSubject<Boolean> networkState = PublishSubject.create();
	/**
	 * Protected so subclasses can push states that bypass the distinct filter.
	 */
	protected final PublishSubject<Boolean> networkObservable = PublishSubject.create();
	private final IntentFilter connectivityIntentFilter;
	private final Lobby lobby;
	protected ReconnectionListener listener;

	private FragmentManager fragmentManager;
	private android.support.v4.app.FragmentManager fragmentManagerV4;

	private Subscription networkSubscription;

	private BroadcastReceiver connectionBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reports the current state rather than the broadcast's contents; unchanged states are
			// dropped downstream.
			networkState.onNext(AndroidUtils.hasConnection(context));
		}
	};

	protected BaseReconnectionManager(Context context, Lobby lobby, Network network, UserService userService) {
		this.context = context;
		this.lobby = lobby;
		this.network = network;
		this.userService = userService;

		connectivityIntentFilter = new IntentFilter();
		connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// This subscription lasts for the object's lifetime and is never unsubscribed, so the
		// distinct filter's last value survives pauses.
		networkState
				.distinctUntilChanged()
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean hasConnection) {
						networkObservable.onNext(hasConnection);
					}
				});
	}

	@Override
	public void onResume(android.support.v4.app.FragmentManager fragmentManager, ReconnectionListener listener) {
		// Only one fragment manager is held at a time, and the dialog helpers use the V4 one
		// whenever it is set.
		this.fragmentManager = null;
		this.fragmentManagerV4 = fragmentManager;
		doOnResume(listener);
	}

	@Override
	public void onResume(FragmentManager fragmentManager, ReconnectionListener listener) {
		this.fragmentManager = fragmentManager;
		this.fragmentManagerV4 = null;
		doOnResume(listener);
	}

	private void doOnResume(ReconnectionListener listener) {
		// A lost connection is recorded in the distinct filter before subscribing, so it is not
		// delivered twice, and later delivered directly to this screen.
		boolean connected = network.isConnected();
		if (!connected) {
			networkState.onNext(false);
		}
		networkSubscription = networkObservable.subscribe((Boolean hasConnection) -> {
			if (hasConnection) {
				onConnectionEvent();
			} else {
				onNoConnectionEvent();
			}
		});

		this.listener = listener;
		context.registerReceiver(connectionBroadcastReceiver, connectivityIntentFilter);
		// Pushes the current state at once, since a connectivity broadcast may not come while
		// resumed. A connection equal to the last state seen is dropped by the distinct filter, so
		// a resume does not reconnect again; a lost one is delivered even then.
		if (connected) {
			networkState.onNext(true);
		} else {
			onNoConnectionEvent();
		}
	}

	@Override
	public void onPause() {
		fragmentManagerV4 = null;
		fragmentManager = null;
		listener = null;
		// The subscription also marks that onResume registered the receiver, so a pause without a
		// matching resume does not unregister a receiver that is not registered.
		if (networkSubscription != null) {
			networkSubscription.unsubscribe();
			networkSubscription = null;
			context.unregisterReceiver(connectionBroadcastReceiver);
		}
	}

	protected abstract void onConnectionEvent();

	protected abstract void onNoConnectionEvent();

	/**
	 * Falls back to the framework fragment manager when no V4 one is stored; after onPause both
	 * are null.
	 */
	protected void showNoConnectionDialog(DialogAction... actions) {
		if (fragmentManagerV4 != null) {
			lobby.showNoConnectionDialog(fragmentManagerV4, actions);
		} else {
			lobby.showNoConnectionDialog(fragmentManager, actions);
		}
	}

	protected void hideNoConnectionDialog() {
		if (fragmentManagerV4 != null) {
			lobby.hideNoConnectionDialog(fragmentManagerV4);
		} else {
			lobby.hideNoConnectionDialog(fragmentManager);
		}
	}

	protected void showCannotConnectDialog(DialogAction... actions) {
		if (fragmentManagerV4 != null) {
			lobby.showCannotConnectDialog(fragmentManagerV4, actions);
		} else {
			lobby.showCannotConnectDialog(fragmentManager, actions);
		}
	}

	protected void hideCannotConnectDialog() {
		if (fragmentManagerV4 != null) {
			lobby.hideCannotConnectDialog(fragmentManagerV4);
		} else {
			lobby.hideCannotConnectDialog(fragmentManager);
		}
	}

	protected void hideFingerprintDialog() {
		if (fragmentManagerV4 != null) {
			lobby.hideFingerprintDialog(fragmentManagerV4);
		} else {
			lobby.hideFingerprintDialog(fragmentManager);
		}
	}

	protected boolean isNoConnectionDialogVisible() {
		return fragmentManagerV4 != null ?
			lobby.isNoConnectionDialogVisible(fragmentManagerV4) :
			lobby.isNoConnectionDialogVisible(fragmentManager);
	}
}
