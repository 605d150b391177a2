/*
 * Pauses and resumes a window session manager's bonus messages according to whether the game is
 * busy and to the host's lifecycle. onResume registers for event-bus events, subscribes to the
 * combined busy streams and resumes the manager if the game is idle. onPause undoes these steps in
 * reverse order. Every resume or pause of the manager is posted to a Handler rather than run
 * inline, so calls coming from subscriptions and event callbacks reach the manager in posting
 * order. canShowBonusMessage applies the same checks synchronously.
 */
package com.bralevo.gameplatform.regulations.bounusmessages;

import android.app.Activity;
import android.os.Handler;

import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.event.GameSceneChangedEvent;
import com.bralevo.gameplatform.event.regulation.LimitDialogShowEvent;
import com.bralevo.unified.commons.IWindowSessionManager;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BonusMessagesHelper implements IWindowSessionManager.BonusListener {

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs
     * this helper.
     */
    private final Handler handler = new Handler();
    private final Activity activity;
    private final IWindowSessionManager windowSessionManager;
    private final GameContext gameContext;
    private final EventBus eventBus;

    /**
     * Null until the first onResume; it is replaced on each resume and cancelled on pause.
     */
    private Subscription busySubscription;

    public BonusMessagesHelper(Activity activity, IWindowSessionManager windowSessionManager, ComponentProvider componentProvider) {
        this.activity = activity;
        this.windowSessionManager = windowSessionManager;
        this.gameContext = componentProvider.getGameContext();
        this.eventBus = componentProvider.getEventBus();
    }

    public void onResume() {
        eventBus.register(this);
        subscribeToBusyEvents();
        // Resumes at once when the game is idle, rather than waiting for the combined stream's
        // first value.
        if (!gameContext.isBusy()) {
            resumeWindowSessionManager();
        }
    }

    public void onPause() {
        unsubscribeFromBusyEvents();
        pauseWindowSessionManager();
        eventBus.unregister(this);
    }

    @Override
    public boolean canShowBonusMessage() {
        // True only when none of the three flags holds: context busy, UI busy, or loading.
        return !gameContext.isBusy() && gameContext.getGameUiState().isGameNotBusy() && !gameContext.isLoading();
    }

    public void onEvent(GameSceneChangedEvent event) {
        resumeWindowSessionManager();
    }

    public void onEvent(LimitDialogShowEvent event) {
        handler.post(windowSessionManager::showPendingMessages);
    }

    private void resumeWindowSessionManager() {
        handler.post(() -> windowSessionManager.onResume(activity));
    }

    private void pauseWindowSessionManager() {
        handler.post(windowSessionManager::onPause);
    }

    private void subscribeToBusyEvents() {
        Observable<Boolean> notBusyObservable = gameContext.getGameUiState().getNotBusyObservable();
        Observable<Boolean> busyObservable = gameContext.getBusyObservable();
        // Emits true only when the UI reports not busy and the context reports not busy; for
        // example, notBusy=true and busy=false gives true. distinctUntilChanged drops repeats, so
        // the manager is toggled only on a change.
        this.busySubscription = Observable.combineLatest(notBusyObservable, busyObservable, (notBusy, busy) -> notBusy && !busy)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .onBackpressureBuffer()
                .subscribe(this::updateWindowSessionManagerState);
    }

    private void updateWindowSessionManagerState(Boolean isNotBusy) {
        if (isNotBusy) {
            resumeWindowSessionManager();
        } else {
            pauseWindowSessionManager();
        }
    }

    private void unsubscribeFromBusyEvents() {
        // The null check lets onPause run before any onResume, while the field has not been set
        // yet.
        if (busySubscription != null && !busySubscription.isUnsubscribed()) {
            busySubscription.unsubscribe();
        }
    }
}
