/*
 * Tracks Spanish session limits for a game: a remaining loss budget, a countdown of play time, and
 * running bet and win totals. Limits arrive as a SetSpainRegulationsLimitsEvent on the event bus.
 * Balance changes adjust the budget and totals, and a one-second timer on a single background
 * thread counts time down and raises proximity, interval and timeout actions through the
 * regulation. Actions that would interrupt a busy game are queued and run when the UI reports the
 * game not busy, which is also when a spent loss budget ends the session. onResume registers for
 * the bus and the not-busy stream, onStop undoes both, and UI updates are posted to the main
 * thread.
 */
package com.bralevo.gameplatform.regulations.spain;

import android.os.Handler;
import android.os.Looper;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.event.regulation.GameBalanceChangeEvent;
import com.bralevo.gameplatform.event.regulation.SetSpainRegulationsLimitsEvent;
import com.bralevo.gameplatform.event.regulation.SpainPanelVisibilityEvent;
import com.bralevo.gameplatform.event.regulation.UpdateSpainRegulationsEvent;
import com.bralevo.gameplatform.event.regulation.UpdateTimeSpainRegulationsEvent;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationAction;

import de.greenrobot.event.EventBus;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class LimitationsManager {
    private static final long SECOND = 1L;
    // in seconds
    private static final long TIME_LIMIT_PROXIMITY = 60L;
    /**
     * Fraction of the starting loss budget at which the proximity warning fires; a budget of 10000
     * cents gives a threshold of 2000.
     */
    private static final double LOSS_LIMIT_PROXIMITY_FRACTION = 0.2;

    private final EventBus bus;
    private final ComponentProvider componentProvider;
    private final GameContext gameContext;
    private final AbstractRegulation regulation;
    private final GameConfig gameConfig;

    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private final Queue<Runnable> deferredActions = new ConcurrentLinkedQueue<>();
    private final UpdateSpainRegulationsEvent updateRegulationsEvent = new UpdateSpainRegulationsEvent();
    private final UpdateTimeSpainRegulationsEvent updateTimeRegulationsEvent = new UpdateTimeSpainRegulationsEvent();

    /**
     * Remaining loss budget in cents. It is set from the limits event, lowered by each loss and
     * raised again by each win.
     */
    private volatile long loss;
    /**
     * Time limit
     */
    private volatile long time;
    /**
     * Count of notice intervals reached since limits were set; getPlayingTime multiplies it by
     * noticeInterval.
     */
    private int intervalsPlayed;
    /**
     * Timer ticks (seconds) since limits were set, tested against noticeInterval to find each
     * interval boundary.
     */
    private volatile long timePassed;
    private volatile long bets;
    private volatile long wins;
    private volatile long noticeInterval;
    private double lossLimitProximity;

    /**
     * Each proximity flag limits its dialog to one showing per set of limits; the limits event
     * resets both flags.
     */
    private boolean limitsAreSet = false;
    private boolean wasTimeLimitProximityFired = false;
    private boolean wasLossLimitProximityFired = false;

    private ScheduledFuture<?> timerTask;
    private Subscription gameNotBusySubscription;


    public LimitationsManager(ComponentProvider componentProvider, AbstractRegulation regulation) {
        this.regulation = regulation;
        this.gameContext = componentProvider.getGameContext();
        this.gameConfig = componentProvider.getGameConfig();
        this.bus = componentProvider.getEventBus();
        this.componentProvider = componentProvider;
    }

    public long getBets() {
        return this.bets;
    }

    public long getWins() {
        return this.wins;
    }

    public void onEvent(SetSpainRegulationsLimitsEvent event) {
        // Reports the chosen limits to the game service. The cast binds before the division, so a
        // time of 3600 seconds is sent as 60 minutes.
        componentProvider.getNetworkManager()
                .getServiceImplementation(IGameService.class)
                .setSessionLimits(componentProvider.getCoreManager()
                        .getCoreHelper()
                        .getWindowId(), (int) event.getTime() / 60, event.getLoss());

        this.intervalsPlayed = 0;
        this.timePassed = 0;

        this.loss = event.getLoss();
        this.time = event.getTime();
        this.bets = event.getBets();
        this.wins = event.getWins();
        this.noticeInterval = event.getNotice();

        // The threshold comes from the starting budget, not the remaining one, and is computed
        // only when limits are set.
        this.lossLimitProximity = this.loss * LOSS_LIMIT_PROXIMITY_FRACTION;
        this.wasTimeLimitProximityFired = false;
        this.wasLossLimitProximityFired = false;
        deferredActions.clear();
        this.limitsAreSet = true;
        // Must follow the assignments above, because startUpdate does nothing while loss or time
        // is zero or below.
        startUpdate();
        fireUpdateLimitsEvent(loss, time, bets, wins);
        bus.post(new SpainPanelVisibilityEvent(true));
    }

    /**
     * Called from the not-busy subscription. Queued actions run first, in the order they were
     * added, so a win that landed during a busy spin restores the loss budget before the check
     * below. Only if the budget is still at or below zero does it stop the timer, zero the clock
     * and send the loss-out and exclusion actions.
     */
    private void onGameIsNotBusy() {
        if (!limitsAreSet || !gameContext.getGameUiState()
                .isGameNotBusy()) {
            return;
        }

        runDeferredActions();

        if (this.loss <= 0) {
            stopUpdate();
            fireUpdateTimeEvent(0);
            regulation.sendAction(RegulationAction.SHOW_LOSS_OUT, null);
            regulation.sendAction(RegulationAction.EXCLUDE_PLAYER, null);
        }
    }

    /**
     * A negative change is a bet: -500 adds 500 to bets and takes 500 from the budget at once, so
     * the proximity check sees it immediately. Any other change, including zero, counts as a win.
     * The wins total rises at once, but the win's addition to the budget waits until the game is
     * not busy.
     */
    public void onEvent(final GameBalanceChangeEvent event) {
        Runnable action;

        if (event.getBalanceChangeInCents() < 0) {
            this.bets -= event.getBalanceChangeInCents();
            this.loss += event.getBalanceChangeInCents();

            // The loss > 0 guard keeps the warning from firing once the budget is already spent;
            // that case is handled in onGameIsNotBusy.
            if (!wasLossLimitProximityFired && this.loss > 0 && this.loss <= lossLimitProximity) {
                showLossLimitProximityDialog();
            }

            fireUpdateLimitsEvent(loss, time, bets, wins);
        } else {
            this.wins += event.getBalanceChangeInCents();
            action = new Runnable() {
                @Override
                public void run() {
                    loss += event.getBalanceChangeInCents();
                    fireUpdateLimitsEvent(loss, time, bets, wins);
                }
            };

            if (!gameContext.getGameUiState()
                    .isGameNotBusy()) {
                addDeferredAction(action);
            } else {
                action.run();
            }
        }
    }

    public void startUpdate() {
        if (loss <= 0 || time <= 0)
            return;

        this.timerTask = startTask(this.timerTask, mUpdateTimeRunnable, SECOND);
    }

    public void stopUpdate() {
        cancelTask(this.timerTask);
    }

    public void cancelUpdate() {
        stopUpdate();
        this.time = 0;

        fireUpdateTimeEvent(time);
    }

    /**
     * Only true emissions from the not-busy stream trigger processing. Without limits, all-zero
     * values are posted to listeners.
     */
    public void onResume() {
        this.bus.register(this);
        this.gameNotBusySubscription = gameContext.getGameUiState()
                .getNotBusyObservable()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isNotBusy) {
                        if (isNotBusy) {
                            onGameIsNotBusy();
                        }
                    }
                });

        if (limitsAreSet) {
            startUpdate();
        } else {
            fireUpdateLimitsEvent(0, 0, 0, 0);
        }
    }

    public void onStop() {
        if (this.limitsAreSet) {
            this.stopUpdate();
        }
        this.bus.unregister(this);
        if (this.gameNotBusySubscription != null && !this.gameNotBusySubscription.isUnsubscribed()) {
            this.gameNotBusySubscription.unsubscribe();
        }
    }

    /**
     * After a reset, limitsAreSet is false, so onResume posts zeros and onGameIsNotBusy ignores
     * the stream until new limits arrive.
     */
    public void onReset() {
        this.limitsAreSet = false;
        this.intervalsPlayed = 0;

        this.loss = 0;
        this.time = 0;
        this.bets = 0;
        this.wins = 0;
        this.noticeInterval = 0;
    }

    public boolean canSpin(long betInCents) {
        return gameConfig.getSettings()
                .isTableGame() || this.loss + betInCents >= 0;
    }

    /**
     * @return playingTime in seconds
     */
    public int getPlayingTime() {
        // Counts only completed intervals: two intervals of 900 seconds give 1800 even if more
        // time has passed since the last one.
        return (int) (intervalsPlayed * noticeInterval);
    }

    private void showTimeLimitProximityDialog() {
        wasTimeLimitProximityFired = true;
        regulation.sendAction(RegulationAction.SHOW_TIME_LIMIT_PROXIMITY_DIALOG, null);
    }

    private void showLossLimitProximityDialog() {
        wasLossLimitProximityFired = true;
        regulation.sendAction(RegulationAction.SHOW_LOSS_LIMIT_PROXIMITY_DIALOG, null);
    }

    /**
     * The counter rises when the interval is reached, even if the dialog itself is queued behind a
     * busy game.
     */
    private void showGamblingIntervalDialog() {
        intervalsPlayed++;
        Runnable action = new Runnable() {
            @Override
            public void run() {
                regulation.sendAction(RegulationAction.SHOW_GAMBLING_INTERVAL_DIALOG, null);
            }
        };

        if (!gameContext.getGameUiState()
                .isGameNotBusy()) {
            addDeferredAction(action);
        } else {
            action.run();
        }
    }

    private void showTimeoutDialog() {
        Runnable action = new Runnable() {

            @Override
            public void run() {
                regulation.sendAction(RegulationAction.SHOW_TIMEOUT, null);
                regulation.sendAction(RegulationAction.EXCLUDE_PLAYER, null);
            }
        };

        if (!gameContext.getGameUiState()
                .isGameNotBusy()) {
            addDeferredAction(action);
        } else {
            action.run();
        }
    }

    /**
     * Runs once a second on the executor thread. With noticeInterval 900 and time starting at
     * 3600, ticks 900, 1800 and 2700 show interval dialogs. Tick 3540 leaves time at 60 and shows
     * the time proximity dialog, and that tick skips the interval check. Tick 3600 ends the
     * session with the timeout and exclusion.
     */
    private final Runnable mUpdateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            timePassed++;

            if (time <= 0) {
                intervalsPlayed = 0;
                fireUpdateTimeEvent(0);
                showTimeoutDialog();
                stopUpdate();
            } else {
                if (!wasTimeLimitProximityFired && time == TIME_LIMIT_PROXIMITY) {
                    showTimeLimitProximityDialog();
                } else {
                    if (timePassed % noticeInterval == 0) {
                        showGamblingIntervalDialog();
                    }
                }

                fireUpdateTimeEvent(time);
            }
        }
    };

    /**
     * A new fixed-rate task is scheduled only when the old one is missing, cancelled or done, so
     * repeated startUpdate calls never run two countdowns. The skew is both the first delay and
     * the period.
     */
    private ScheduledFuture<?> startTask(ScheduledFuture<?> task, Runnable runnable, long startSkewSeconds) {
        if ((task == null) || task.isCancelled() || task.isDone()) {
            task = executor.scheduleAtFixedRate(runnable, startSkewSeconds, startSkewSeconds, TimeUnit.SECONDS);
        }

        return task;
    }

    private void cancelTask(ScheduledFuture<?> task) {
        if (task == null || task.isCancelled() || task.isDone()) {
            return;
        }

        task.cancel(true);
    }

    private void addDeferredAction(Runnable action) {
        this.deferredActions.add(action);
    }

    /**
     * Polls until the queue is empty, so actions added while it drains also run in this pass.
     */
    private void runDeferredActions() {
        while (!deferredActions.isEmpty()) {
            Runnable deferredAction = deferredActions.poll();
            deferredAction.run();
        }
    }

    private final Runnable updateRegulationsRunnable = new Runnable() {
        @Override
        public void run() {
            bus.post(updateRegulationsEvent);
        }
    };

    private final Runnable updateTimeRegulationsRunnable = new Runnable() {
        @Override
        public void run() {
            bus.post(updateTimeRegulationsEvent);
        }
    };

    /**
     * Each call overwrites the one shared event object and posts it to the main thread, where the
     * bus delivers whatever values the object holds when the runnable runs.
     */
    private void fireUpdateLimitsEvent(final long loss, final long time, final long bets, final long wins) {
        updateRegulationsEvent.setLimits(loss, time, bets, wins);

        mainThreadHandler.post(updateRegulationsRunnable);
    }

    private void fireUpdateTimeEvent(final long time) {
        updateTimeRegulationsEvent.setTime(time);

        mainThreadHandler.post(updateTimeRegulationsRunnable);
    }
}
