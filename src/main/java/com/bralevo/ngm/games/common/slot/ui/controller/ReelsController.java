/*
 * Runs a set of slot reel widgets through a spin, from start to a final stop event. startReels
 * pushes the rotation config to every reel and starts the unlocked ones in start order with
 * growing delays. stopReels reuses that config to work out a stop delay for each spinning reel in
 * stop order, then hands it a target index. Reel rollback events drive anticipation sounds, stop
 * sounds and symbol animations. When an animation end leaves no reel spinning, a ReelsStopEvent is
 * fired on the controller's own bus after a minimum-duration delay. Locked reel indices, the
 * canceled flag and pending stop-sound tasks are state shared by these calls, and every handler
 * registered in configure is removed by reset.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.ReelBorderAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.games.common.slot.utils.SlotUtils;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReelsController implements IReelsController {

    /**
     * Position in this list is the reel index used by Slot x values, locked indices, start and
     * stop orders and per-reel stop lists.
     */
    protected final List<AbstractReel> reels;
    /**
     * May be null; createBorderAnimation then returns null and anticipation reels get no border
     * animation.
     */
    protected final List<? extends Widget> reelBorders;
    /**
     * Optional; when null no click handler is added and isDisabled reads the first reel instead.
     */
    protected Widget interactionsPanel;

    protected ReelsRotationConfig rotationConfig;
    /**
     * Optional permutation of reel indices; null means natural order.
     */
    protected List<Integer> reelsStartOrder;
    protected List<Integer> reelsStopOrder;
    /**
     * Set by vertical swipes, and reset to DOWN at construction and after every startReels, so a
     * swipe affects only the next spin.
     */
    protected Dir reelDirection;
    /**
     * Set by cancelReels and cleared by startReels; while set, animation ends do not call
     * spinFinished and forceStopReels skips applySequence.
     */
    protected boolean canceled;

    protected SymbolAnimator symbolAnimator;

    protected IAnticipation anticipation;

    protected List<ReelBorderAnimation> borderAnimations;

    protected EventBus eventBus;
    protected List<HandlerRegistration> handlers;

    protected Sound lastReelStopSound;
    protected Sound lastReelsSpinSound;

    /**
     * Pending scheduled stop-sound tasks; each removes itself through CleanerHandler when its
     * sound completes, and forceStopReels cancels whatever is left.
     */
    protected List<Scheduler.Task> reelSounds = new IdentityArrayList<>();

    /**
     * Reel indices kept out of spins; lockReels does not deduplicate, so an index may appear more
     * than once.
     */
    protected List<Integer> lockedReels;

    /**
     * Requires a non-null reel list and symbol animator; the collections are created before
     * configure because configure adds to handlers.
     */
    public ReelsController(IBaseMainView baseMainView, SymbolAnimator symbolAnimator) {
        this.reels = baseMainView.reels();
        if (this.reels == null) {
            throw new IllegalArgumentException("[ReelsController] reels cannot be null");
        }
        if (symbolAnimator == null) {
            throw new IllegalArgumentException("[ReelsController] symbol animator cannot be null");
        }
        this.symbolAnimator = symbolAnimator;
        this.reelBorders = baseMainView.anticipationBorders();
        this.interactionsPanel = baseMainView.interactionsPanel();
        this.anticipation = SlotGame.anticipation();

        eventBus = new EventBus();
        lockedReels = new ArrayList<>();
        handlers = new ArrayList<>();
        borderAnimations = new ArrayList<>();

        configure();
        resetSpinDirection();
    }

    /**
     * Maps a start position to a reel index, e.g. with start order [4,3,2,1,0] position 0 gives
     * reel 4; the order list must have an entry per reel.
     */
    protected int getReelStartIndex(int i) {
        return reelsStartOrder != null ? reelsStartOrder.get(i) : i;
    }

    protected int getReelStopIndex(int i) {
        return reelsStopOrder != null ? reelsStopOrder.get(i) : i;
    }

    @Override
    public void startReels(ReelsRotationConfig config) {
        // Cleared so this spin's final animation end can reach spinFinished again.
        canceled = false;
        symbolAnimator.stop();
        // Must come before the loop, which reads start delays from rotationConfig, and before
        // stopReels, which reads the same config.
        setConfig(config);
        Logger.debug("[ReelsController] Start spin reels");

        // extraDelay accumulates per unlocked position, e.g. start delays of 100 give 100, 200,
        // 300; reelIndex counts only spinning reels, so with reel 1 of three locked, reel 0 gets 0
        // and reel 2 gets 1.
        int extraDelay = 0;
        int reelIndex = 0;
        if (!isAllReelsLocked()) {
            List<Dir> dirs = updateReelsDirections(config.getDirections());
            playSpinSound();
            for (int i = 0, n = reels.size(); i < n; i++) {
                int realIndex = getReelStartIndex(i);
                if (!isReelLocked(realIndex)) {
                    extraDelay += rotationConfig.getNextReelStartDelay(i);

                    // Per-reel directions are looked up by reel index; without a list every reel
                    // uses the swipe direction.
                    Dir direction = dirs != null ? dirs.get(realIndex) : reelDirection;
                    reels.get(realIndex).spin(direction, reelIndex++, extraDelay);
                }
            }
        }
        resetSpinDirection();
    }

    @Override
    public void resetSpinDirection() {
        reelDirection = Dir.DOWN();
    }

    @Override
    public void stopReels(List<Integer> stops) {
        Logger.debug("[ReelsController] Stopping reels");
        // With every reel locked nothing moves, so the finish path runs at once and ReelsStopEvent
        // is still fired.
        if (isAllReelsLocked()) {
            spinFinished();
        } else {
            List<Integer> list = adaptReelsStops(stops);

            // per-reel stop delays, in stop order; shifted below so that no reel stops before it can
            List<Integer> timeDeficit = new ArrayList<>();
            // Largest shortfall of a reel's own stopping time over its scheduled time; it is added
            // to every delay so no reel is asked to stop sooner than it can.
            int deltaDuration = Integer.MIN_VALUE;
            int timeToStart = 0, timeToStop = 0;
            int reelIndex = 0;
            // Roll time of the first spinning reel in stop order; it caps how far a negative shift
            // may pull the delays forward.
            int sharedStartSpinTime = -1;
            for (int i = 0; i < reels.size(); i++) {
                int realIndex = getReelStopIndex(i);
                // Non-spinning reels get a 0 placeholder so timeDeficit stays aligned with stop
                // positions i for the second loop.
                if (!reels.get(realIndex).isSpinning()) {
                    timeDeficit.add(0);
                    continue;
                }
                if (sharedStartSpinTime < 0) sharedStartSpinTime = (int) this.reels.get(realIndex).getRollTime();
                // An anticipation reel adds the anticipation time to both sums, in place of the
                // normal stop delay.
                boolean withAnticipation = anticipation.isReelHasAnticipation(realIndex);
                timeToStart += rotationConfig.getStartTiltDelay() + rotationConfig.getNextReelStartDelay(i);
                if (withAnticipation) {
                    timeToStop += rotationConfig.getAnticipationTime();
                    timeToStart += rotationConfig.getAnticipationTime();
                }
                else {
                    // The stop delay is indexed by the count of spinning reels so far, while the
                    // start delay above is indexed by position i.
                    timeToStop += rotationConfig.getNextReelStopDelay(reelIndex);
                }
                int reelStopTime = rotationConfig.getFirstReelDuration() - timeToStart + timeToStop;
                int reelStopDuration = reels.get(realIndex).getTimeToStop(withAnticipation);
                if (deltaDuration < (reelStopDuration - reelStopTime)){
                    deltaDuration = reelStopDuration - reelStopTime;
                }
                // timeToStart cancels out, so each entry equals firstReelDuration + timeToStop +
                // startTiltDuration; e.g. tilt delay 0, start delay 100, stop delay 200, first
                // duration 1000 and tilt duration 50 give 1250 and 1450 for two reels.
                timeDeficit.add(reelStopTime + (rotationConfig.getStartTiltDuration() + timeToStart));
                reelIndex ++;
            }

            // A positive shift is applied in full; a negative one is capped, e.g. stop times of
            // 300 give shifts -800 and -900, so -800 wins, and a roll time of 500 clamps it to
            // -500, turning 1250 and 1450 into 750 and 950.
            if (deltaDuration < 0) {
                deltaDuration = Math.max(deltaDuration, -sharedStartSpinTime);
            }
            for (int i = 0; i < timeDeficit.size(); i++) {
                timeDeficit.set(i, timeDeficit.get(i) + deltaDuration);
            }

            for (int i = 0; i < reels.size(); i++) {
                int realIndex = getReelStopIndex(i);
                if (reels.get(realIndex).isSpinning()) {
                    if (anticipation.isReelHasAnticipation(realIndex)) {
                        ReelBorderAnimation border = createBorderAnimation();
                        if (border != null) {
                            // The border gets this reel and the reel that stops just before it in
                            // stop order.
                            border.init(realIndex, getReelStopIndex(i - 1));
                            borderAnimations.add(border);
                        }
                    }

                    // When scheduled here, a stop sound fires after the reel's delay plus its own
                    // stop time plus the configured offset; otherwise the rollback handler plays
                    // it.
                    if (SlotGame.config().isScheduleReelStopSounds()) {
                        int timeDelta = timeDeficit.get(i) + reels.get(realIndex).getTimeToStop(anticipation.isReelHasAnticipation(realIndex));
                        Sound reelStopSound = SlotGame.soundResolver().getReelStopSound(realIndex);
                        if (reelStopSound != null) {
                            // The task only exists once schedule returns, so it is given to the
                            // handler afterwards for removal on completion.
                            CleanerHandler handler = new CleanerHandler();
                            Scheduler.Task t = reelStopSound.schedule(timeDelta + SlotGame.config().getReelStopSoundsOffset(), 1, handler);
                            handler.setTask(t);
                            reelSounds.add(t);
                        }
                    }

                    reels.get(realIndex).stop(list.get(realIndex), timeDeficit.get(i), anticipation.isReelHasAnticipation(realIndex));
                }
            }
        }

    }

    /**
     * Stores the config and pushes it to every reel, so stopReels and the reels read the same
     * delays.
     */
    public void setConfig(ReelsRotationConfig config) {
        rotationConfig = config;
        for (AbstractReel reel : reels) {
            reel.setRotationConfig(rotationConfig);
        }

    }

    @Override
    public void cancelReels(List<Integer> stops) {
        // Set before the forced stop so reels keep their current sequence and the following
        // animation ends do not fire ReelsStopEvent.
        this.canceled = true;
        forceStopReels(stops);
    }

    @Override
    public void forceStopReels(List<Integer> stops) {
        symbolAnimator.stop();
        List<Integer> list = adaptReelsStops(stops);

        // Covers every reel in natural order, locked ones included: each is cancelled and jumped
        // straight to its adapted stop index.
        for (int i = 0; i < reels.size(); i++) {
            AbstractReel reel = reels.get(i);
            //forced stop
            reel.cancel();
            if (!canceled) {
                reel.applySequence();
            }

            reel.setIndex(list.get(i));
        }

        // Cancels stop sounds that were scheduled but have not completed, so none play after a
        // forced stop.
        for (; !reelSounds.isEmpty(); ) {
            Scheduler.Task t = reelSounds.remove(0);
            t.cancel();
        }
    }

    @Override
    public void setupReelsSequence(List<Reel> reelsData) {
        // Extra entries beyond the reel count are ignored; a short or null list only logs an error
        // and changes nothing.
        if (reelsData == null || reelsData.size() < reels.size()) {
            Logger.error("[ReelsController] Cannot setup new reels sequences, reels data are null or have invalid size.");
            return;
        }
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).setSequence(reelsData.get(i).getSymbols());
        }
    }

    @Override
    public void applyReelsSequence() {
        for (AbstractReel reel : reels) {
            reel.applySequence();
        }
    }

    @Override
    public void setReelStops(List<Integer> stops) {
        // Unlike setupReelsSequence, bad input throws here; extra entries are ignored.
        if (stops == null || stops.size() < reels.size()) {
            throw new IllegalArgumentException("Reel stops list is null or has invalid size.");
        }

        List<Integer> list = adaptReelsStops(stops);

        for (int i = 0; i < reels.size(); i++) {
            AbstractReel reel = reels.get(i);
            int index = list.get(i);
            reel.setIndex(index);
        }
    }

    @Override
    public boolean isReelsSpinning() {
        for (AbstractReel reel : reels) {
            if (reel.isSpinning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDisabled(boolean disabled) {
        if (interactionsPanel != null) {
            interactionsPanel.setDisabled(disabled);
        }

        for (AbstractReel reel : reels) {
            reel.setDisabled(disabled);
        }
    }

    @Override
    public boolean isDisabled() {
        // Reads the panel state when there is a panel, otherwise the first reel's state.
        return interactionsPanel != null ? interactionsPanel.isDisabled() : reels.get(0).isDisabled();
    }

    /**
     * Reads start and stop orders from game config and registers every handler into handlers, so
     * reset can remove them all.
     */
    protected void configure() {
        if (interactionsPanel != null) {
            interactionsPanel.setPropagative(true);
        }
        setReelsStartOrder(SlotGame.config().getReelsConfig().getReelsStartOrder());
        setReelsStopOrder(SlotGame.config().getReelsConfig().getReelsStopOrder());

        addSwipeHandlers();
        addClickHandlers();
        addAnimationHandlers();
        addRollbackHandlers();
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    protected void addSwipeHandlers() {
        Handler<SwipeEvent> reelSwipeHandler = new Handler<SwipeEvent>() {
            @Override
            public void handle(SwipeEvent event) {
                // Only vertical swipes are kept; the direction is used by the next startReels.
                if (event.direction() == Dir.UP() || event.direction() == Dir.DOWN()) {
                    reelDirection = event.direction();
                    fireEvent(new ReelsInteractionEvent());
                }
            }
        };

        for (Widget widget : reels) {
            handlers.add(widget.addEventHandler(SwipeEvent.class, reelSwipeHandler));
        }
    }

    protected void addClickHandlers() {
        if (interactionsPanel != null) {
            Handler<ClickEvent> reelClickHandler = new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Clicks raise an interaction event only while some reel is spinning.
                    if (isReelsSpinning()) {
                        fireEvent(new ReelsInteractionEvent());
                    }
                }
            };
            handlers.add(interactionsPanel.addEventHandler(ClickEvent.class, reelClickHandler));
        }
    }

    protected void addAnimationHandlers() {
        for (int i = 0; i < reels.size(); i++) {
            // The finish steps run only when an animation end finds no reel still spinning.
            handlers.add(reels.get(i).addEventHandler(AnimationEvent.class, new AnimationHandler() {
                @Override
                public void onEnd() {
                    if (!isReelsSpinning()) {
                        clearBorderAnimations();
                        SlotSound.Anticipation.stop();
                        if (SlotGame.config().isSyncReelsSpinSound() && lastReelsSpinSound != null) {
                            lastReelsSpinSound.stop();
                        }
                        if (!canceled) {
                            spinFinished();
                        }
                    }
                }
            }));
        }
    }

    /**
     * Input stays disabled during the finish delay, then the earlier disabled state is restored
     * before ReelsStopEvent is fired.
     */
    protected void spinFinished() {
        final boolean prevState = isDisabled();
        setDisabled(true);
        Project.runAfter(getFinishDelay(), new Runnable() {
            @Override
            public void run() {
                setDisabled(prevState);
                fireEvent(new ReelsStopEvent());
            }
        });
    }

    /**
     * Minimum spin duration minus the roll time of the first unlocked reel, floored at 0, e.g.
     * 2500 − 1800 = 700 and 2500 − 3000 gives 0; with every reel locked the full minimum is used.
     */
    protected int getFinishDelay() {
        int totalTime = 0;
        if (!isAllReelsLocked()) {
            for (int i = 0; i < reels.size(); i++) {
                if (!isReelLocked(i)) {
                    totalTime = (int) reels.get(i).getRollTime();
                    break;
                }
            }
        }
        return Math.max(0, GameContext.regulations().getMinSpinDuration() - totalTime);
    }

    @Override
    public void playSpinSound() {
        if (SlotGame.soundResolver().isReelsSpinSoundAvailable()) {
            if (!isAmbientPlaying() && !isAllReelsLocked()) {
                if (SlotGame.config().isSyncReelsSpinSound()) {
                    if (lastReelsSpinSound != null) lastReelsSpinSound.stop();
                    if (lastReelStopSound != null) lastReelStopSound.stop();
                }
                lastReelsSpinSound = SlotGame.soundResolver().getReelsSpinSound();
                playReelsSpinSound();
            }
        }
    }

    /**
     * Assumes lastReelsSpinSound was just set by playSpinSound.
     */
    protected void playReelsSpinSound() {
        lastReelsSpinSound.play();
    }

    @Override
    public void stopSpinSound() {
        if (lastReelsSpinSound != null) {
            lastReelsSpinSound.stop();
        }
    }

    /**
     * Each handler captures its own reel index, since rollback events do not carry it here.
     */
    protected void addRollbackHandlers() {
        for (int i = 0; i < reels.size(); i++) {
            final int reelIndex = i;
            handlers.add(reels.get(i).addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
                @Override
                public void handle(ReelRollBackEvent event) {

                    if (anticipation.isAvailable()) {
                        processAnticipation(reelIndex);
                    }
                    // A stop sound is either scheduled in stopReels or played here, never both.
                    if (!SlotGame.config().isScheduleReelStopSounds()) {
                        playStopSound(reelIndex);
                    }

                    if (!SlotGame.settings().isTurbo()) {
                        playStopAnimation(reelIndex);
                    }
                }
            }));
        }
    }

    /**
     * When anticipation ends on reel i, the loop stops and the spin sound resumes unless i is the
     * last reel in natural order; when it begins, the spin sound pauses and the anticipation loop
     * starts.
     */
    protected void processAnticipation(int i) {
        if (anticipation.isAnticipationStopped(i, lockedReels)) {
            SlotSound.Anticipation.stop();
            if (i < reels.size() - 1 && lastReelsSpinSound != null) {
                lastReelsSpinSound.play();
            }
        } else if (anticipation.isAnticipationStarted(i, lockedReels)) {
            if (lastReelsSpinSound != null) {
                lastReelsSpinSound.stop();
            }
            SlotSound.Anticipation.loop();
        }
    }

    /**
     * Remembers the last reel's stop sound so playSpinSound can stop it; in sync mode the spin
     * sound stops when that sound completes.
     */
    protected void playStopSound(int j) {
        Sound stopSound = SlotGame.soundResolver().getReelStopSound(j);
        if (isLastReel(j)) lastReelStopSound = stopSound;
        if (stopSound != null) {
            stopSound.play(SlotGame.config().isSyncReelsSpinSound() && isLastReel(j) && lastReelsSpinSound != null ? new SoundHandler<Sound>() {
                @Override
                public void onComplete(Sound caller) {
                    lastReelsSpinSound.stop();
                }
            } : null);
        }
    }

    protected void playStopAnimation(int j) {
        symbolAnimator.animateSymbolsOnReelStop(j);
    }

    /**
     * Last entry of the stop order, else the highest index, e.g. stop order [2,0,1] makes reel 1
     * last.
     */
    protected boolean isLastReel(int j) {
        return getReelsStopOrder() != null ? (j == getReelsStopOrder().get(getReelsStopOrder().size() - 1)) : (j == reels.size() - 1);
    }

    protected boolean isAmbientPlaying() {
        return SlotGame.state().isFreeSpins();
    }

    /**
     * With an UP swipe, DOWN becomes UP and any other direction becomes DOWN; otherwise the given
     * list itself is returned.
     */
    protected List<Dir> updateReelsDirections(List<Dir> dirs) {
        List<Dir> result = dirs;
        if (dirs != null && reelDirection == Dir.UP()) {
            result = new ArrayList<>(dirs.size());
            for (Dir dir : dirs) {
                result.add(dir == Dir.DOWN() ? Dir.UP() : Dir.DOWN());
            }
        }
        return result;
    }

    /**
     * Shifts each stop by the configured stop line, then passes it to SlotUtils.validateReelStop
     * with that reel's sequence length; stops must have an entry per reel.
     */
    protected List<Integer> adaptReelsStops(List<Integer> stops) {
        List<Integer> newStops = new ArrayList<>();
        for (int i = 0; i < reels.size(); i++) {
            Integer stop = stops.get(i) - SlotGame.config().getReelStopLine();
            newStops.add(SlotUtils.validateReelStop(stop, reels.get(i).getSequence().size()));
        }
        return newStops;
    }

    protected ReelBorderAnimation createBorderAnimation() {
        return reelBorders != null ? new ReelBorderAnimation(reels, reelBorders) : null;
    }

    @Override
    public void setReelsStartOrder(List<Integer> reelsStartOrder) {
        this.reelsStartOrder = reelsStartOrder;
    }

    @Override
    public List<Integer> getReelsStopOrder() {
        return reelsStopOrder;
    }

    @Override
    public void setReelsStopOrder(List<Integer> reelsStopOrder) {
        this.reelsStopOrder = reelsStopOrder;
    }

    /**
     * Emptied after stopping so the next spin starts with no border animations.
     */
    private void clearBorderAnimations() {
        for (ReelBorderAnimation anim : borderAnimations) {
            anim.stop();
        }
        borderAnimations.clear();
    }

    @Override
    public void lockReels(List<Integer> indexes) {
        this.lockedReels.addAll(indexes);
    }

    @Override
    public List<Integer> getLockedReels() {
        return lockedReels;
    }

    @Override
    public boolean isReelLocked(int i) {
        return lockedReels.contains(i);
    }

    /**
     * True only if every index 0..n-1 is present; with five reels, [0,1,2,3,3] has five entries
     * but lacks 4, so it gives false.
     */
    @Override
    public boolean isAllReelsLocked() {
        boolean allLocked = false;
        if (lockedReels.size() >= reels.size()) {
            allLocked = true;
            for (int i = 0; i < reels.size(); i++) {
                if (!lockedReels.contains(i)) {
                    allLocked = false;
                    break;
                }
            }
        }
        return allLocked;
    }

    @Override
    public void unlockReels(List<Integer> indexes) {
        lockedReels.removeAll(indexes);
    }

    @Override
    public void unlockAllReels() {
        lockedReels.clear();
    }

    /**
     * Slot x picks the reel and y the row passed to it.
     */
    @Override
    public void hideSymbols(Iterable<Slot> winSlots) {
        for (Slot s : winSlots) {
            reels.get(s.getX()).hideSymbol(s.getY());
        }
    }

    @Override
    public void showSymbols(Iterable<Slot> winSlots) {
        for (Slot s : winSlots) {
            reels.get(s.getX()).showSymbol(s.getY());
        }

    }

    @Override
    public void replaceSymbol(Slot slot, int symbolId) {
        reels.get(slot.getX()).replaceSymbol(slot.getY(), symbolId);
    }

    @Override
    public void showAllSymbols() {
        for (AbstractReel reel : reels) {
            reel.showAllSymbols();
        }
    }

    @Override
    public final <T extends Event> HandlerRegistration addEventHandler(Class<T> type, Handler<T> handler) {
        return eventBus.addHandler(type, handler);
    }

    @Override
    public void fireEvent(Event event) {
        eventBus.fireEvent(event);
    }

    /**
     * Removes every registered handler, the GameResetEvent one included, so the controller stops
     * reacting to swipes, clicks, rollbacks and animation ends; handlers are added only through
     * configure.
     */
    public void reset() {
        for(HandlerRegistration hr : handlers) {
            hr.removeHandler();
        }
        handlers.clear();
        clearBorderAnimations();
        for (AbstractReel reel : reels) {
            reel.cancel();
        }
    }

    /**
     * Drops its task from reelSounds once the sound completes, keeping the list to pending tasks.
     */
    protected class CleanerHandler extends SoundHandler<Sound> {
        protected Scheduler.Task task;
        public void setTask(Scheduler.Task task) {
            this.task = task;
        }
        @Override public void onComplete(Sound caller) {
            reelSounds.remove(task);
        }
    }

    /**
     * Fired on this controller's bus, through fireEvent, for vertical swipes and for clicks during
     * a spin.
     */
    public static class ReelsInteractionEvent extends Event {}
    /**
     * Fired after the finish delay once all reels have stopped, or at once when every reel is
     * locked.
     */
    public static class ReelsStopEvent extends Event {}
}
