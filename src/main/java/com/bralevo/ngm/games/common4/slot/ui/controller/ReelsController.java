/*
 * Drives a row of reel widgets through a spin. startReels pushes the rotation config to every reel
 * and starts the unlocked ones with staggered delays. stopReels computes a time deficit for each
 * reel so the reels land in the configured stop order. Reel animation and rollback events then
 * drive anticipation borders, stop sounds and stop animations; once no reel is spinning,
 * spinFinished waits out the minimum spin duration and fires ReelsStopEvent on the controller's
 * own EventBus. Locked reels, start and stop orders and the swipe direction are state shared by
 * these paths, and stopReels relies on the config that startReels sets.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;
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
     * Registrations of the per-reel animation handlers only; reset removes them, while the swipe,
     * click and rollback handlers stay attached.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();
    /**
     * Stop sounds scheduled by stopReels that have not completed yet; CleanerHandler drops each
     * one on completion, so cancelReels and forceStopReels cancel only pending ones.
     */
    protected List<Scheduler.Task> reelSounds = new IdentityArrayList<>();
    /**
     * Starts as the generic anticipation sound and is replaced by the reel-specific sound each
     * time playAnticipationSound runs, so stopAnticipation stops whichever one played last.
     */
    protected Sound anticipationSound = SlotSound.Anticipation;

    protected final List<AbstractReel> reels;
    protected SymbolAnimator symbolAnimator;
    protected final List<? extends Widget> reelBorders;
    protected Widget interactionsPanel;
    protected IAnticipation anticipation;
    protected EventBus eventBus;
    /**
     * Set by cancelReels and cleared by startReels; while true, the animation end handler skips
     * spinFinished, so a cancelled spin fires no ReelsStopEvent.
     */
    protected boolean canceled;

    protected Sound lastReelsSpinSound;
    protected Sound lastReelStopSound;
    /**
     * Start and stop orders map a position to a reel index; null means natural order 0..n-1.
     */
    protected List<Integer> reelsStartOrder;
    protected List<Integer> reelsStopOrder;
    /**
     * Reel indexes excluded from spinning; lockReels appends without removing duplicates.
     */
    protected List<Integer> lockedReels;

    protected ReelsRotationConfig rotationConfig;

    /**
     * Direction used for reels with no configured direction; a vertical swipe changes it for the
     * next spin only.
     */
    protected Dir reelDirection;

    public ReelsController(IBaseMainView view, SymbolAnimator symbolAnimator, List<AbstractReel> reels) {
        // The field is assigned before the null check, but the exception still stops construction.
        this.reels = reels;
        if (reels == null) {
            throw new IllegalArgumentException("[ReelsController] reels cannot be null");
        }
        if (symbolAnimator == null) {
            throw new IllegalArgumentException("[ReelsController] symbol animator cannot be null");
        }
        this.symbolAnimator = symbolAnimator;
        this.reelBorders = view.anticipationBorders();
        this.interactionsPanel = view.interactionsPanel();
        this.anticipation = SlotGame.anticipation();
        this.eventBus = new EventBus();
        this.lockedReels = new ArrayList<>();
        // configure runs inside the constructor, so an override in a subclass runs before that
        // subclass's field initializers.
        configure();
        resetSpinDirection();
    }

    public ReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        this(view, symbolAnimator, view.reels());
    }

    /**
     * Maps position i in the start order to a reel index; with a configured order such as [2,0,1],
     * position 0 starts reel 2.
     */
    protected int getReelStartIndex(int i) {
        return reelsStartOrder != null ? reelsStartOrder.get(i) : i;
    }

    protected int getReelStopIndex(int i) {
        return reelsStopOrder != null ? reelsStopOrder.get(i) : i;
    }

    @Override
    public void startReels(ReelsRotationConfig cfg) {
        // Order matters: the cancel flag is cleared and symbol animations are stopped before every
        // reel gets the new config, and only then does any reel spin.
        canceled = false;
        symbolAnimator.stop();
        setConfig(cfg);
        Logger.debug("[ReelsController] Start spin reels");
        if (!isAllReelsLocked()) {
            int startDelay = 0;
            int animatedIndex = 0;
            // Swipe-up inversion is applied to the configured per-reel directions; the list is
            // indexed by reel index, not by start position.
            List<Dir> directions = updateReelsDirections(cfg.getDirections());
            playSpinSound();
            for( int i = 0, n = reels.size(); i < n; i++ ){
                int index = getReelStartIndex(i);
                if (!isReelLocked(index)) {
                    if (anticipation.isReelHasAnticipation(index)) {
                        startAnticipation(index);
                    }
                    // The delay accumulates by start position, so with a delay of 100 per step the
                    // first unlocked reel starts at 100 and the second at 200; locked reels add
                    // nothing.
                    startDelay += rotationConfig.getNextReelStartDelay(i);
                    Dir dir = directions != null ? directions.get(index) : reelDirection;
                    // animatedIndex counts only the reels that actually spin, giving each one a
                    // dense sequence number.
                    reels.get(index).spin(dir, animatedIndex, startDelay);
                    animatedIndex++;
                }
            }
        }
        // Whatever direction this spin used, the next one defaults to DOWN unless another swipe
        // arrives.
        resetSpinDirection();
    }

    @Override
    public void resetSpinDirection() {
        reelDirection = Dir.DOWN();
    }

    @Override
    public void stopReels(List<Integer> reelStops) {
        Logger.debug("[ReelsController] Stopping reels");
        // With every reel locked nothing spins, so no animation end would ever arrive;
        // spinFinished is called directly so ReelsStopEvent still fires.
        if(isAllReelsLocked()) {
            spinFinished();
            return;
        }
        List<Integer> stops = adaptReelsStops(reelStops);
        // For each spinning reel, baseTime is the scheduled stop time from config, and the delta
        // is how much longer the reel itself needs (timeToStop - baseTime); the largest delta is
        // later added to every deficit.
        int maxDelta = Integer.MIN_VALUE; //calculate max delta for all stops
        ArrayList<Integer> timeDeficit = new ArrayList<>();
        int startDelay = 0, stopDelay = 0;
        int animatedIndex = 0, anticipationIndex = 0;
        int rollTime = -1;
        for (int i = 0; i < reels.size(); i++) {
            int index = getReelStopIndex(i);
            // Non-spinning reels get a zero entry so timeDeficit stays indexed by stop position i,
            // matching the second loop.
            if (!reels.get(index).isSpinning()) {
                timeDeficit.add(0);
                continue;
            }

            if (rollTime < 0) {
                // roll time is taken from the first spinning reel
                rollTime = (int) reels.get(index).getRollTime();
            }
            boolean hasAnticipation = anticipation.isReelHasAnticipation(index);
            // Example with tilt delay 0, start step 100, stop step 200 and first duration 1000:
            // the reel at position 0 gets baseTime 1000-100+200=1100, the one at position 1 gets
            // 1000-200+400=1200.
            startDelay += rotationConfig.getStartTiltDelay() + rotationConfig.getNextReelStartDelay(i);
            if (hasAnticipation) {
               // An anticipated reel waits its anticipation time instead of the normal stop step,
               // and its start delay grows by the same amount.
               stopDelay += rotationConfig.getAnticipationTime(anticipationIndex);
               startDelay += rotationConfig.getAnticipationTime(anticipationIndex);
               anticipationIndex++;
            } else {
               stopDelay += rotationConfig.getNextReelStopDelay(animatedIndex);
            }
            int baseTime = rotationConfig.getFirstReelDuration() - startDelay + stopDelay;
            int timeToStop = reels.get(index).getTimeToStop(hasAnticipation);
            if(maxDelta < timeToStop - baseTime) {
                maxDelta = timeToStop - baseTime;
            }
            // Continuing the example with tilt duration 50: deficits are 1100+50+100=1250 and
            // 1200+50+200=1450 before the shift.
            timeDeficit.add(baseTime + rotationConfig.getStartTiltDuration() + startDelay);
            animatedIndex++;
        }

        // If every reel could stop early, the shift is negative but is capped at the roll time,
        // e.g. delta -800 with roll time 500 becomes -500. With no spinning reel, rollTime stays
        // -1 and the shift ends as 1, though the next loop skips every reel.
        if (maxDelta < 0) {
            // negative delta is limited by the roll time
            maxDelta = Math.max(maxDelta, -rollTime);
        }
        // shift every deficit by the max delta
        for (int i = 0; i < timeDeficit.size(); i++) {
            // If both example reels need 1500 ms, deltas are 400 and 300, so 400 is added, giving
            // 1650 and 1850; the spacing between reels is kept.
            timeDeficit.set(i, timeDeficit.get(i) + maxDelta);
        }

        //apply individual deficit for reels
        int stopAnticipationIndex = 0;
        for (int i = 0; i < reels.size(); i++) {
            int index = getReelStopIndex(i);
            if (!reels.get(index).isSpinning()) {
                continue;
            }

            // Stop sounds are scheduled ahead here instead of being played from the rollback
            // handler; the time is the reel's own stop time plus its deficit plus the configured
            // offset.
            if (SlotGame.config().isScheduleReelStopSounds()) {
                int deficit = timeDeficit.get(i);
                float soundTime = reels.get(index).getTimeToStop(anticipation.isReelHasAnticipation(index)) + deficit;
                Sound reelStopSound = SlotGame.soundResolver().getReelStopSound(index);
                if (reelStopSound != null) {
                    // The handler exists before the task does, so the task is passed in right
                    // after scheduling; on completion it removes itself from reelSounds.
                    CleanerHandler cleaner = new CleanerHandler();
                    Scheduler.Task task = reelStopSound.schedule((int) (soundTime + SlotGame.config().getReelStopSoundsOffset()), 1, cleaner);
                    cleaner.setTask(task);
                    reelSounds.add(task);
                }
            }

            AbstractReel reel = reels.get(index);
            // stops is indexed by reel index while timeDeficit is indexed by stop position.
            int stopIndex = stops.get(index);
            int deficit = timeDeficit.get(i);
            int anticipationTime = 0;
            if (anticipation.isReelHasAnticipation(index)) {
                // Anticipation times are consumed in stop order, matching the counter used in the
                // first loop.
                anticipationTime = rotationConfig.getAnticipationTime(stopAnticipationIndex++);
            }
            reel.stop(stopIndex, deficit, anticipationTime);
        }
    }

    /**
     * Every reel shares the same config object; startReels calls this before any spin.
     */
    public void setConfig(ReelsRotationConfig cfg) {
        rotationConfig = cfg;
        for (AbstractReel reel : reels) {
            reel.setRotationConfig(rotationConfig);
        }
    }

    @Override
    public void cancelReels(List<Integer> reelStops) {
        // Setting the flag first keeps the animation end handler from calling spinFinished for
        // this stop.
        canceled = true;
        symbolAnimator.reelsStopped();
        List<Integer> stops = adaptReelsStops(reelStops);
        // Reels are addressed by plain index here, ignoring the stop order, since all of them stop
        // at once.
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).cancel(stops.get(i));
        }

        // Pending scheduled stop sounds are cancelled so none plays after the reels jumped to
        // their stops.
        while (!reelSounds.isEmpty()) {
            Scheduler.Task t = reelSounds.remove(0);
            t.cancel();
        }
    }

    @Override
    public void forceStopReels(List<Integer> reelStops) {
        // Unlike cancelReels, the cancel flag is left as it is, so after a normal spin the reels'
        // animation end still leads to spinFinished and ReelsStopEvent.
        stopAnticipation();
        symbolAnimator.reelsStopped();
        List<Integer> stops = adaptReelsStops(reelStops);
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).quickStop(stops.get(i));
        }

        while (!reelSounds.isEmpty()) {
            Scheduler.Task t = reelSounds.remove(0);
            t.cancel();
        }
    }

    @Override
    public void setupReelsSequence(List<Reel> reelsData) {
        // Extra entries beyond the reel count are ignored; a short or null list is logged and
        // leaves every reel unchanged.
        if (reelsData == null || reelsData.size() < reels.size()) {
            Logger.error("[ReelsController] Cannot setup new reels sequences, reels data are null or have invalid size.");
            return;
        }
        for (int i = 0; i < reels.size(); i++) {
            AbstractReel reel = reels.get(i);
            reel.setSequence(reelsData.get(i).getSymbols());
        }
    }

    @Override
    public void setupFakeReelsSequence(List<Reel> reelsData) {
        // A null list clears the fake sequence on every reel instead of being treated as an error.
        if (reelsData == null) {
            for (int i = 0; i < reels.size(); i++) {
                reels.get(i).setFakeSequence(null);
            }
            return;
        }
        if (reelsData.size() < reels.size()) {
            Logger.error("[ReelsController] Cannot setup fake reels sequences, reels data have invalid size.");
            return;
        }
        for (int i = 0; i < reels.size(); i++) {
            AbstractReel reel = reels.get(i);
            reel.setFakeSequence(reelsData.get(i).getSymbols());
        }
    }

    @Override
    public void applyReelsSequence() {
        for (AbstractReel reel : reels) {
            reel.applySequence();
        }
    }

    @Override
    public void setReelStops(List<Integer> reelStops) {
        // Unlike the sequence setters, a bad list throws here; stops are shifted by the stop line
        // before each reel's index is set.
        if (reelStops == null || reelStops.size() < reels.size()) {
            throw new IllegalArgumentException("Reel stops list is null or has invalid size.");
        }
        List<Integer> list = adaptReelsStops(reelStops);
        for (int i = 0; i < reels.size(); i++) {
            AbstractReel reel = reels.get(i);
            int stopIndex = list.get(i);
            reel.setIndex(stopIndex);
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
        // With no interactions panel, the first reel's state stands for all reels, since
        // setDisabled changes them together.
        return interactionsPanel != null
                ? interactionsPanel.isDisabled()
                : reels.get(0).isDisabled();
    }

    protected void configure() {
        if (interactionsPanel != null) {
            // Making the panel propagative lets its events also reach the widgets beneath it.
            interactionsPanel.setPropagative(true);
        }
        setReelsStartOrder(SlotGame.config().getReelsConfig().getReelsStartOrder());
        setReelsStopOrder(SlotGame.config().getReelsConfig().getReelsStopOrder());

        addSwipeHandlers();
        addClickHandlers();
        addAnimationHandlers();
        addRollbackHandlers();

        // A game reset removes the animation handlers, stops anticipation and cancels every reel
        // through reset.
        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            public void handle(GameResetEvent event) {
                ReelsController.this.reset();
            }
        });
    }

    protected void addSwipeHandlers() {
        Handler<SwipeEvent> reelSwipeHandler = new Handler<SwipeEvent>() {
            public void handle(SwipeEvent swipeEvent) {
                // Only vertical swipes count; the direction is kept for the next startReels and
                // listeners are told about the interaction.
                if (swipeEvent.direction() == Dir.UP() || swipeEvent.direction() == Dir.DOWN()) {
                    reelDirection = swipeEvent.direction();
                    fireEvent(new ReelsInteractionEvent());
                }
            }
        };
        for (Widget reel : reels) {
            reel.addEventHandler(SwipeEvent.class, reelSwipeHandler);
        }
    }

    protected void addClickHandlers() {
        Handler<ClickEvent> reelClickHandler = new Handler<ClickEvent>() {
            public void handle(ClickEvent event) {
                // Clicks matter only while a spin is running, where listeners can use them to stop
                // the reels early.
                if (isReelsSpinning()) {
                    fireEvent(new ReelsInteractionEvent());
                }
            }
        };
        // With a panel, one handler on it covers the whole area; without one, each reel gets the
        // handler.
        if (interactionsPanel != null) {
            interactionsPanel.addEventHandler(ClickEvent.class, reelClickHandler);
        } else {
            for (Widget reel : reels) {
                reel.addEventHandler(ClickEvent.class, reelClickHandler);
            }
        }
    }

    protected void addAnimationHandlers() {
        for (int i = 0; i < reels.size(); i++) {
            hRegs.add(reels.get(i).addEventHandler(AnimationEvent.class, new AnimationHandler() {
                // Any reel ending its animation triggers this check, but the finish steps run only
                // once no reel is spinning.
                public void onEnd() {
                    if (!isReelsSpinning()) {
                        stopAnticipation();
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

    protected void spinFinished() {
        // Input stays disabled during the finish delay, then returns to the state it had before,
        // not simply to enabled.
        final boolean prevState = isDisabled();
        setDisabled(true);
        Project.runAfter(getFinishDelay(), new Runnable() {
            public void run() {
                setDisabled(prevState);
                fireEvent(new ReelsStopEvent());
            }
        });
    }

    /**
     * The delay tops the spin up to the regulatory minimum: with minimum 3000 ms and roll time
     * 2000 ms it waits 1000 ms; with roll time 3500 ms it waits 0. The roll time comes from the
     * first unlocked reel by index, or 0 when all are locked.
     */
    protected int getFinishDelay() {
        int spinTime = 0;
        if(!isAllReelsLocked()) {
            for(int i = 0; i < reels.size(); i++) {
                if(!isReelLocked(i)){
                    spinTime = (int)reels.get(i).getRollTime();
                    break;
                }
            }
        }
        return Math.max(0, GameContext.regulations().getMinSpinDuration() - spinTime);
    }

    @Override
    public void playSpinSound() {
        if (SlotGame.soundResolver().isReelsSpinSoundAvailable()) {
            // skip sound for ambients and if we have no more reels to spin
            if (isAmbientPlaying() || isAllReelsLocked()) {
                return;
            }
            // In sync mode a spin sound or final stop sound left from the previous spin is cut
            // before the new spin sound starts.
            if (SlotGame.config().isSyncReelsSpinSound()) {
                if (lastReelsSpinSound != null) {
                    lastReelsSpinSound.stop();
                }
                if (lastReelStopSound != null) {
                    lastReelStopSound.stop();
                }
            }
            lastReelsSpinSound = SlotGame.soundResolver().getReelsSpinSound();
            playReelsSpinSound();
        }
    }

    protected void playReelsSpinSound() {
        lastReelsSpinSound.play();
    }

    @Override
    public void stopSpinSound(){
        if(lastReelsSpinSound != null){
            lastReelsSpinSound.stop();
        }
    }

    protected void addRollbackHandlers() {
        for (int i = 0; i < reels.size(); i++) {
            final int reelIndex = i;
            reels.get(i).addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
                public void handle(ReelRollBackEvent event) {
                    // Runs when a reel rolls back into its stop position; stop sounds play here
                    // only when they were not scheduled ahead in stopReels.
                    if (anticipation.isAvailable()) {
                        processAnticipation(reelIndex);
                    }
                    if (!SlotGame.config().isScheduleReelStopSounds()) {
                        playStopSound(reelIndex);
                    }
                    // In turbo mode the stop animation plays only if the turbo config allows it.
                    if (!SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isReelStopAnimationEnabled()) {
                        playStopAnimation(reelIndex);
                    }
                }
            });
        }
    }

    protected void processAnticipation(int reelIndex) {
        if (!SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isAnticipationSoundEnabled()) {
            // A finished anticipation stops its sound and, unless this reel has the highest index,
            // resumes the spin sound that a starting anticipation paused.
            if (anticipation.isAnticipationStopped(reelIndex)) {
                anticipationSound.stop();
                if (SlotGame.config().isStopReelsSpinOnAnticipation() && reelIndex < reels.size() - 1
                        && lastReelsSpinSound != null) {
                    lastReelsSpinSound.play();
                }
            } else if (anticipation.isAnticipationStarted(reelIndex)) {
                if (SlotGame.config().isStopReelsSpinOnAnticipation() && lastReelsSpinSound != null) {
                    lastReelsSpinSound.stop();
                }
                playAnticipationSound(reelIndex);
            }
        }
        if (reelBorders == null || reelBorders.isEmpty()) {
            return;
        }
        // Borders are indexed like reels, so a mismatched count is rejected here rather than
        // producing wrong indexes.
        if (reels.size() != reelBorders.size()) {
            throw new IllegalArgumentException("[ReelsController] Reels and borders number is not equal");
        }
        if (anticipation.isReelHasAnticipation(reelIndex)) {
            SymbolAnimator.stopAnimations(reelBorders.get(reelIndex));
        }
        // The border moves to the next reel from getNextReelIndex, which receives the locked
        // reels; -1 means no next reel.
        int nextReelIndex = anticipation.getNextReelIndex(reelIndex, lockedReels);
        if (nextReelIndex != -1 && anticipation.isReelHasAnticipation(nextReelIndex)) {
            SymbolAnimator.startAnimations(reelBorders.get(nextReelIndex));
        }
    }

    protected void playAnticipationSound(int reelIndex) {
        anticipationSound = SlotGame.soundResolver().getAnticipationSound(reelIndex);
        anticipationSound.play();
    }

    protected void startAnticipation(int index) {
        // Unlike processAnticipation, only a null border list is skipped here; the reel index is
        // used to pick a border.
        if (reelBorders != null) {
            SymbolAnimator.startAnimations(reelBorders.get(index));
        }
        playAnticipationSound(index);
    }

    protected void stopAnticipation() {
        SymbolAnimator.stopAnimations(reelBorders);
        anticipationSound.stop();
    }

    protected void playStopSound(int reelIndex) {
        Sound reelStopSound = SlotGame.soundResolver().getReelStopSound(reelIndex);
        // The final reel's stop sound is remembered so the next playSpinSound can cut it in sync
        // mode.
        if (isLastReel(reelIndex)) {
            lastReelStopSound = reelStopSound;
        }
        if (reelStopSound != null) {
            // In sync mode, the spin sound ends when the final reel's stop sound completes;
            // otherwise the sound plays without a handler.
            SoundHandler<Sound> soundHandler = SlotGame.config().isSyncReelsSpinSound() && isLastReel(reelIndex)
                    && lastReelsSpinSound != null ? new SoundHandler<Sound>() {
                public void onComplete(Sound caller) {
                    lastReelsSpinSound.stop();
                }
            } : null;

            reelStopSound.play(soundHandler);
        }
    }

    protected void playStopAnimation(int reelIndex) {
        symbolAnimator.animateSymbolsOnReelStop(reelIndex);
    }

    protected boolean isLastReel(int reelIndex) {
        // With a stop order, the last reel is its final entry, e.g. order [2,1,0] makes reel 0
        // last; otherwise it is the highest index.
        return getReelsStopOrder() != null
                ? reelIndex == getReelsStopOrder().get(getReelsStopOrder().size() - 1)
                : reelIndex == reels.size() - 1;
    }

    protected boolean isAmbientPlaying() {
        return SlotGame.state().isFreeSpins();
    }

    // inverts the configured directions when the player swiped up
    protected List<Dir> updateReelsDirections(List<Dir> directions) {
        List<Dir> list = directions;
        // DOWN becomes UP and any other value becomes DOWN; a new list is built, so the config's
        // list is not changed.
        if (directions != null && reelDirection == Dir.UP()) {
            list = new ArrayList<>(directions.size());
            for (Dir direction : directions) {
                list.add(direction == Dir.DOWN() ? Dir.UP() : Dir.DOWN());
            }
        }
        return list;
    }

    protected List<Integer> adaptReelsStops(List<Integer> reelStops) {
        List<Integer> newStops = new ArrayList<>();
        for (int i = 0; i < reels.size(); i++) {
            // Each stop is shifted by the configured stop line and then passed with the reel's
            // sequence length to SlotUtils.validateReelStop; the result is indexed by reel index
            // and needs at least one stop per reel.
            Integer stop = reelStops.get(i) - SlotGame.config().getReelStopLine();
            newStops.add(SlotUtils.validateReelStop(stop, reels.get(i).getSequence().size()));
        }
        return newStops;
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

    @Override
    public void lockReels(List<Integer> lockedReels) {
        this.lockedReels.addAll(lockedReels);
    }

    @Override
    public List<Integer> getLockedReels() {
        return lockedReels;
    }

    @Override
    public boolean isReelLocked(int index) {
        return lockedReels.contains(index);
    }

    @Override
    public boolean isAllReelsLocked() {
        // A short list cannot cover every reel; the loop is still needed because duplicates can
        // inflate the size, e.g. [0,0,1] with three reels has size 3 but lacks reel 2.
        if (lockedReels.size() < reels.size()) {
            return false;
        }
        for (int i = 0; i < reels.size(); i++) {
            if (!lockedReels.contains(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void unlockReels(List<Integer> reelIndexes) {
        // removeAll drops every copy of each given index, including duplicates added by lockReels.
        lockedReels.removeAll(reelIndexes);
    }

    @Override
    public void unlockAllReels() {
        lockedReels.clear();
    }

    @Override
    public void hideSymbols(Iterable<Slot> slots) {
        for (Slot slot : slots) {
            // A slot's x selects the reel and y the position passed to that reel.
            reels.get(slot.getX()).hideSymbol(slot.getY());
        }
    }

    @Override
    public void showSymbols(Iterable<Slot> slots) {
        for (Slot slot : slots) {
            reels.get(slot.getX()).showSymbol(slot.getY());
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
    public <T extends Event> HandlerRegistration addEventHandler(Class<T> eventType, Handler<T> handler) {
        return eventBus.addHandler(eventType, handler);
    }

    @Override
    public void fireEvent(Event event) {
        eventBus.fireEvent(event);
    }

    public void reset() {
        // Only the animation handlers are removed; stopping anticipation and cancelling each reel
        // leave no sound or spin running after a game reset.
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
        stopAnticipation();
        for (AbstractReel reel : reels) {
            reel.cancel();
        }
    }

    /**
     * Completion handler for one scheduled stop sound that removes its task from reelSounds, so
     * cancel paths skip sounds that already played.
     */
    protected class CleanerHandler extends SoundHandler<Sound> {

        protected Scheduler.Task task;

        public void setTask(Scheduler.Task task) {
            this.task = task;
        }

        @Override
        public void onComplete(Sound caller) {
            reelSounds.remove(task);
        }
    }

    public static class ReelsInteractionEvent extends Event {
    }

    public static class ReelsStopEvent extends Event {
    }

}
