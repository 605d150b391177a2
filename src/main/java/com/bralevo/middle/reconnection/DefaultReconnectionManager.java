/*
 * Reconnects the network and, when needed, logs the user back in, showing or hiding the lobby
 * dialogs as attempts start, succeed or fail. Each reconnect is built as a Completable kept in
 * reconnectCompletable until it finishes and is subscribed through one subscription field. A pause
 * can therefore drop the subscription while the pending Completable is subscribed again on the
 * next resume. needReLogin is sampled from the repository's login state on lost connections and
 * socket reconnect events, and decides whether a reconnect is followed by a re-login.
 * connectionSubject publishes successful reconnects and losses to observeConnection callers.
 */
package com.bralevo.middle.reconnection;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.bralevo.middle.Lobby;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.utils.Logger;

import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class DefaultReconnectionManager extends BaseReconnectionManager {

	private static final String TAG = DefaultReconnectionManager.class.getSimpleName();
	private final PublishSubject<Boolean> connectionSubject = PublishSubject.create();
	private Repository mRepository;
	private boolean needReLogin;
	private Completable reconnectCompletable;
	private Subscription subscription;
	private Subscription socketReconnectSubscription;
	/**
	 * Clears the pending reconnect so that the next connection event or Retry builds a fresh one;
	 * the dialogs and listener are touched only while a screen is resumed.
	 */
	private final Action0 onReConnect = new Action0() {
		@Override
		public void call() {
			reconnectCompletable = null;
			if (listener != null) {
				listener.onReconnected();
				hideNoConnectionDialog();
				hideCannotConnectDialog();
			}
			connectionSubject.onNext(true);
		}
	};
	private final Action1<Throwable> onReconnectError = new Action1<Throwable>() {
		@Override
		public void call(Throwable e) {
			Logger.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
			// With the field null, Retry builds a new reconnect instead of subscribing to the
			// failed Completable again.
			reconnectCompletable = null;
			if (listener != null) {
				listener.onFailedToReconnect();

				showCannotConnectDialog(DialogAction.Ok);
			}
		}
	};

	public DefaultReconnectionManager(Context context, Lobby lobby, Network network, UserService userService,
	                                  Repository repository) {
		super(context, lobby, network, userService);
		mRepository = repository;
	}

	@Override
	public void onResume(FragmentManager fragmentManager, ReconnectionListener listener) {
		super.onResume(fragmentManager, listener);
		resume();
	}

	@Override
	public void onResume(android.app.FragmentManager fragmentManager, ReconnectionListener listener) {
		super.onResume(fragmentManager, listener);
		resume();
	}

	private void resume() {
		if (AndroidUtils.hasConnection(context)) {
			// A reconnect left pending by onPause (which nulls subscription) is subscribed again,
			// not one that this resume's connection event already runs; without one, a reconnect
			// starts only if the no connection dialog shows that the last session was cut off.
			if (reconnectCompletable != null) {
				if (subscription == null) {
					subscription = reconnectCompletable.subscribe(onReConnect, onReconnectError);
				}
			} else if (isNoConnectionDialogVisible()) {
				reconnectCompletable = reconnect();
				subscription = reconnectCompletable.subscribe(onReConnect, onReconnectError);
			}
		} else {
			if (!isNoConnectionDialogVisible()) {
				// Offline on resume with no dialog showing yet: this records whether a login must
				// be restored once the connection returns.
				needReLogin = mRepository.getUserInfo().isLoggedIn();
			}
		}

		if (socketReconnectSubscription != null && !socketReconnectSubscription.isUnsubscribed()) {
			socketReconnectSubscription.unsubscribe();
		}
		socketReconnectSubscription = network.getReconnectObservable()
				// The socket's events come on its reader thread; the dialogs are shown on the main one.
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// For a logged-in user, a socket reconnect pushes the state straight into
						// networkObservable, past the distinct filter, so a connection event
						// starts a reconnect with re-login even though connectivity never changed.
						needReLogin = mRepository.getUserInfo().isLoggedIn();
						if (needReLogin) {
							networkObservable.onNext(AndroidUtils.hasConnection(context));
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

					}
				});
	}


	@Override
	public void onPause() {
		super.onPause();
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
		if (socketReconnectSubscription != null) {
			socketReconnectSubscription.unsubscribe();
			socketReconnectSubscription = null;
		}
	}

	@Override
	protected void onConnectionEvent() {
		//Dispose the previous reconnect before starting a new one
		if (subscription != null) {
			subscription.unsubscribe();
		}
		reconnectCompletable = reconnect();
		subscription = reconnectCompletable.subscribe(onReConnect, onReconnectError);
	}

	@Override
	protected void onNoConnectionEvent() {
		needReLogin = mRepository.getUserInfo().isLoggedIn();
		connectionSubject.onNext(false);
		// The dialog is shown once, and only when there is something to restore: a logged-in
		// session, or any session when offline mode is off. Offline mode adds a Close button.
		if (!isNoConnectionDialogVisible() && (needReLogin || !mRepository.getFeatureConfig().isOfflineModeEnabled())) {
			if (mRepository.getFeatureConfig().isOfflineModeEnabled()) {
				showNoConnectionDialog(DialogAction.Close, DialogAction.Retry);
			} else {
				showNoConnectionDialog(DialogAction.Retry);
			}
		}
	}

	@Override
	public void onReconnectionDialogButtonClicked(DialogAction action) {
		switch (action) {
			// Ok falls through into Close, so both end the session and return to the main screen.
			case Ok: {
			}
			case Close: {
				needReLogin = false;
				hideCannotConnectDialog();
				hideNoConnectionDialog();
				hideFingerprintDialog();
				navigateToMainScreen();
				break;
			}
			case Retry: {
				hideCannotConnectDialog();
				hideNoConnectionDialog();
				if (mRepository.getFeatureConfig().isOfflineModeEnabled()) {
					showNoConnectionDialog(DialogAction.Close, DialogAction.Retrying);
				} else {
					showNoConnectionDialog(DialogAction.Retrying);
				}
				//No reconnect is running, so start one
				if (subscription == null || subscription.isUnsubscribed()) {
					// A failed reconnect leaves reconnectCompletable null, so a new one is built;
					// one left pending by a pause is subscribed again.
					if (reconnectCompletable == null) {
						reconnectCompletable = reconnect();
					}
					subscription = reconnectCompletable.subscribe(onReConnect, onReconnectError);
				}
				break;
			}
		}
	}

	@Override
	public Observable<Boolean> observeConnection() {
		return connectionSubject;
	}

	private void navigateToMainScreen() {
		userService.logout();
		listener.navigateToMainScreen();
	}

	private Completable reconnect() {
		// When offline, this waits for the first true on networkObservable before reconnecting, so
		// the 15 second timeout in rawReconnect starts only then.
		return AndroidUtils.hasConnection(context) ? rawReconnect() : networkObservable.filter(new Func1<Boolean, Boolean>() {
			@Override
			public Boolean call(Boolean hasConnection) {
				return hasConnection;
			}
		}).take(1).toSingle().flatMapCompletable(new Func1<Boolean, Completable>() {
			@Override
			public Completable call(Boolean aBoolean) {
				return rawReconnect();
			}
		});
	}

	private Completable rawReconnect() {
		// Without a re-login the timeout covers the socket reconnect alone; with one, the 15
		// seconds cover the reconnect and the re-login together.
		return !needReLogin ? network.forceReconnect().timeout(15, TimeUnit.SECONDS).toCompletable() :
				network.forceReconnect().toCompletable().andThen(reLogin()).timeout(15, TimeUnit.SECONDS);
	}

	private Completable reLogin() {
		return userService.reLogin();
	}
}
