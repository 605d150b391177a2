/*
 * Shows a slot win amount on a small or big plate for each panel state, counts the amount up while
 * a win sound plays, and grows the big plate through configured win levels. setLastSpinResult and
 * setTotalWin must set the total, start amount and win range before show is called. show builds a
 * sequence that runs the tick-up and the show toggle together, waits the configured pause, then
 * either hides for a pending spin or runs the queued can-spin handlers. startDeferredSpin takes
 * the next spin request and runs it at once, fast-shows a pending win first, cuts the tick-up
 * short, or hides. The inner Animator holds each running animation so it can be stopped before a
 * replacement is built.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.Soundtrack;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.ui.animation.LinearOut;
import com.bralevo.ngm.games.common.core.ui.widgets.MergeStatePanel;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animation.Action;
import com.bralevo.ngm.uicore.animation.Animation.Delay;
import com.bralevo.ngm.uicore.animation.Animation.Group;
import com.bralevo.ngm.uicore.animation.Animation.Noop;
import com.bralevo.ngm.uicore.animation.Animation.Sequence;
import com.bralevo.ngm.uicore.animation.Animation.State;
import com.bralevo.ngm.uicore.animation.Animation.Two;
import com.bralevo.ngm.uicore.animation.Animation.ValueXY;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A state's plates and labels exist only after setupContent has seen that state's content; until
 * then get, getWinLabel and setWin return null or do nothing for it.
 */
public class WinPanel extends MergeStatePanel {

    /**
     * Level at which the big plate moves to the big-win position, and below which turbo mode folds
     * ranges to 1. It is static and not final, so a change affects every panel.
     */
    public static int BIG_WIN_LEVEL = 4;

    protected interface Key {
        /**
         * Id of the amount label inside each plate; setupContent looks up the same literal.
         */
        String WIN_VALUE = "win.value";
    }

    /**
     * Ordinals index the per-state lists built in setupContent, so reordering or adding constants
     * changes which plate get returns.
     */
    public enum Type {
        SMALL,
        BIG
    }

    /**
     * Passed by hideAfterPause so startDeferredSpin goes through its hide branches with nothing
     * real to start afterwards.
     */
    protected final Runnable EMPTY_CALLBACK = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Set by a non-fast show and cleared by hide, cancel or a spin request during the tick-up; a
     * fast show leaves it false, so the toggle end handler resets the level instead of keeping it.
     */
    protected boolean active;
    protected boolean needUpdateLayout;
    protected InvalidationListener<Observable> stageInvalidationListener;
    protected InvalidationListener<Observable> stageSizeInvalidationListener;
    /**
     * Spin waiting for the panel; startDefferedSpin runs it once and clears it, and the closing
     * action of show checks it to decide between hiding and running handlers.
     */
    protected Runnable deferredSpin;
    protected Animator animator;

    /**
     * Per state, the plates in Type ordinal order; a plate missing from the layout is stored as
     * null.
     */
    private Map<String, List<Widget>> cache = new HashMap<>();
    /**
     * Same indexing as cache; an entry is null when its plate is not a ParentWidget.
     */
    private Map<String, List<Labeled>> winLabels = new HashMap<>();
    protected SlotGameConfiguration.Animations config = SlotGame.config().getAnimationsConfig();

    /**
     * Level the show animation is heading to; SetAnimationLevel sets it at the start of a level
     * step, before levelProperty follows at its end.
     */
    protected IntegerProperty animationLevelProperty = new IntegerProperty();

    /**
     * Setting 0 stops the win sound before the value is stored and listeners are told.
     */
    protected IntegerProperty levelProperty = new IntegerProperty() {
        protected void updateValue(int newValue) {
            if (newValue == 0) {
                stopWinSound();
            }
            super.updateValue(newValue);
        }
    };

    protected boolean winPanelShown = true; // there is no win panel to show after spin
    protected boolean canSpin = true; // next spin button press can start new spin
    protected List<Runnable> canSpinHandlers = new ArrayList<>(3); // handlers to run on tick-up end

    /**
     * Amount already won before this spin (the previous wave win in waves mode); the tick-up
     * starts from it.
     */
    protected long startWin;
    protected long totalWin;
    /**
     * 0 means no plate, 1 the small plate, above 1 the big plate; the value is also the level the
     * big plate grows to.
     */
    protected int winRange;

    protected Sound winSound;
    /**
     * Tick-up progress from 0 to 1; the listener in listen turns it into the displayed amount.
     */
    protected FloatProperty winIncreaseProperty = new FloatProperty(-1f);

    /**
     * listen runs before the animator exists; none of its listeners use the animator.
     */
    public WinPanel() {
        listen();
        animator = createAnimator();
    }

    @Override
    protected void setupContent(JMObject<JMNode> cfg, Map<Object, Widget> target) {
        super.setupContent(cfg, target);
        for (Object obj : target.keySet()) {
            Widget content = target.get(obj);
            if (obj instanceof String && content instanceof ParentWidget) {
                String state = (String)obj;
                ParentWidget parent = (ParentWidget)content;

                List<Widget> panels = new ArrayList<>(Type.values().length);
                cache.put(state, panels);

                List<Labeled> labels = new ArrayList<>(Type.values().length);
                winLabels.put(state, labels);
                for (Type type : Type.values()) {
                    Widget panel = (Widget)parent.lookup(type.name().toLowerCase(Locale.ROOT));
                    panels.add(panel);
                    // A plate that is null or not a ParentWidget gets a null label, keeping the
                    // list aligned with Type ordinals.
                    labels.add(panel instanceof ParentWidget ? (Labeled)((ParentWidget)panel).lookup("win.value") : null);
                }
            }
        }
    }

    protected void listen() {
        // On a state switch, plates of the new state take over the visibility, text and transform
        // of the old ones, so a running animation continues on the new layout.
        stateProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> v, String oldVal, String newVal) {
                // copy visibilities and states for fixing animation when layout is recomputing
                if (cache.containsKey(oldVal) && cache.containsKey(newVal)) {
                    for (Type type : Type.values()) {
                        Widget from = get(oldVal, type);
                        Widget to = get(newVal, type);
                        if (from != null && to != null) {
                            copyState(from, to);
                            // ty is copied even when the old plate is hidden, since copyState
                            // copies the whole transform only for visible plates.
                            to.transform().setTy(from.transform().ty());
                        }
                    }
                }
            }
        });
        // Example: startWin 0, totalWin 101, progress 0.5 gives 0 + 1 + 100 * 0.5 = 51; progress 1
        // gives startWin + totalWin, the same value the zero-duration branch of getIncreaseWin
        // sets.
        winIncreaseProperty.addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty progress) {
                setWin(MathUtils.round(startWin + 1 + (totalWin - 1) * progress.getValue().doubleValue()));
            }
        });
        // Kept in a field so destroy can remove it from both stage properties.
        stageInvalidationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                // mark layout for update on stage size or orientation change
                needUpdateLayout = true;
            }
        };
        Stage.orientationProperty().addListener(stageInvalidationListener);
        Stage.sizeProperty().addListener(stageInvalidationListener);
    }

    /**
     * Nothing happens if either plate is null; a hidden source only hides the target.
     */
    protected void copyState(Widget from, Widget to) {
        if (!(from == null || to == null)) {
            to.setVisible(from.isVisible());
            if (from.isVisible()) {
                Labeled oldWin = lookup(from, Key.WIN_VALUE);
                Labeled newWin = lookup(to, Key.WIN_VALUE);
                if (oldWin != null && newWin != null) {
                    newWin.setText(oldWin.getText());
                }
                // The transform is copied, not shared, so later animation of one plate leaves the
                // other unchanged.
                to.transform().set(from.transform().copy());
            }
        }
    }

    public Widget get(Type type) {
        // Uses the current state; returns null before setupContent has handled it.
        return get(getState(), type);
    }

    public Widget get(String state, Type type) {
        List<Widget> panels = cache.get(state);
        // Returns null for an unknown state, and null for a plate that was missing from the
        // layout.
        return panels != null ? panels.get(type.ordinal()) : null;
    }

    public Labeled getWinLabel(String state, Type type) {
        List<Labeled> labels = winLabels.get(state);
        return labels != null ? labels.get(type.ordinal()) : null;
    }

    protected <W> W lookup(String state, Type type, String id) {
        return lookup(get(state, type), id);
    }

    protected <W> W lookup(Widget widget, String id) {
        // Unchecked cast to the caller's type; a wrong type fails where the result is used, not
        // here.
        return widget instanceof ParentWidget ? (W)((ParentWidget)widget).lookup(id) : null;
    }

    protected void setWin(long win, Type type) {
        // Text goes through SlotGame.formatAmount; a missing label leaves the display unchanged.
        Labeled value = getWinLabel(getState(), type);
        if (value != null) {
            value.setText(SlotGame.formatAmount(win));
        }
    }

    public void setWin(long win) {
        // The plate is chosen from winRange, so setTotalWin must run before the tick-up writes
        // amounts.
        setWin(win, getCurrentType());
    }

    public FloatProperty getWinIncreaseProperty() {
        return winIncreaseProperty;
    }

    public IntegerProperty getAnimationLevelProperty() {
        return animationLevelProperty;
    }

    public IntegerProperty getLevelProperty() {
        return levelProperty;
    }

    public int getLevel() {
        return getLevelProperty().getValue();
    }

    protected void setLevel(int level) {
        getLevelProperty().setValue(level);
    }

    public Type getCurrentType() {
        // Example: winRange 0 or 1 gives SMALL, 2 and above gives BIG.
        return winRange > 1 ? Type.BIG : Type.SMALL;
    }

    /**
     * Spin button entry. With nothing pending the spin starts now; with a pending unshown win it
     * is fast-shown first; during the tick-up the tick-up is cut short; after the tick-up the
     * panel hides and the spin starts.
     */
    public void startDeferredSpin(Runnable deferredSpin) {
        this.deferredSpin = deferredSpin;
        if (winPanelShown) {
            // In cumulative mode the plate stays up between waves, so no hide is started.
            if (isVisible() && !isCumulativeMode()) {
                animator.getHide().start();
            }
            startDefferedSpin();
        } else if (!active) {
            // The fast show's closing action finds deferredSpin set and calls hide, which then
            // starts the spin.
            show(true);
        } else {
            if (!canSpin) {
                // The winPanel sequence is not stopped here, so its closing action still sees
                // deferredSpin and calls hide after the pause.
                active = false;
                setLevel(0);
                animator.stopWin();
                if (isCumulativeMode()) {
                    // Level 0 stopped the sound; in cumulative mode the plate's level is restored
                    // right after.
                    setLevel(winRange);
                }
            } else {
                hide();
            }
        }
    }

    private int getCumulativeWinRange(int winRange) {
        // Cumulative mode keeps the big plate at its first level: range 5 gives 2, range 1 stays
        // 1.
        return winRange >=2 ? 2: winRange;
    }

    protected void startDefferedSpin() {
        // The field is cleared after the run, so a second call does nothing until a new spin is
        // deferred.
        if (deferredSpin != null) {
            deferredSpin.run();
            deferredSpin = null;
        }
    }

    public void hideAfterPause() {
        startDeferredSpin(EMPTY_CALLBACK);
    }

    public void show(boolean fast) {
        // No sound and zero duration, so the amount is set at once instead of ticking up.
        show(null, 0, null, fast);
    }

    public void show(Sound winSound, Runnable canSpinHandler) {
        // The tick-up lasts as long as the sound, or to its end point when it is a Soundtrack.
        show(winSound, getTickupDuration(winSound), canSpinHandler);
    }

    public void show(Sound winSound, int duration,  Runnable canSpinHandler) {
        show(winSound, duration, canSpinHandler, false);
    }

    protected void show(final Sound winSound, final int duration,  Runnable canSpinHandler, boolean fast) {
        // While a show is active, a new call only replays the sound (when spinning is already
        // allowed) or queues the handler for the end of the pause.
        if (active) {
            if (canSpin) {
                playWinSound(winSound, canSpinHandler);
            } else if (canSpinHandler != null) {
                canSpinHandlers.add(canSpinHandler);
            }
        } else {
            if (canSpinHandler != null) {
                canSpinHandlers.add(canSpinHandler);
            }
            // Spinning is blocked until the closing action below runs after the pause.
            canSpin = false;
            active = !fast;
            // Tick-up and show toggle run in parallel, followed by the configured pause and the
            // closing action.
            animator.winPanel = new Sequence(
                    new Group(
                            animator.getIncreaseWin(duration),
                            animator.getShow(fast)
                    ),
                    new Delay(config.getWinPanelPause()),
                    new Action() {
                        @Override
                        public void run() {
                            // Order matters: canSpin is set first, so a startDeferredSpin arriving
                            // later takes the hide branch.
                            canSpin = true;
                            if (deferredSpin != null) {
                                hide();
                            } else {
                                if (winRange > 1) {
                                    // hide with pause if can spin immediately
                                    animator.getHide(lvlConfig(winRange - 1).getPause()).start();
                                }
                                // Handlers wait until the part of the sound after the tick-up has
                                // played; outside features the tail pause is 0.
                                Project.runAfter(getWinSoundTailPause(duration, winSound), new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs by index over the live list; hide clears it, so
                                        // handlers dropped by a hide before this point are
                                        // skipped.
                                        for (int i = 0; i < canSpinHandlers.size(); i++) {
                                            canSpinHandlers.get(i).run();
                                        }
                                    }
                                });
                            }
                        }
                    }
            );
            animator.winPanel.start();
            // update balance before the win sound starts
            Events.fire(new UpdateBalanceEvent());
            // No callback here; the handlers queued above run from the sequence's closing action.
            playWinSound(winSound, null);
        }
    }

    protected int getWinSoundTailPause(int tickupDuration, Sound winSound) {
        // Example during a feature: a 3000 long sound with a 2000 long tick-up gives 1000; with no
        // sound or no feature it is 0.
        return SlotGame.state().isAnyFeature() && winSound != null ? winSound.getDuration() - tickupDuration : 0;
    }

    public int getTickupDuration(Sound winSound) {
        int result;
        if (winSound != null) {
            if (winSound instanceof Sound.Ref) {
                winSound = (Sound.Ref)winSound;
            }
            if (winSound instanceof Soundtrack) {
                // A Soundtrack uses its end point rather than its full length, so the tick-up can
                // end before its tail.
                result = ((Soundtrack)winSound).getEndPoint();
            } else {
                result = winSound.getDuration();
            }
        } else {
            result = 0;
        }
        return result;
    }

    public boolean isCumulativeMode(){
        // True before waves start and in every wave except the last, so the plate carries over
        // between waves.
        return SlotGame.state().isBeforeWaves() ||
        (SlotGame.state().isWaves() && !SlotGame.state().isLastWave());
    }

    protected void playWinSound(Sound sound, Runnable callback) {
        // Stored even when not played, so a later level 0 or stopWinSound still stops it.
        winSound = sound;
        // In free spins the sound plays only if the audio system can mix it with others.
        if (winSound != null && (!SlotGame.state().isFreeSpins() || Audio.isPolyphonic())) {
            winSound.play();
        }
        if (callback != null) {
            // The callback runs after the sound's tick-up duration, through winDelay, so stopWin
            // also cancels it.
            animator.winDelay = new Sequence(
                    new Delay(getTickupDuration(sound)),
                    new Action(callback));
            animator.winDelay.start();
        }
    }

    protected void stopWinSound() {
        if (winSound != null) {
            winSound.stop();
            winSound = null;
        }
    }

    public void hide() {
        // Flags change before the hide toggle is built, because getToggle reads active while
        // building and picks the slide-down branch when the panel is inactive.
        winPanelShown = true;
        active = false;
        animator.stopIncreaseWin();
        animator.getHide().start();
        // Any runAfter already scheduled by show then finds the list empty.
        canSpinHandlers.clear();
        startDefferedSpin();
    }

    public void cancel() {
        // A win that was set but never shown has not yet updated the balance, so the update is
        // fired here.
        if (!winPanelShown) { // win panel was showed and terminated
            Events.fire(new UpdateBalanceEvent());
        }
        winPanelShown = true;
        canSpin = true;
        // Animations are only stopped when a non-fast show is active; otherwise only the flags are
        // reset.
        if (active) {
            animator.cancelWin();
            hide();
        }
    }

    public void setLastSpinResult(ISpinResult spinResult) {
        // false means a win is waiting to be shown, which startDeferredSpin and cancel both check.
        winPanelShown = spinResult == null || spinResult.getWinRange() == 0;
        setTotalWin(spinResult == null ? 0 : spinResult.getTotalWin());
        setStartWin(SlotGame.state().isWaves() ? SlotGame.state().getWavesMode().getPreviousWin() : 0);
    }

    public void setTotalWin(long totalWin) {
        // A show still running is stopped and the panel hidden at once, with no hide animation.
        if (active) {
            animator.cancelWin();
            setVisible(false);
        }
        this.totalWin = totalWin;
        // calculateWinRange reads the previous winRange in waves mode, so it must run before this
        // assignment.
        winRange = calculateWinRange(totalWin);
        // Example: a losing spin with the plate at level 3 keeps winRange 3, so the plate type
        // does not change.
        if (winRange == 0 && isVisible()) {
            // no new win while the panel is visible: keep the current level
            winRange = getLevel();
        }
    }

    public void setStartWin(long startWin) {
        this.startWin = startWin;
    }

    protected int calculateWinRange(long totalWin) {
        // Examples: in free spins an engine range of 5 gives 2; in turbo a range of 3 gives 1
        // while 5 stays 5.
        int range = SlotGame.engine().getWinRange(totalWin);
        if (SlotGame.state().isFreeSpins()) {
            // in free spins mode every win is shown on the big plate
            if (range > 0) {
                range = 2;
            }
        } else if (SlotGame.settings().isTurbo() && range < BIG_WIN_LEVEL) {
            // in turbo mode wins below the big win level are shown as small
            range = 1;
        }
        if (SlotGame.state().isWaves()) {
            // waves mode accumulates the win range between cycles
            range = calculateAccumulativeWinRange(range);
        }
        return range;
    }

    protected int calculateAccumulativeWinRange(int newWinRange) {
        // keep the big plate once it was shown
        int oldWinRange = winRange;
        return (newWinRange <= 1 && oldWinRange > 1) ? 2 : newWinRange;
    }

    protected Animator createAnimator() {
        // Called from the constructor, so an override runs before subclass fields are initialised.
        return new Animator();
    }

    protected SlotGameConfiguration.WinLevel lvlConfig(int level) {
        // Index is zero-based; callers pass winRange - 1 for a range's own settings.
        return config.getWinLevels().get(level);
    }


    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        if (needUpdateLayout) {
            needUpdateLayout = false;
            if (isVisible() && getLevel() >= BIG_WIN_LEVEL && !animator.move.isAnimating()) {
                animator.updateWinPlate(winRange);
            }
        }
    }

    @Override
    public void destroy() {
        if (stageSizeInvalidationListener != null) {
            Stage.sizeProperty().removeListener(stageSizeInvalidationListener);
            stageSizeInvalidationListener = null;
        }
        if (stageInvalidationListener != null) {
            Stage.orientationProperty().removeListener(stageInvalidationListener);
            Stage.sizeProperty().removeListener(stageInvalidationListener);
            stageInvalidationListener = null;
        }
        super.destroy();
    }

    /**
     * Holds one slot per running animation; each starts as NOOP so stop can be called before
     * anything was started.
     */
    public class Animator {

        /**
         * Level recorded around hide toggles; getWiPanelSlideDownAnimation uses it to find where
         * an interrupted motion began.
         */
        protected int prevLevel;
        private final Animation NOOP = new Noop();

        /**
         * The Translate or Scale currently moving a plate; Toggle.init sets it and the toggle's
         * closing action resets it to NOOP.
         */
        protected Animation move = NOOP;
        protected Animation winToggle = NOOP;
        protected Animation winDelay = NOOP;
        protected Animation winPanel = NOOP;
        protected Animation winIncrease = NOOP;

        /**
         * Takes the panel's bottom edge in scene coordinates, resolves the configured big-win
         * position against that y, centres it horizontally on the panel and converts the point
         * back to local coordinates.
         */
        protected IPoint2D getBigWinPos(IPoint2D orig) {
            IPoint2D target = new Point2D();
            localToScene(0, height(), target);
            sceneToLocal(target.x() + width() / 2, config.getBigWinPosition().pixels(target.y()), target);
            return target;
        }

        protected IPoint2D getWinOrigin(Widget plate) {
            // Centre of the plate in its own coordinates, used as pivot for both scaling and
            // moving.
            return new Point2D(plate.width() / 2, plate.height() / 2);
        }

        /**
         * Puts the big plate straight into the final pose of the given range with no animation;
         * ranges of 1 or less leave it as it is.
         */
        protected void updateWinPlate(int winRange) {
            if (winRange > 1) {
                Widget plate = get(Type.BIG);
                IPoint2D orig = getWinOrigin(plate);
                IPoint2D scale = lvlConfig(winRange - 1).getScale();
                plate.transform().scaleTo(scale.x(), scale.y(), orig.x(), orig.y());

                IPoint2D offset;
                if (winRange >= BIG_WIN_LEVEL) {
                    // The plate's own position is subtracted so the result is a translation rather
                    // than a panel coordinate.
                    offset = getBigWinPos(orig).add(-plate.x(), -plate.y());
                } else {
                    offset = orig;
                }
                plate.transform().translateTo(offset.x(), offset.y(), orig.x(), orig.y());

            }
        }

        /**
         * Type, range and cumulative mode are read when the toggle is built; the level, active and
         * prevLevel checks below are also build-time, while the end handler reads them when it
         * fires.
         */
        protected Animation getToggle(final boolean show, boolean fast) {

            final Type type = getCurrentType();
            final int range = winRange;
            final boolean cumulativeWin = isCumulativeMode();

            // Marks itself active while playing; stopping it also drops the stage size listener
            // that a big-win Translate may have registered.
            final Sequence seq = new Sequence() {

                @Override
                protected void init(float time) {
                    super.init(time);
                    setState(State.ACTIVE);
                }

                @Override
                public void stop() {
                    super.stop();
                    setState(State.INACTIVE);
                    if (stageSizeInvalidationListener != null) {
                        Stage.sizeProperty().removeListener(stageSizeInvalidationListener);
                        stageSizeInvalidationListener = null;
                    }
                }
            };

            // Only the plate of the current type is made visible, so a later state switch copies
            // the right one.
            if (show) {
                seq.add(new Action() {
                    @Override
                    public void run() {
                        setOpacity(1);
                        setVisible(true);
                        // Fix animation when layout is recomputing
                        for (Type t : Type.values()) {
                            get(t).setVisible(type == t);
                        }
                    }
                });
            }

            // Small plates and fast shows skip all scaling and motion, only appearing or
            // disappearing.
            if (range > 1 && !fast) {
                final Widget plate = get(type);
                final IPoint2D orig = getWinOrigin(plate);
                final IPoint2D bigWinPos = getBigWinPos(orig).add(-plate.x(), -plate.y());
                if (show) {

                    // When the plate already sits at the target level it is snapped to its pose
                    // instead of replaying the steps.
                    if (range == getLevel()) { // just update plate if level is approached
                        seq.add(new Action() {
                            @Override
                            public void run() {
                                updateWinPlate(range);
                            }
                        });
                    }

                    // Example for range 4 from level 0: step 1 grows to entry 1 and slides up,
                    // step 2 grows if entries differ, step 3 moves to the big-win position.
                    for (int i = 1; i < range; i++) {
                        boolean bigWin = i == BIG_WIN_LEVEL - 1;
                        final Group group = new Group();
                        // Steps already reached become plain delays of the same length, so later
                        // steps keep their timing.
                        if (i >= getLevel()) {
                            if (!lvlConfig(i - 1).getScale().equals(lvlConfig(i).getScale())) {
                                group.add(new Scale(type)
                                        .origin(orig)
                                        .from(lvlConfig(i - 1).getScale())
                                        .to(lvlConfig(i).getScale())
                                        .in(config.getWinShowDuration())
                                        .using(new LinearOut(0.2f)));
                            }
                            if (i == 1 || bigWin) {

                                IPoint2D top = bigWin ? bigWinPos : orig;
                                // The first step starts one panel height below the origin and
                                // slides up; the big-win step starts at the origin.
                                float bottom = orig.y() + (bigWin ? 0 : height());

                                group.add(new Translate(type, bigWin)
                                        .origin(orig)
                                        .from(orig.x(), bottom)
                                        .to(top)
                                        .in(config.getWinShowDuration())
                                        .using(new LinearOut(bigWin ? 0.05f : 0.1f)));
                            }

                        } else {
                            group.add(new Delay(config.getWinShowDuration()));
                        }

                        // The step sequence and the inter-level delay run in parallel, so a step
                        // lasts as long as the longer of the two.
                        Group levelGroup = new Group(
                                new Sequence(
                                        new SetAnimationLevel(i + 1),
                                        group,
                                        new SetLevel(i + 1)
                                )
                        );

                        // Example: range 4 inserts delays 0 and 1 of entry 3 after the first two
                        // steps; the last step gets none.
                        if (i < range - 1) {
                            // delay between levels taken from the target level config
                            levelGroup.add(new Delay(lvlConfig(range - 1).getDelay(i - 1)));
                        }
                        seq.add(levelGroup);
                    }

                } else {
                    // Inactive and outside cumulative mode, the plate slides down and shrinks out
                    // of view.
                    if (!active && !cumulativeWin) {

                        seq.add(new Action() {
                            @Override
                            public void run() {
                                // Runs when the sequence plays, after the slide-down animation
                                // below already read prevLevel while being built.
                                prevLevel = 0;
                            }
                        });

                        seq.add(new SetLevel(0));
                        seq.add(getWiPanelSlideDownAnimation(plate, bigWinPos, true));

                    } else if (range > 2) {
                        // Between waves an inactive plate at level 2 is already in the position
                        // this branch would move it to.
                        if (cumulativeWin && !active && getLevel() == 2) {
                            ; // do nothing
                        } else {

                            boolean bigWin = range >= BIG_WIN_LEVEL;
                            IPoint2D top = bigWin ? bigWinPos : orig;
                            float bottom = orig.y();
                            seq.add(new Action() {
                                @Override
                                public void run() {
                                    prevLevel = getLevel();
                                }
                            });

                            // The level drops to 2 before the plate shrinks back to the entry 1
                            // scale and returns to the origin.
                            seq.add(new SetLevel(2));
                            seq.add(new Group(
                                    new Scale(type)
                                            .origin(orig)
                                            .from(lvlConfig(range - 1).getScale())
                                            .to(lvlConfig(1).getScale())
                                            .in(config.getWinHideDuration())
                                            .using(new LinearOut(bigWin ? 0.1f : 0.2f)),
                                    new Translate(type)
                                            .origin(orig)
                                            .from(top)
                                            .to(orig.x(), bottom)
                                            .in(config.getWinHideDuration())
                                            .using(new LinearOut(bigWin ? 0.03f : 0.1f))));

                            seq.add(new Action() {
                                @Override
                                public void run() {
                                    prevLevel = getLevel();
                                }
                            });
                        }
                    } else {
                        // For ranges of 2 the plate is only snapped to its pose when its level
                        // changed since the last hide.
                        if (prevLevel != getLevel()) {
                            seq.add(new Action() {
                                @Override
                                public void run() {
                                    prevLevel = getLevel();
                                    // update plate position for the current level
                                    updateWinPlate(winRange);
                                }
                            });
                        } else if (cumulativeWin) {
                            seq.add(new SetLevel(range));
                        }
                    }
                }
            }

            // An active, non-fast hide gets no end handler, so the panel stays visible at its
            // level.
            if (show || !active || fast) {
                seq.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        if (show) {
                            updateWinPlate(winRange);
                            if (active) {
                                setLevel(winRange);
                            } else if (cumulativeWin) {
                                // Inactive cumulative shows keep at most level 2, matching the
                                // plate between waves.
                                setLevel(getCumulativeWinRange(winRange));
                            } else {
                                setLevel(0);
                            }
                        } else if (!cumulativeWin) {
                            // Outside cumulative mode the panel is hidden and reset once the hide
                            // finishes; in cumulative mode it stays.
                            setVisible(false);
                            setLevel(0);
                        }
                    }
                });
            }

            // Stopping the sequence marks it inactive and drops the size listener; resetting move
            // lets layoutNestedParents reposition the plate again.
            seq.add(new Action() {
                @Override
                public void run() {
                    seq.stop();
                    move = NOOP;
                }
            });

            return seq;
        }

        /**
         * Builds a linear shrink and move from wherever the plate is now to the level 0 scale, at
         * the origin or one panel height below it when hiding.
         */
        private Animation getWiPanelSlideDownAnimation(Widget plate, IPoint2D bigWinPos, boolean needToHide) {

            final IPoint2D orig = getWinOrigin(plate);
            int duration = config.getWinHideDuration();
            Type type = getCurrentType();
            float endPos = orig.y() + (needToHide ? height() : 0);
            IPoint2D endScale = lvlConfig(0).getScale();

            if (prevLevel > 0) {

                // Converts the origin-based start point into a transform translation; example:
                // origin (100, 50) at scale 1.5 subtracts (150, 75).
                IPoint2D startPos = prevLevel >= BIG_WIN_LEVEL ? bigWinPos : orig;
                startPos = new Point2D(startPos.x() - orig.x() * plate.transform().scaleX(),
                        startPos.y() - orig.y() * plate.transform().scaleY());
                IPoint2D startScale = lvlConfig(prevLevel - 1).getScale();

                // Shortens the duration to the remaining fraction: duration 400, start y 100, end
                // y 500, current ty 300 gives 400 * (-200) / (-400) = 200.
                if (needToHide && plate.transform().ty() != startPos.y() && endPos != startPos.y()) {
                    // interrupted hide animation on position
                    duration *= (plate.transform().ty() - endPos) / (startPos.y() - endPos);
                } else if (plate.transform().scaleY() != startScale.y() && endScale.y() != startScale.y()) {
                    // interrupted show animation on scale
                    duration *= (plate.transform().scaleY() - endScale.y()) / (startScale.y() - endScale.y());
                }
            }

            // The current translation is turned back into an origin-based point so the move starts
            // exactly where the plate is.
            float startX = plate.transform().tx() + orig.x() * plate.transform().scaleX();
            float startY = plate.transform().ty() + orig.y() * plate.transform().scaleY();

            return new Group(
                    new Scale(type)
                            .origin(orig)
                            .from(plate.transform().scaleX(), plate.transform().scaleY())
                            .to(endScale)
                            .in(duration)
                            .linear(),
                    new Translate(type)
                            .origin(orig)
                            .from(startX, startY)
                            .to(orig.x(), endPos)
                            .in(duration)
                            .linear());
        }

        public Animation getHide() {
            return getHide(0);
        }

        /**
         * Stops any pending delay and toggle, then builds a hide toggle; with a positive delay it
         * is wrapped in winDelay. The caller must start the result.
         */
        public Animation getHide(int delay) {
            winDelay.stop();
            winToggle.stop();
            winToggle = getToggle(false, false);
            if (delay > 0) {
                return winDelay = new Sequence(
                        new Delay(delay),
                        winToggle);
            }
            return winToggle;
        }

        public Animation getShow(boolean fast) {
            // The previous toggle is stopped before the new one is built, so two toggles never
            // drive the plate at once.
            winDelay.stop();
            winToggle.stop();
            return winToggle = getToggle(true, fast);
        }

        public void cancelWin() {
            // Also stops the winPanel sequence, so its closing action and the can-spin handlers no
            // longer run.
            winPanel.stop();
            stopWin();
        }

        public void stopWin() {
            // Leaves the winPanel sequence running; startDeferredSpin relies on that to hide after
            // the pause.
            winDelay.stop();
            winToggle.stop();
            stopIncreaseWin();
        }

        public Animation getIncreaseWin(float duration) {
            winIncrease.stop();
            // A zero or negative duration sets the final amount at once through an Action.
            if (duration <= 0) {
                winIncrease = new Action(){
                    @Override
                    public void run(){
                        setWin(startWin + totalWin);
                    }
                };
            } else {
                // The Delay reports its progress each frame and the listener in listen converts it
                // into an amount.
                winIncrease = new Delay(duration, new Handler<Float>() {
                    @Override
                    public void handle(Float progress) {
                        winIncreaseProperty.setValue(progress);
                    }
                }) {

                    @Override
                    protected void init(float time) {
                        super.init(time);
                        setState(State.ACTIVE);
                    }

                    @Override
                    public void stop() {
                        super.stop();
                        setState(State.INACTIVE);
                    }
                };
                // Sets progress to 1 at the end so the final amount shows even if the last frame
                // reported less.
                winIncrease.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        winIncreaseProperty.setValue(1);
                    }
                });
            }
            return winIncrease;

        }

        public void stopIncreaseWin() {
            winIncrease.stop();
        }

        /**
         * Moves a plate around the pivot given by origin; the big-win variant follows stage size
         * changes.
         */
        protected class Translate extends Toggle {

            protected Translate(Type type, boolean updateOnSizeChange) {
                this(type);
                if (updateOnSizeChange) {
                    // The listener is stored in the panel field so the toggle sequence or destroy
                    // can remove it.
                    stageSizeInvalidationListener = new InvalidationListener<Observable>() {
                        @Override
                        public void invalidated(Observable observable) {
                            updateDimensions();
                        }
                    };
                    Stage.sizeProperty().addListener(stageSizeInvalidationListener);
                }
            }

            protected Translate(Type type) {
                super(type);
                _target = new ValueXY() {
                    @Override
                    public void set(IPoint2D value) {
                        Widget plate = WinPanel.this.get(Translate.this.type);
                        plate.transform().translateTo(value.x(), value.y(), origin.x(), origin.y());
                    }
                };
            }

            /**
             * Deferred with Project.runLater, then re-aims the move from the plate origin to the
             * recomputed big-win position; it targets the BIG plate whatever type it was built
             * with.
             */
            protected void updateDimensions() {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        Widget plate = WinPanel.this.get(Type.BIG);
                        IPoint2D orig = getWinOrigin(plate);
                        IPoint2D bigWinPos = getBigWinPos(orig).add(-plate.x(), -plate.y());
                        origin(orig).from(orig.x(), orig.y()).to(bigWinPos);
                    }
                });
            }
        }

        /**
         * Scales a plate around the pivot given by origin.
         */
        protected class Scale extends Toggle {

            protected Scale(Type type) {
                super(type);
                _target = new ValueXY() {
                    @Override
                    public void set(IPoint2D value) {
                        WinPanel.this.get(Scale.this.type).transform().scaleTo(value.x(), value.y(), origin.x(), origin.y());
                    }
                };
            }
        }

        /**
         * Base of Translate and Scale; origin must be set before the first frame, since both
         * targets read it on every update.
         */
        protected class Toggle extends Two {
            protected IPoint2D origin;
            protected Type type;

            protected Toggle(Type type) {
                this.type = type;
            }

            public Two origin(IPoint2D origin) {
                this.origin = origin;
                return this;
            }

            /**
             * Registering itself as move blocks relayout of the plate while it runs.
             */
            @Override
            protected void init(float time) {
                super.init(time);
                setState(State.ACTIVE);
                move = this;
            }

            @Override
            protected float apply(float time) {
                // A remaining time of zero or less means the motion is finished, so the state goes
                // inactive.
                final float remain = super.apply(time);
                if (remain <= 0) {
                    setState(State.INACTIVE);
                }
                return remain;
            }

        }

        /**
         * Sets the animation level and then the real level, so listeners of both properties see
         * the value.
         */
        protected class SetLevel extends SetAnimationLevel{

            public SetLevel(int level){
                super(level);
            }

            @Override
            public void run(){
                super.run();
                setLevel(level);
            }
        }

        /**
         * Only announces the level a step is heading to; SetLevel at the step's end commits it.
         */
        protected class SetAnimationLevel extends Action{

            protected int level;

            public SetAnimationLevel(int level){
                this.level = level;
            }

            @Override
            public void run(){
                getAnimationLevelProperty().setValue(level);
            }
        }
    }

}
